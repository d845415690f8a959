package com.cy.common.base.bean

/**
 * A request time window in epoch milliseconds. (server config, parsed by Gson)
 */
class ReqFreqTime {
    var startMsTs: Long = 0
    var endMsTs: Long = 0
}
