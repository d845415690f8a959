/* Stand-in for the host app's coin tasks: the insert reward video's main and extra tasks. */
package com.torbedor.incentive.redpackage.floatView.coinTask.bean

data class InsertRewardVideoAdData(
    var master: AdData = AdData(),
    var sub: AdData = AdData(),
)
