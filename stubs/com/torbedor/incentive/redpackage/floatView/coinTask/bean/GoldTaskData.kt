/* Stand-in for the host app's coin tasks: a task's reward count and limit. */
package com.torbedor.incentive.redpackage.floatView.coinTask.bean

data class GoldTaskData(
    var rewardedCount: Int = 0,
    var rewardLimitCount: Int = 0,
)
