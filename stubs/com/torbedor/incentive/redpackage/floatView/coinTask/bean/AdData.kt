/* Stand-in for the host app's coin tasks: one reward-video task as the host stores it. */
package com.torbedor.incentive.redpackage.floatView.coinTask.bean

data class AdData(
    var actionId: String? = null,
    var taskId: String? = null,
    var subTaskId: String? = null,
    var amount: Int = 0,
    var rewardedCount: Int = 0,
)
