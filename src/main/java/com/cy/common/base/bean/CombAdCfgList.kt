package com.cy.common.base.bean

/**
 * A group ad rule: its time window in epoch milliseconds and the read ranges it needs. (server config, parsed by Gson)
 */
class CombAdCfgList {
    var startTime: Long = 0
    var endTime: Long = 0
    var readMinsRange: ReadMinsRange? = null
    var dailyReadMinRange: ReadMinsRange? = null
    var showInter: Int = 0
    var combFreq: Int = 0
}
