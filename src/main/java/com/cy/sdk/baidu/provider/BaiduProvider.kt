/*
 * Registers the Baidu network with the ad core and picks a fetcher for each kind of request. Each
 * getter builds a new fetcher for the request's ad type, or returns null when Baidu has no fetcher
 * for that type. init hands off to BaiduSDKInit together with this provider's isInit flow. A
 * splash request can also get a feed fetcher or a reward-video fetcher, depending on its ad type.
 */
package com.cy.sdk.baidu.provider

import android.content.Context
import com.baidu.mobads.sdk.api.AdSettings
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
import com.cy.sdk.baidu.fetcher.BaiduSelfRenderFetcher
import com.cy.sdk.baidu.fetcher.BaiduSplashFetcher
import com.cy.sdk.baidu.fetcher.rewardvideo.BaiduRewardInterstitialFetcher
import com.cy.sdk.baidu.fetcher.rewardvideo.BaiduRewardRenderFetcher
import com.cy.sdk.baidu.fetcher.rewardvideo.BaiduRewardVideoFetcher
import com.cy.sdk.baidu.init.BaiduSDKInit

/**
 * The Baidu network: its SDK start and the fetcher of each ad type it has (it has no template
 * ads).
 */
@Implementation
class BaiduProvider : ISDKProvider() {

    companion object {
        private const val TAG = "BaiduProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String = SDK.BD.source

    override fun getSDKVersion(): String = AdSettings.getSDKVersion()

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        // sdkName is what BaiduSDKInit uses to look up this network's app id in the strategy.
        BaiduSDKInit.init(sdkName, context, initConfig, delay, isInit)
    }

    /**
     * The checks run in order, so an ad type that passes more than one test gets the first
     * matching fetcher; a type that passes none gets null.
     */
    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isSplash(loadParam.adType) -> BaiduSplashFetcher(loadParam)
        SplashAdType.isSelfRender(loadParam.adType) -> BaiduSelfRenderFetcher(loadParam)
        SplashAdType.isRewardedVideo(loadParam.adType) -> BaiduRewardVideoFetcher(loadParam)
        else -> null
    }

    /**
     * Never null: any mix type that is neither insert nor self-render falls back to a reward
     * video.
     */
    override fun getRewardVideoFetcher(mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? = when {
        RewardVideoType.isInsertType(mixAdType) -> BaiduRewardInterstitialFetcher(loadParam)
        RewardVideoType.isSelfRenderType(mixAdType) -> BaiduRewardRenderFetcher(loadParam)
        else -> BaiduRewardVideoFetcher(loadParam)
    }

    /**
     * Always a new feed fetcher, whatever the ad type.
     */
    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? =
        BaiduSelfRenderFetcher(loadParam)

    /**
     * Middle-screen slots use the splash fetcher, and template requests get null because this
     * provider builds no template fetcher; everything else gets feed ads.
     */
    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when {
        SplashAdType.isMiddleScreen(loadParam.adType) -> BaiduSplashFetcher(loadParam)
        loadParam.isTemplateRenderAd -> null
        else -> getSelfRenderFetcher(loadParam)
    }

    /**
     * Both feed second types share the feed fetcher, and both interstitial types share the
     * interstitial fetcher; any other second type gets null.
     */
    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = when (loadParam.adSecondType) {
        AdSecondType.BD_Splash -> BaiduSplashFetcher(loadParam)
        AdSecondType.BD_Feed, AdSecondType.BD_Feed_PortraitVideo -> BaiduSelfRenderFetcher(loadParam)
        AdSecondType.BD_Interstitial, AdSecondType.BD_Interstitial_Full -> BaiduRewardInterstitialFetcher(loadParam)
        AdSecondType.BD_RewardVideo -> BaiduRewardVideoFetcher(loadParam)
        else -> null
    }
}
