package com.cy.common.base.bean

/**
 * A splash reward video rule by time since the user became active, in milliseconds. (server config, parsed by Gson)
 */
class StartTypeCfg {
    var startTime: Long = 0
    var endTime: Long = 0
    var isAddRewardScreen: Boolean = false
    var rewardScreenTotalCnt: Int = 0
    var rewardScreenDisplaySep: Int = 0
}
