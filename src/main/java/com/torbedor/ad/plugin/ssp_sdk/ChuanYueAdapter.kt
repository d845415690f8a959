package com.torbedor.ad.plugin.ssp_sdk

import android.os.Bundle
import com.cy.business.ad_core.tools.TestToolsInit
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.lifecycle.ADLifecycleManager
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.init.CYCustomController
import com.cy.common.base.init.CYInitCallback
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.common.base.strategy.loader.IStrategyLoadListener
import com.cy.library.logger.ADLog
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.ssp.ISspAdapter
import com.torbedor.ad.plugin.base.util.DebugUtil
import com.torbedor.ad.plugin.scene.strategy.short_video.bottom_banner.IBottomBannerStrategy
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp.base.load.ISspAdLoader
import com.torbedor.ad.plugin.ssp_sdk.load.CYSspAdLoader
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.bottom_banner.BottomBannerStrategy
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode.MiddleEpisodeStrategy

/**
 * The plug-in's ad SDK over the CY ad SDK (CYAdSDK). The SDK is started with the host's config
 * (AppConfigManager) as its controller, so the SDK's init, strategy and SDK-start notices reach
 * the host's config, and in debug mode where the host is a debug build. The show and click
 * notices of the ads the plug-in draws go to the SDK's ad lifecycle, where the CTR store counts
 * them; a show with a CTR lure is also reported as one.
 */
object ChuanYueAdapter : ISspAdapter {

    private const val TAG = "ChuanYueAdapter"

    override fun initSdk(companyIdList: String?, isFirstBoot: Boolean, loadStrategy: Boolean, downGradeAd: List<String>?): Boolean {
        ADLog.i(TAG, "initSdk companyIdList:$companyIdList, isFirstBoot:$isFirstBoot, downGradeAd:$downGradeAd")
        val config = AppConfigManager.instance
        CYAdSDK.init(
            config.getAppContext(),
            config.getPluginContext(),
            CYInitConfig(Controller(companyIdList), DebugUtil.isDebug(), downGradeAd?.toMutableList(), isFirstBoot),
            object : CYInitCallback {
                override fun success() {
                    // The cold pass has run: the networks held back start after their delay.
                    SDKProviderManager.requestSDKInit()
                    TestToolsInit.onAppStart()
                    CYAdSDK.setOaid(config.getOaid())
                    config.onCYInitSuccess()
                    if (loadStrategy) {
                        CYAdSDK.loadStrategy("init", object : IStrategyLoadListener {
                            override fun onSuccess() = config.onStrategyLoadSuccess("init")
                            override fun onFail() = ADLog.w(TAG, "the strategy did not load")
                        })
                    }
                }

                override fun fail(error: CYError) {
                    ADLog.w(TAG, "initSdk fail:$error")
                }
            }
        )
        return SDKContext.isInit
    }

    override fun getCrashCustomData(): Map<String, String>? = CYAdSDK.getCrashCustomData()

    override fun createAdLoader(): ISspAdLoader = CYSspAdLoader()

    override fun createMiddleEpisodeStrategy(adPos: String, tag: String, isMainTab: Boolean, contentType: Int): IMiddleEpisodeStrategy =
        MiddleEpisodeStrategy(tag, isMainTab, contentType)

    override fun createBottomBannerStrategy(adPos: String, tag: String): IBottomBannerStrategy = BottomBannerStrategy(adPos, tag)

    override fun hasRequestStrategy(adPos: String): Boolean = CYAdSDK.hasRequestStrategy(adPos)

    override fun onAdShow(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean) {
        val entity = ad.ad as? IAdEntity ?: return
        if (isShowCtr) {
            CYAdSDK.reportVideoRewardCTRShow(entity)
        }
        ADLifecycleManager.onAdShow(entity)
    }

    override fun onAdClick(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean) {
        val entity = ad.ad as? IAdEntity ?: return
        ADLifecycleManager.onAdClick(entity)
    }

    /** The host's side of the CY ad SDK: the host's config, read times in seconds. */
    private class Controller(private val companyIdList: String?) : CYCustomController {
        private val config get() = AppConfigManager.instance
        override fun isAgreePrivacy(): Boolean = config.isAgreePrivacy()
        override fun getUser(): String? = config.getUser()
        override fun getOaid(): String? = config.getOaid()
        override fun getZyDid(): String? = config.getZyDid()
        override fun getAPPChannelId(): String? = config.getAppChannelId()
        override fun getAPPInnerVersion(): String? = config.getAppInnerVersion()
        override fun getApplicationAppId(): String? = config.getApplicationAppId()
        override fun getPluginVersion(): String = config.pluginVersion()
        override fun getUserActiveTime(): Long = config.getUserActiveTime()
        override fun getTodayReadTime(): Long = config.getTodayReadTime()
        override fun getHistoryReadTime(): Long = config.getHistoryReadTime()
        override fun getRequestExtraParam(): Map<String, String>? = companyIdList?.let { mapOf("companyIdList" to it) }
        override fun onAllSDKInitFinish() = config.onAllSDKInitFinish()
        override fun onStrategyLoaded() = config.onCYStrategyLoaded()
        override fun csjSdkInitSuc(bundle: Bundle?) = config.csjSdkInitSuc(bundle)
        override fun csjSdkInitFail(code: Int, msg: String?) = ADLog.w(TAG, "csj init fail $code $msg")
    }
}
