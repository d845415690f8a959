/* Stand-in for the host app's coin task store: the tasks that the host sets, kept in memory. */
package com.torbedor.incentive.redpackage.floatView.coinTask

import com.torbedor.incentive.redpackage.floatView.coinTask.bean.AdData
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldTaskData
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.InsertRewardVideoAdData

object VideoTaskKVStorage {

    @Volatile
    var insertRewardVideoTaskData: GoldTaskData? = null

    @Volatile
    var insertRewardVideoAdData: InsertRewardVideoAdData? = null

    @Volatile
    var videoAgainAdData: AdData? = null

    fun saveInsertRewardVideoTaskData(task: GoldTaskData) {
        insertRewardVideoTaskData = task
    }
}
