package com.cy.common.base.bean

/**
 * The middle insert reward video switch and its user rules. (server config, parsed by Gson)
 */
class MidInsertDisplayStrategyCfg {
    var midInsertDisplaySwitch: Boolean = false
    var userStrategyCfgList: List<UserStrategyCfg>? = null

    /**
     * Daily count, first feed count and feed interval of the middle insert reward video.
     */
    class UserStrategyCfg {
        var dailyMixSumCnt: Int = 0
        var adStartCnt: Int = 0
        var adSep: Int = 0
    }
}
