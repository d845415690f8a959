package com.cy.sdk.sigmob.sigmob

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.IAdEntity
import com.sigmob.windad.Splash.WindSplashAD
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd
import com.sigmob.windad.rewardVideo.WindRewardVideoAd

/** A Sigmob interstitial's creative; Sigmob gives no text of it. */
class SIGMOBWindNewInterstitialAdData(val ad: WindNewInterstitialAd, val entity: IAdEntity) : AbsAdMaterial()

/** A Sigmob reward video's creative; Sigmob gives no text of it. */
class SIGMOBWindRewardVideoAdData(val ad: WindRewardVideoAd, val entity: IAdEntity) : AbsAdMaterial()

/** A Sigmob splash's creative; Sigmob gives no text of it. */
class SIGMOBWindSplashADData(val ad: WindSplashAD?, val entity: IAdEntity?) : AbsAdMaterial()
