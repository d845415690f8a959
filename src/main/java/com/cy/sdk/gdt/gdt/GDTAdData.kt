package com.cy.sdk.gdt.gdt

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.IAdEntity
import com.cy.sdk.gdt.entity.rewardvideo.GDTRewardInterstitialAd
import com.cy.sdk.gdt.entity.rewardvideo.GDTRewardVideoAd
import com.cy.sdk.gdt.entity.splash.GDTSplashEntity
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD

/** A GDT native ad's creative: its title and description. */
class GDTNativeUnifiedADData_Data(val ad: NativeUnifiedADData, val entity: IAdEntity) : AbsAdMaterial() {
    init {
        title = ad.title
        desc = ad.desc
    }
}

/** A GDT reward video's creative; GDT gives no text of it. */
class GDTRewardVideoADData(val ad: RewardVideoAD, val entity: GDTRewardVideoAd) : AbsAdMaterial()

/** A GDT splash's creative; GDT gives no text of it. */
class GDTSplashADData(val ad: SplashAD?, val entity: GDTSplashEntity?) : AbsAdMaterial()

/** A GDT interstitial's creative; GDT gives no text of it. */
class GDTUnifiedInterstitialADData(val ad: UnifiedInterstitialAD, val entity: GDTRewardInterstitialAd) : AbsAdMaterial()
