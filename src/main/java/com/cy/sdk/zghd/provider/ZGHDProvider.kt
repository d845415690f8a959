/*
 * Chooses the ZGHD fetcher for each kind of request the host makes. The getters test the load
 * parameters' ad type, mix type, template flag or second type. They build a splash, self-render,
 * reward video or reward interstitial fetcher, or return null where ZGHD has none. Init hands the
 * provider's name and isInit flag to ZGHDSDKInit, which starts the SDK only while the flag is
 * false. The version comes straight from the SDK.
 */
package com.cy.sdk.zghd.provider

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
import com.cy.sdk.zghd.fetcher.ZGHDSelfRenderFetcher
import com.cy.sdk.zghd.fetcher.ZGHDSplashFetcher
import com.cy.sdk.zghd.fetcher.rewardvideo.ZGHDRewardInterstitialFetcher
import com.cy.sdk.zghd.fetcher.rewardvideo.ZGHDRewardVideoFetcher
import com.cy.sdk.zghd.init.ZGHDSDKInit
import com.starmsg.adsdk.starmsgapi.AdSdk

/**
 * The ZGHD network: its SDK start and the fetcher of each ad type it has (splash, feed,
 * interstitial and reward video).
 */
@Implementation
class ZGHDProvider : ISDKProvider() {

    companion object {
        private const val TAG = "ZGHDProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String = SDK.ZGHD.source

    override fun getSDKVersion(): String = AdSdk.getSdkVersion()

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        ZGHDSDKInit.init(sdkName, context, initConfig, delay, isInit)
    }

    /**
     * The checks run in order and the first match wins. A rewarded-video splash type is served by
     * the reward video fetcher. A type none of the three accepts gets null.
     */
    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isSplash(loadParam.adType) -> ZGHDSplashFetcher(loadParam)
        SplashAdType.isSelfRender(loadParam.adType) -> ZGHDSelfRenderFetcher(loadParam)
        SplashAdType.isRewardedVideo(loadParam.adType) -> ZGHDRewardVideoFetcher(loadParam)
        else -> null
    }

    /**
     * Insert mix types get the reward interstitial fetcher; every other mix type gets the reward
     * video fetcher, so this getter never returns null.
     */
    override fun getRewardVideoFetcher(mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? =
        if (RewardVideoType.isInsertType(mixAdType)) ZGHDRewardInterstitialFetcher(loadParam) else ZGHDRewardVideoFetcher(loadParam)

    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? =
        ZGHDSelfRenderFetcher(loadParam)

    /**
     * Middle-screen is tested before the template flag, so a template middle-screen ad gets the
     * splash fetcher. Any other template ad gets null, and all remaining ads self-render.
     */
    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isMiddleScreen(loadParam.adType) -> ZGHDSplashFetcher(loadParam)
        loadParam.isTemplateRenderAd -> null
        else -> getSelfRenderFetcher(loadParam)
    }

    /**
     * Each of the four ZGHD second types maps to one fetcher. Feed goes to self-render, and
     * interstitial to the reward interstitial fetcher. Any other second type returns null.
     */
    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when (loadParam.adSecondType) {
        AdSecondType.Zghd_Splash -> ZGHDSplashFetcher(loadParam)
        AdSecondType.Zghd_Feed -> ZGHDSelfRenderFetcher(loadParam)
        AdSecondType.Zghd_Interstitial -> ZGHDRewardInterstitialFetcher(loadParam)
        AdSecondType.Zghd_RewardVideo -> ZGHDRewardVideoFetcher(loadParam)
        else -> null
    }
}
