package com.cy.common.base.bean

/**
 * A read-time rule: the total read range in hours or minutes, and the daily minutes it needs. (server config, parsed by Gson)
 */
class ReadCfgBean {
    var minReadHours: Int = 0
    var maxReadHours: Int = 0
    var minReadMins: Long = 0
    var maxReadMins: Long = 0
    var dailyReadMins: Int = 0
}
