package com.cy.common.base.bean

/**
 * Splash and splash reward video switches and limits. (server config, parsed by Gson)
 */
class ScreenVideoAndBannedCfg {
    var showScreen: Boolean? = null
    var showScreenReward: Boolean? = null
    var dailyPlayMins: Long = 0
    var videoSumCnt: Int = 0
    var videoSep: Int = 0
}
