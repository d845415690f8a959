package com.cy.sdk.fl.fenglan

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.IAdEntity
import com.galtedor.adsdk.nativ.NativeAdData
import com.galtedor.adsdk.splash.SplashAd
import com.galtedor.adsdk.video.RewardVideoAd

/** A Fenglan native ad's creative: its title and description. */
class FLNativeAdData(val ad: NativeAdData, val entity: IAdEntity) : AbsAdMaterial() {
    init {
        title = ad.title
        desc = ad.desc
    }
}

/** A Fenglan reward video's creative; Fenglan gives no text of it. */
class FLRewardVideoAdData(val ad: RewardVideoAd, val entity: IAdEntity) : AbsAdMaterial()

/** A Fenglan splash's creative; Fenglan gives no text of it. */
class FLSplashAdData(val ad: SplashAd?, val entity: IAdEntity?) : AbsAdMaterial()
