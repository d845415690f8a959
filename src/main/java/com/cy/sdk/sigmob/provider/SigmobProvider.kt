package com.cy.sdk.sigmob.provider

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
import com.cy.sdk.sigmob.fetcher.SigmobSelfRenderFetcher
import com.cy.sdk.sigmob.fetcher.SigmobSplashFetcher
import com.cy.sdk.sigmob.fetcher.rewardvideo.SigmobRewardInterstitialFetcher
import com.cy.sdk.sigmob.fetcher.rewardvideo.SigmobRewardVideoFetcher
import com.cy.sdk.sigmob.init.SigmobSDKInit
import com.sigmob.windad.WindAds

@Implementation
class SigmobProvider : ISDKProvider() {

    companion object {
        private const val TAG = "SigmobProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String {
        return SDK.SigMob.source
    }

    override fun getSDKVersion(): String {
        return WindAds.getVersion()
    }

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        // Passes the provider's own sdkName and isInit state along with the caller's delay flag,
        // so SigmobSDKInit sees whether this provider is already initialised.
        SigmobSDKInit.init(sdkName, context, initConfig, delay, isInit)
    }


    //#交给子类实现################################################################################
    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? {
        //开屏
        if (SplashAdType.isSplash(loadParam.adType)) {
            return SigmobSplashFetcher(loadParam)
        }
        //开屏自渲染
        if (SplashAdType.isSelfRender(loadParam.adType)) {
            return SigmobSelfRenderFetcher(loadParam)
        }
        //开屏激励视频
        if (SplashAdType.isRewardedVideo(loadParam.adType)) {
            return SigmobRewardVideoFetcher(loadParam)
        }
        // The checks run in order and the first match wins; an adType matching none of the three
        // yields no fetcher.
        return null
    }

    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? {

        // Both feed orientations share the self-render fetcher; any other second type gives null,
        // which is still logged below.
        val fetcher = when (loadParam.adSecondType) {
            AdSecondType.Sigmob_Splash -> {
                SigmobSplashFetcher(loadParam)
            }

            AdSecondType.Sigmob_Feed_H, AdSecondType.Sigmob_Feed_V -> {
                SigmobSelfRenderFetcher(loadParam)
            }

            AdSecondType.Sigmob_Interstitial -> {
                SigmobRewardInterstitialFetcher(loadParam)
            }

            AdSecondType.Sigmob_RewardVideo -> {
                SigmobRewardVideoFetcher(loadParam)
            }

            else -> null
        }

        ADLog.i(TAG, "getMixedAdFetcher:$fetcher, ${loadParam.adTypeString()}")
        return fetcher
    }

    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? {
        //中插
        if (SplashAdType.isMiddleScreen(loadParam.adType)) {
            // Middle-screen ads reuse the splash fetcher and are checked before
            // isTemplateRenderAd, so render mode is ignored for them.
            return SigmobSplashFetcher(loadParam)
        }
        //模板渲染 / 自渲染
        return if (loadParam.isTemplateRenderAd) getTemplateRenderFetcher(loadParam) else getSelfRenderFetcher(loadParam)
    }

    override fun getTemplateRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ITemplateRenderEntity>>? {
        // Sigmob has no template-render fetcher, so a template ad that is not middle-screen ends
        // with null in getMixtureRenderFetcher.
        return null
    }

    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? {
        return SigmobSelfRenderFetcher(loadParam)
    }

    override fun getRewardVideoFetcher(mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? {
        // Only an insert-type mixAdType gets the interstitial fetcher; every other value falls
        // through to plain reward video.
        return if (RewardVideoType.isInsertType(mixAdType)) {
            SigmobRewardInterstitialFetcher(loadParam)
        } else {
            SigmobRewardVideoFetcher(loadParam)
        }
    }
}
