package com.cy.common.base.creative.reward.interstitial

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.lifecycle.ADLifecycleManager
import com.cy.common.base.creative.reward.BaseRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog

abstract class BaseRewardInterstitialEntity<T : Any>(loadParam: FetcherLoadParam) :
    BaseRewardEntity<T>(loadParam) {

    abstract fun getAbsAdMaterial(): AbsAdMaterial?

    // <editor-fold desc="行业上报">
    /**
     * 行业上报的数据
     */
    override var categoryCode: String? = ""

    override var materialTitle: String? = ""
    override var materialDesc: String? = ""

    override fun bindCategoryInfo() {
        ADLog.d("行业上报", "当前广告 ${javaClass.simpleName} ,scheduleId : $scheduleId , type: ${loadParam.adSecondType.key}")
        loadParam.fillAdInfo(this, getAbsAdMaterial())
    }
    // </editor-fold>

    // <editor-fold desc="行业数据">
    override var materialClickDeepLink: String?
        get() {
            // The material's deep link wins. The loadParam value is used only when adMaterialInfo
            // or its deepLink is null.
            return adMaterialInfo?.deepLink ?: loadParam.materialClickDeepLink
        }
        set(value) {
            // Writes only to loadParam, so the getter hides a set value while the material
            // supplies a deep link.
            loadParam.materialClickDeepLink = value
        }


    override var materialClickUrl: String?
        get() {
            // Same precedence as the deep link: landingUrl first, then loadParam.
            return adMaterialInfo?.landingUrl ?: loadParam.materialClickUrl
        }
        set(value) {
            loadParam.materialClickUrl = value
        }
    // </editor-fold>

    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?
    ) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        // Runs after the base show logic has returned.
        ADLifecycleManager.onAdPreShow(this)
    }
}
