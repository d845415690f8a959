/*
 * Registers the Fenglan network and picks a fetcher for each kind of request. Each getter builds a
 * new fetcher, or returns null when Fenglan has none for the type. init hands off to FLSDKInit
 * together with this provider's isInit flow. Splash requests can also get a feed fetcher or a
 * reward-video fetcher, depending on their ad type.
 */
package com.cy.sdk.fl.provider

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
import com.cy.sdk.fl.fetcher.FLSelfRenderFetcher
import com.cy.sdk.fl.fetcher.FLSplashFetcher
import com.cy.sdk.fl.fetcher.rewardvideo.FLRewardRenderFetcher
import com.cy.sdk.fl.fetcher.rewardvideo.FLRewardVideoFetcher
import com.cy.sdk.fl.init.FLSDKInit
import com.galtedor.adsdk.GaltedorStandIn

/**
 * The Fenglan network: its SDK start and the fetcher of each ad type it has (splash, feed and
 * reward video).
 */
@Implementation
class FLProvider : ISDKProvider() {

    companion object {
        private const val TAG = "FLProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String = SDK.FL.source

    /**
     * The version is read from the Fenglan SDK.
     */
    override fun getSDKVersion(): String = GaltedorStandIn.getVersion()

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        FLSDKInit.init(sdkName, context, initConfig, delay, isInit)
    }

    /**
     * The checks run in order; a type that passes none gets null.
     */
    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isSplash(loadParam.adType) -> FLSplashFetcher(loadParam)
        SplashAdType.isSelfRender(loadParam.adType) -> FLSelfRenderFetcher(loadParam)
        SplashAdType.isRewardedVideo(loadParam.adType) -> FLRewardVideoFetcher(loadParam)
        else -> null
    }

    /**
     * There is no insert branch here, so an insert-type mix also gets a reward video; only
     * self-render types get the render fetcher.
     */
    override fun getRewardVideoFetcher(mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? =
        if (RewardVideoType.isSelfRenderType(mixAdType)) FLRewardRenderFetcher(loadParam) else FLRewardVideoFetcher(loadParam)

    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? =
        FLSelfRenderFetcher(loadParam)

    /**
     * Middle-screen slots use the splash fetcher and template requests get null; everything else
     * gets feed ads.
     */
    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isMiddleScreen(loadParam.adType) -> FLSplashFetcher(loadParam)
        loadParam.isTemplateRenderAd -> null
        else -> getSelfRenderFetcher(loadParam)
    }

    /**
     * Only three Fenglan second types map to a fetcher; every other second type gets null.
     */
    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when (loadParam.adSecondType) {
        AdSecondType.FL_Splash -> FLSplashFetcher(loadParam)
        AdSecondType.FL_Feed -> FLSelfRenderFetcher(loadParam)
        AdSecondType.FL_RewardVideo -> FLRewardVideoFetcher(loadParam)
        else -> null
    }
}
