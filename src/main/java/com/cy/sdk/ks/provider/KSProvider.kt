/*
 * Registered as an implementation of ISDKProvider, it names the Kuaishou network, starts its SDK
 * through KSSDKInit and picks a fetcher for each kind of request. Each picker is a when block
 * whose first matching branch wins. Kuaishou has no template-render fetcher: template requests in
 * the mixture picker get null, and the mixed picker has no template entry.
 */
package com.cy.sdk.ks.provider

import android.content.Context
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.ISDKProvider
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import com.cy.sdk.ks.fetcher.KSSelfRenderFetcher
import com.cy.sdk.ks.fetcher.KSSplashFetcher
import com.cy.sdk.ks.fetcher.rewardvideo.KSFullScreenVideoAdFetcher
import com.cy.sdk.ks.fetcher.rewardvideo.KSRewardInterstitialFetcher
import com.cy.sdk.ks.fetcher.rewardvideo.KSRewardRenderFetcher
import com.cy.sdk.ks.fetcher.rewardvideo.KSRewardVideoFetcher
import com.cy.sdk.ks.init.KSSDKInit
import com.kwad.sdk.api.KsAdSDK

/**
 * The Kuaishou network: its SDK start and the fetcher of each ad type it has (it has no template
 * ads here).
 */
@Implementation
class KSProvider : ISDKProvider() {

    companion object {
        private const val TAG = "KSProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String = SDK.KS.source

    override fun getSDKVersion(): String = KsAdSDK.getSDKVersion()

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        // The base's isInit flow is handed over so KSSDKInit can skip later starts.
        KSSDKInit.init(sdkName, context, initConfig, delay, isInit)
    }

    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        // Any splash ad type other than these three gives null.
        SplashAdType.isSplash(loadParam.adType) -> KSSplashFetcher(loadParam)
        SplashAdType.isSelfRender(loadParam.adType) -> KSSelfRenderFetcher(loadParam)
        SplashAdType.isRewardedVideo(loadParam.adType) -> KSRewardVideoFetcher(loadParam)
        else -> null
    }

    override fun getRewardVideoFetcher(mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? = when {
        RewardVideoType.isInsertType(mixAdType) -> KSRewardInterstitialFetcher(loadParam)
        RewardVideoType.isSelfRenderType(mixAdType) -> KSRewardRenderFetcher(loadParam)
        // The full-screen second type is checked only after the insert and self-render mix types,
        // so those win when both apply; any other request gets the reward video fetcher.
        loadParam.adSecondType == AdSecondType.KS_RewardVideo_Full -> KSFullScreenVideoAdFetcher(loadParam)
        else -> KSRewardVideoFetcher(loadParam)
    }

    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? =
        KSSelfRenderFetcher(loadParam)

    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isMiddleScreen(loadParam.adType) -> KSSplashFetcher(loadParam)
        // Template requests get no fetcher here, while middle-screen ones already got the splash
        // fetcher above.
        loadParam.isTemplateRenderAd -> null
        else -> getSelfRenderFetcher(loadParam)
    }

    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when (loadParam.adSecondType) {
        AdSecondType.KS_Splash -> KSSplashFetcher(loadParam)
        AdSecondType.KS_Feed -> KSSelfRenderFetcher(loadParam)
        // Both interstitial kinds share one fetcher.
        AdSecondType.KS_Interstitial, AdSecondType.KS_Interstitial_Full -> KSRewardInterstitialFetcher(loadParam)
        AdSecondType.KS_RewardVideo -> KSRewardVideoFetcher(loadParam)
        // Full-screen video has its own fetcher, separate from reward video.
        AdSecondType.KS_RewardVideo_Full -> KSFullScreenVideoAdFetcher(loadParam)
        else -> null
    }
}
