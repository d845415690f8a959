/*
 * Registered as an implementation of ISDKProvider, it names the GDT network, starts its SDK
 * through GDTSDKInit and picks a fetcher for each kind of request. Each picker is a when block
 * whose first matching branch wins, so the order of the checks decides the fetcher when an ad type
 * passes more than one test. Pickers return null for types they do not cover, except the reward
 * picker, which always returns a fetcher.
 */
package com.cy.sdk.gdt.provider

import android.content.Context
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.ISDKProvider
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import com.cy.sdk.gdt.fetcher.GDTSelfRenderFetcher
import com.cy.sdk.gdt.fetcher.GDTSplashFetcher
import com.cy.sdk.gdt.fetcher.GDTTemplateRenderFetcher
import com.cy.sdk.gdt.fetcher.rewardvideo.GDTRewardInterstitialFetcher
import com.cy.sdk.gdt.fetcher.rewardvideo.GDTRewardRenderFetcher
import com.cy.sdk.gdt.fetcher.rewardvideo.GDTRewardVideoFetcher
import com.cy.sdk.gdt.init.GDTSDKInit
import com.qq.e.comm.managers.status.SDKStatus

/**
 * The GDT (Tencent) network: its SDK start and the fetcher of each ad type it has.
 */
@Implementation
class GDTProvider : ISDKProvider() {

    companion object {
        private const val TAG = "GDTProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String = SDK.GDT.source

    override fun getSDKVersion(): String = SDKStatus.getIntegrationSDKVersion()

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        // sdkName and the base's isInit flow go to GDTSDKInit, which reads and sets that flag.
        GDTSDKInit.init(sdkName, context, initConfig, delay, isInit)
    }

    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        // Plain splash, self-render and rewarded-video splash types each get their own fetcher;
        // any other ad type gives null.
        SplashAdType.isSplash(loadParam.adType) -> GDTSplashFetcher(loadParam)
        SplashAdType.isSelfRender(loadParam.adType) -> GDTSelfRenderFetcher(loadParam)
        SplashAdType.isRewardedVideo(loadParam.adType) -> GDTRewardVideoFetcher(loadParam)
        else -> null
    }

    /**
     * Anything that is neither an insert nor a self-render mix type, null included, gets the
     * reward video fetcher.
     */
    override fun getRewardVideoFetcher(mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? = when {
        RewardVideoType.isInsertType(mixAdType) -> GDTRewardInterstitialFetcher(loadParam)
        RewardVideoType.isSelfRenderType(mixAdType) -> GDTRewardRenderFetcher(loadParam)
        else -> GDTRewardVideoFetcher(loadParam)
    }

    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? =
        GDTSelfRenderFetcher(loadParam)

    override fun getTemplateRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ITemplateRenderEntity>>? =
        GDTTemplateRenderFetcher(loadParam)

    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        // Middle-screen ads get the splash fetcher before the template flag is looked at; the rest
        // go by that flag.
        SplashAdType.isMiddleScreen(loadParam.adType) -> GDTSplashFetcher(loadParam)
        loadParam.isTemplateRenderAd -> getTemplateRenderFetcher(loadParam)
        else -> getSelfRenderFetcher(loadParam)
    }

    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when (loadParam.adSecondType) {
        AdSecondType.GDT_Splash -> GDTSplashFetcher(loadParam)
        AdSecondType.GDT_Feed -> GDTSelfRenderFetcher(loadParam)
        AdSecondType.GDT_Feed_Template -> GDTTemplateRenderFetcher(loadParam)
        // Both interstitial kinds share one fetcher.
        AdSecondType.GDT_Interstitial, AdSecondType.GDT_Interstitial_Full -> GDTRewardInterstitialFetcher(loadParam)
        AdSecondType.GDT_RewardVideo -> GDTRewardVideoFetcher(loadParam)
        else -> null
    }
}
