package com.cy.common.base.bean

/**
 * An expose limit of one ad source inside a time window. (server config, parsed by Gson)
 */
class AdShowFreqCfgList {
    var platform: String? = null
    var startMsTs: Long = 0
    var endMsTs: Long = 0
    var showLimitCnt: Int = 0
}
