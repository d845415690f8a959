package com.cy.common.base.bean

/**
 * A request limit of one ad source inside its time windows. (server config, parsed by Gson)
 */
class AdReqFreqCfgList {
    var platform: String? = null
    var timeRangeMsTs: List<ReqFreqTime>? = null
    var reqIntervalCnt: Int = 0
    var reqIntervalSec: Long = 0
}
