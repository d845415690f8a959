package com.cy.sdk.csj.provider

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdSdk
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
import com.cy.sdk.csj.fetcher.CSJSelfRenderFetcher
import com.cy.sdk.csj.fetcher.CSJSplashFetcher
import com.cy.sdk.csj.fetcher.CSJTemplateRenderFetcher
import com.cy.sdk.csj.fetcher.rewardvideo.CSJRewardInterstitialFetcher
import com.cy.sdk.csj.fetcher.rewardvideo.CSJRewardRenderFetcher
import com.cy.sdk.csj.fetcher.rewardvideo.CSJRewardVideoFetcher
import com.cy.sdk.csj.init.CSJSDKInit

@Implementation(order = 1)
class CSJProvider : ISDKProvider() {
    companion object {
        private const val TAG = "CSJProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String {
        return SDK.CSJ.source
    }

    override fun getSDKVersion(): String {
        return TTAdSdk.getAdManager().sdkVersion
    }

    override fun getRewardVideoFetcher(
        mixAdType: String?,
        loadParam: FetcherLoadParam
    ): IAdFetcher<List<IRewardEntity>>? {
        // Insert type is checked before self-render. Any other value, including null, gets the
        // plain reward-video fetcher.
        return if (RewardVideoType.isInsertType(mixAdType)) {
            CSJRewardInterstitialFetcher(loadParam)
        } else if (RewardVideoType.isSelfRenderType(mixAdType)) {
            CSJRewardRenderFetcher(loadParam)
        } else {
            CSJRewardVideoFetcher(loadParam)
        }

    }

    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? {
        return CSJSelfRenderFetcher(loadParam)
    }

    override fun getTemplateRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ITemplateRenderEntity>>? {
        return CSJTemplateRenderFetcher(loadParam)
    }

    /**
     * Ad types other than splash, self-render or rewarded video get no fetcher, so null is
     * returned.
     */
    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? {
        return when {
            SplashAdType.isSplash(loadParam.adType) -> {
                CSJSplashFetcher(loadParam)
            }

            SplashAdType.isSelfRender(loadParam.adType) -> {
                CSJSelfRenderFetcher(loadParam)
            }

            SplashAdType.isRewardedVideo(loadParam.adType) -> {
                CSJRewardVideoFetcher(loadParam)
            }

            else -> {
                null
            }
        }
    }

    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? {
        return when {
            // Middle-screen ads reuse the splash fetcher. Everything else is split by
            // `isTemplateRenderAd()` into template or self-render.
            SplashAdType.isMiddleScreen(loadParam.adType) -> {
                CSJSplashFetcher(loadParam)
            }

            else -> {
                if (loadParam.isTemplateRenderAd) {
                    getTemplateRenderFetcher(loadParam)
                } else {
                    getSelfRenderFetcher(loadParam)
                }
            }
        }
    }

    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? {
        return when (loadParam.adSecondType) {
            AdSecondType.CSJ_Splash -> {
                CSJSplashFetcher(loadParam)
            }

            // All the feed variants listed here share the self-render fetcher. Only the template
            // draw/feed types below use the template fetcher.
            AdSecondType.CSJ_Feed_Draw,
            AdSecondType.CSJ_Feed_Banner,
            AdSecondType.CSJ_Feed_Native,
            AdSecondType.CSJ_Feed_Stream,
            AdSecondType.CSJ_Feed_Interstitial -> {
                CSJSelfRenderFetcher(loadParam)
            }

            AdSecondType.CSJ_Feed_Template_Draw,
            AdSecondType.CSJ_Feed_Template_Feed -> {
                CSJTemplateRenderFetcher(loadParam)
            }

            AdSecondType.CSJ_RewardVideo -> {
                CSJRewardVideoFetcher(loadParam)
            }

            AdSecondType.CSJ_Interstitial -> {
                CSJRewardInterstitialFetcher(loadParam)
            }

            // Full-screen interstitial uses the same fetcher as the plain interstitial.
            AdSecondType.CSJ_Interstitial_Full -> {
                CSJRewardInterstitialFetcher(loadParam)
            }

            else -> {
                null
            }
        }.apply {
            // Logs the chosen fetcher, which is null for unlisted second types, together with the
            // ad type string.
            ADLog.i(TAG, "getMixedAdFetcher:$this, ${loadParam.adTypeString()}")
        }
    }

    override fun requestErrorCodes(): Set<String>? {
        // Fixed error codes as strings. A new set is built on every call.
        return setOf("40009","40013","40016","40018","40019","40021","40022","40029")
    }

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        // The `delay` flag is not passed on. `doInit` does nothing when the flow from `isInit()`
        // is already true.
        CSJSDKInit.init(sdkName, context, initConfig, isInit())
    }
}
