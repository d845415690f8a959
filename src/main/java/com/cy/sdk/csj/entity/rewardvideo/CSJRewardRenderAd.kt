package com.cy.sdk.csj.entity.rewardvideo

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.render.BaseRewardRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.csj.csj.CSJNativeAdData
import com.cy.sdk.csj.entity.CSJSelfRenderNativeAd

/**
 * Reward entity backed by a self-render native ad.
 */
class CSJRewardRenderAd(ad: CSJSelfRenderNativeAd, loadParam: FetcherLoadParam) : BaseRewardRenderEntity<CSJSelfRenderNativeAd>(ad, loadParam) {

    @JvmField
    val adInfo: CSJNativeAdData

    init {
        // The material wraps the inner SDK ad, not the wrapper.
        adInfo = CSJNativeAdData(ad.ad, this)
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return adInfo
    }

    override fun isLiveAd(): Boolean {
        // Either nesting level may be null, and then the ad is not live.
        val mediaInfo = getAd()?.ad?.mediaExtraInfo ?: return false
        return mediaInfo["pro_type"]?.toString() == "2" && mediaInfo.containsKey("live_room")
    }

}
