package com.cy.sdk.baidu.addata

import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.baidu.mobads.sdk.api.SplashAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.IAdEntity

/** A Baidu native ad's creative: its title and description. */
class BDFeedAdData(val ad: NativeResponse, val entity: IAdEntity) : AbsAdMaterial() {
    init {
        title = ad.title
        desc = ad.desc
    }
}

/** A Baidu reward video's creative; Baidu gives no text of it. */
class BDRewardAdData(val ad: RewardVideoAd, val entity: IAdEntity) : AbsAdMaterial()

/** A Baidu splash's creative; Baidu gives no text of it. */
class BDSplashAdData(val ad: SplashAd?, val entity: IAdEntity?) : AbsAdMaterial()

/** A Baidu interstitial's creative; Baidu gives no text of it. */
class BDVInterstitialAdData(val ad: ExpressInterstitialAd, val entity: IAdEntity) : AbsAdMaterial()
