/*
 * Base for an SDK's own reward video. Subclasses supply its material, and bindCategoryInfo logs
 * the schedule and type, then has the load param fill in the ad's category from that material.
 */
package com.cy.common.base.creative.reward.video

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.BaseRewardEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog

/**
 * A full reward video of an SDK.
 */
abstract class BaseRewardVideoEntity<T : Any>(loadParam: FetcherLoadParam) : BaseRewardEntity<T>(loadParam) {

    abstract fun getAbsAdMaterial(): AbsAdMaterial?

    override fun bindCategoryInfo() {
        ADLog.d("行业上报", "当前广告 ${javaClass.simpleName} ,scheduleId : $scheduleId , type: ${loadParam.adSecondType.key}")
        loadParam.fillAdInfo(this, getAbsAdMaterial())
    }
}
