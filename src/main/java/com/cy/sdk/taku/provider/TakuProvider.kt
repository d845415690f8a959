/*
 * Chooses the Taku fetcher for each kind of request the host makes. The splash, reward,
 * self-render, mixture and mixed getters test the load parameters' ad type, mix type, template
 * flag or second type. They build a splash, self-render, reward video or reward interstitial
 * fetcher, or return null where Taku has none. Init hands the provider's name and isInit flag to
 * TakuSDKInit, which starts the SDK only while the flag is false.
 */
package com.cy.sdk.taku.provider

import android.content.Context
import com.anythink.core.api.TakuStandIn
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
import com.cy.sdk.taku.fetcher.TakuSelfRenderFetcher
import com.cy.sdk.taku.fetcher.TakuSplashFetcher
import com.cy.sdk.taku.fetcher.rewardvideo.TakuRewardInterstitialFetcher
import com.cy.sdk.taku.fetcher.rewardvideo.TakuRewardVideoFetcher
import com.cy.sdk.taku.init.TakuSDKInit

/**
 * The Taku network: its SDK start and the fetcher of each ad type it has (splash, feed,
 * interstitial and reward video).
 */
@Implementation
class TakuProvider : ISDKProvider() {

    companion object {
        private const val TAG = "TakuProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String = SDK.Taku.source

    override fun getSDKVersion(): String = TakuStandIn.getVersion()

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        TakuSDKInit.init(sdkName, context, initConfig, delay, isInit)
    }

    /**
     * The checks run top to bottom and the first match wins. A rewarded-video splash type is
     * served by the reward video fetcher, typed here as a fetcher of ad entities. A type matching
     * none of the three returns null.
     */
    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isSplash(loadParam.adType) -> TakuSplashFetcher(loadParam)
        SplashAdType.isSelfRender(loadParam.adType) -> TakuSelfRenderFetcher(loadParam)
        SplashAdType.isRewardedVideo(loadParam.adType) -> TakuRewardVideoFetcher(loadParam)
        else -> null
    }

    /**
     * Insert mix types get the reward interstitial fetcher; any other mix type falls back to the
     * reward video fetcher, so this getter never returns null.
     */
    override fun getRewardVideoFetcher(mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? =
        if (RewardVideoType.isInsertType(mixAdType)) TakuRewardInterstitialFetcher(loadParam) else TakuRewardVideoFetcher(loadParam)

    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? =
        TakuSelfRenderFetcher(loadParam)

    /**
     * Middle-screen is checked before the template flag, so a template middle-screen ad still gets
     * the splash fetcher. Other template ads get null, and the rest get the self-render fetcher.
     */
    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isMiddleScreen(loadParam.adType) -> TakuSplashFetcher(loadParam)
        loadParam.isTemplateRenderAd -> null
        else -> getSelfRenderFetcher(loadParam)
    }

    /**
     * Both Taku feed second types share the self-render fetcher. Second types of other networks
     * return null.
     */
    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when (loadParam.adSecondType) {
        AdSecondType.Taku_Splash -> TakuSplashFetcher(loadParam)
        AdSecondType.Taku_Feed_H, AdSecondType.Taku_Feed_V -> TakuSelfRenderFetcher(loadParam)
        AdSecondType.Taku_Interstitial -> TakuRewardInterstitialFetcher(loadParam)
        AdSecondType.Taku_RewardVideo -> TakuRewardVideoFetcher(loadParam)
        else -> null
    }
}
