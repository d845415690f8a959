package com.torbedor.ad.plugin.app

import daldevan.AdSwitchConfig
import daldevan.service.PluginService
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.cy.business.ad_core.tools.TestToolsInit
import com.cy.common.base.constant.SDK
import com.cy.library.logger.ADLog
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.app.util.AppUtil
import com.torbedor.ad.plugin.base.app.ad_switch.IADSwitch
import com.torbedor.ad.plugin.base.app.config.IAppConfig
import com.torbedor.ad.plugin.base.command.AdSceneCenter
import com.torbedor.ad.plugin.base.command.IAdScene
import com.torbedor.ad.plugin.base.provider.BaseAdProvider
import com.torbedor.ad.plugin.base.ssp.ISspAdapter
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager
import com.torbedor.ad.plugin.scene.activity_hook.ActivityHookScene
import com.torbedor.ad.plugin.scene.impl.short_video.ShortVideoScene
import com.torbedor.ad.plugin.scene.reward_video.RewardVideoScene
import com.torbedor.ad.plugin.scene.splash.SplashScene
import com.torbedor.ad.plugin.scene.strategy.short_video.IShortVideoSwitch
import com.torbedor.ad.plugin.scene.strategy.short_video.ShortVideoSwitchImpl
import com.torbedor.ad.plugin.ssp_sdk.ChuanYueAdapter
import com.torbedor.app.account.api.IAccount
import com.torbedor.app.analytics.SensorEventTracker
import com.torbedor.app.apm.api.ICustomDataListener
import com.torbedor.app.apm.api.IMonitorCrash
import com.torbedor.app.host.api.host
import com.torbedor.app.identity.imei.IMEIHelper
import com.torbedor.app.identity.oaid.OAIDHelper
import com.torbedor.base.APMLogger
import com.torbedor.base.PluginRely
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.router.api.Router
import com.torbedor.utils.APPUtil
import com.torbedor.utils.LOG
import org.json.JSONObject

@Module("pluginwebdiff_ad_qukane_eva")
@Route(path = "/plugin/pluginwebdiff_ad_qukane_eva/provider/ad")
class QuKaneAdProvider : BaseAdProvider("QuKaneAdProvider") {

    var initSdkDone = false

    init {
        LOG.I(TAG, "init")
    }

    override fun getAppConfig(): IAppConfig {
        return object : IAppConfig {
            override fun isInitThirdSDK(): Boolean = super.isInitThirdSDK()

            override fun onAllSDKInitFinish() {
                // The flag belongs to this anonymous object, and getAppConfig() builds a new one
                // on every call, so "first time" only holds across calls on the same returned
                // instance.
                if (!initFinishedOnce) {
                    // The first finish preloads both the reward video and the first-view ad; every
                    // later finish only sends the update command for the first-view ad.
                    initFinishedOnce = true
                    AdSceneCenter.handleCommand(Bundle().apply {
                        putString(
                            "transact_command",
                            "command_pre_load_reward_video_on_strategy_loaded"
                        )
                    })
                    AdSceneCenter.handleCommand(Bundle().apply {
                        putString(
                            "transact_command",
                            "command_pre_load_first_view_ad_on_strategy_loaded"
                        )
                    })
                } else {
                    AdSceneCenter.handleCommand(Bundle().apply {
                        putString(
                            "transact_command",
                            "command_update_load_first_view_ad_on_strategy_loaded"
                        )
                    })
                }
            }

            /**
             * Starts false, so the first onAllSDKInitFinish() on this instance takes the preload
             * branch.
             */
            private var initFinishedOnce: Boolean = false

            override fun getPluginContext(): Context? {
                return PluginService.getPluginContext()
            }

            override fun getCurrentActivity(): Activity? {
                return PluginRely.getCurrActivity()
            }

            override fun appendURLParam(url: String?): String? {
                // A null url returns null without calling PluginRely.
                return url?.let { PluginRely.appendURLParam(it) }
            }

            override fun addSignParam(signParam: MutableMap<String, String>?) {
                signParam?.let { PluginRely.addSignParam(it) }
            }

            override fun pluginVersion(): String {
                // The template always produces a String, so a null version would turn into the
                // text "null".
                return "${PluginService.getPluginVersion("pluginwebdiff_ad_qukane_eva")}"
            }

            override fun addCrashTags(tagName: String?, tagValue: String?) {
                IMonitorCrash.insOrNull()?.addCrashTags(tagName, tagValue)
            }

            override fun reportCustomErr(
                message: String,
                type: String?,
                throwable: Throwable,
                map: Map<String, String>
            ) {
                // Error reporting must never throw back into the caller, so any failure while
                // copying or reporting is swallowed.
                try {
                    val temp = HashMap<String, String>()
                    // Entries with a null key are dropped, because the copy only keeps non-null
                    // keys.
                    map.forEach {
                        if (it.key != null) {
                            temp[it.key!!] = it.value
                        }
                    }
                    IMonitorCrash.insOrNull()?.reportCustomErr(message, type, throwable, temp)
                } catch (ignore: Throwable) {
                    //ignore
                }
            }

            override fun apmLog(tag: String, msg: String?, level: LOG.LEVEL) {
                APMLogger.log(tag, msg, level)
            }

            override fun reportSensorEvent(eventName: String, data: JSONObject) {
                SensorEventTracker.trackEvent(eventName, data)
            }

            override fun isAgreePrivacy(): Boolean {
                return IMainProvider.insOrNull()?.isPrivacyAgreed() == true
            }

            override fun isLogin(): Boolean {
                Router.getInstance()
                // If no account provider is registered, or it is not an IAccount, this returns
                // false rather than failing.
                val account = PluginRouterClient.getProvider(
                    "pluginwebdiff_ad_qukane_eva",
                    "/main/account/account/"
                ) as? IAccount
                return account?.let { com.torbedor.app.account.api.isLogin(account) } == true
            }

            override fun getUser(): String {
                Router.getInstance()
                // If the account provider is missing, the user is reported as an empty string.
                val account = PluginRouterClient.getProvider(
                    "pluginwebdiff_ad_qukane_eva",
                    "/main/account/account/"
                ) as? IAccount
                return account?.let { account.getName() } ?: ""
            }

            override fun isVip(): Boolean {
                Router.getInstance()
                // If the account provider is missing, the user counts as non-VIP.
                val account = PluginRouterClient.getProvider(
                    "pluginwebdiff_ad_qukane_eva",
                    "/main/account/account/"
                ) as? IAccount
                return account?.let { account.isVip() } ?: false
            }

            override fun getAppContext(): Context? {
                PluginRely.getCurrActivity()
                return PluginService.getHostContext()
            }

            override fun getAppInnerVersion(): String? {
                return APPUtil.INNER_VERSION_CODE
            }

            override fun getAppChannelId(): String? {
                return AppUtil.getUrlParams("p2")
            }

            override fun getAppPlatformId(): String? {
                return AppUtil.getUrlParams("p4")
            }

            override fun getOaid(): String? {
                return OAIDHelper.getOAID()
            }

            override fun getImei(): String? {
                return IMEIHelper.getIMEI()
            }

            /**
             * Blank or null IMEIs are skipped, so the array holds zero, one or two entries, with
             * the first IMEI always ahead of the second.
             */
            override fun getImeis(): Array<String>? {
                val array = ArrayList<String?>()
                if (!IMEIHelper.getIMEI().isNullOrBlank()) {
                    array.add(IMEIHelper.getIMEI())
                }
                if (!IMEIHelper.getIMEI_2().isNullOrBlank()) {
                    array.add(IMEIHelper.getIMEI_2())
                }
                return array.filterNotNull().toTypedArray()
            }

            override fun isSandbox(): Boolean {
                return host().getDG() == 4
            }

            override fun getZyDid(): String {
                return ""
            }

            override fun getUserActiveTime(): Long {
                return PluginRely.getUserActiveTime()
            }

            override fun getHistoryReadTime(): Long {
                try {
                    val readTime = IPlayerProvider.insOrNull()?.getReadTime()
                    if (readTime != null) {
                        val total = readTime.getTotalReadTime()
                        // Integer division truncates, so 5999 gives 5. A missing provider or any
                        // exception yields 0.
                        return total / 1000
                    }
                } catch (e: Throwable) {
                    LOG.E(TAG, "CTRUtil#isShowCtr()  获取阅读时长出错", e)
                }
                return 0
            }

            override fun getTodayReadTime(): Long {
                try {
                    val readTime = IPlayerProvider.insOrNull()?.getReadTime()
                    if (readTime != null) {
                        val total = readTime.getTodayReadTime()
                        // This truncates the same way as the history read time, and also gives 0
                        // when the provider is missing or throws.
                        return total / 1000
                    }
                } catch (e: Throwable) {
                    LOG.E(TAG, "CTRUtil#isShowCtr()  获取阅读时长出错", e)
                }
                return 0
            }

            override fun checkAdFreeLessShow(): Boolean {
                return super.checkAdFreeLessShow()
            }

            override fun getApplicationAppId(): String? {
                return AppUtil.getUrlParams("p29")
            }

            override fun getServerTime(): Long {
                return 0
            }

            override fun onMiddleAdShow(
                playType: Int,
                currentSeriesId: String,
                currentEpisodeId: String,
                cpm: Int,
                adScene: Int,
                adSource: String
            ) {
                // ignore
            }

            override fun createSspSdk(): ISspAdapter {
                return ChuanYueAdapter
            }

            override fun onStrategyLoadSuccess(strategyKey: String?) {
                super.onStrategyLoadSuccess(strategyKey)
            }

            override fun onCYInitSuccess() {
                ADLog.i("SplashManager", "onCYInitSuccess")
                // the splash is only loaded here when this is not the first boot
                if (IMainProvider.insOrNull()?.isFirstBoot() != true) {
                    AdSceneCenter.handleCommand(
                        Bundle().apply {
                            putString(
                                "transact_command",
                                "command_init_load_splash"
                            )
                        }, null
                    )
                }
            }

            override fun csjSdkInitSuc(bundle: Bundle?) {
                IMainProvider.insOrNull()?.csjInstallFlg(true)
            }

            override fun onCYStrategyLoaded() {
                // The base handling runs before the scene command is sent.
                super.onCYStrategyLoaded()
                AdSceneCenter.handleCommand(Bundle().apply {
                    putString(
                        "transact_command",
                        "command_on_strategy_loaded"
                    )
                })
            }

            override fun getWxAppId(): String {
                return "YOUR_WX_APP_ID"
            }
        }
    }

    override fun getAdSwitch(): IADSwitch {
        return AdSwitchConfig
    }

    override fun initAdScenes(): Set<IAdScene> {
        // mutableSetOf keeps insertion order, so the scenes iterate as reward video, short video,
        // splash, then activity hook.
        val result = mutableSetOf<IAdScene>()
        result.add(RewardVideoScene)
        result.add(ShortVideoScene)
        // The short-video switch is installed here while the scene set is being built, before the
        // set is returned.
        ShortVideoSwitchImpl.init(object : IShortVideoSwitch {
            override fun isSpecialAreaColor(): Boolean {
                return TestToolsInit.isSpFunctionEnable(TestToolsInit.SpFunction.SpecialAreaColor)
            }

            override fun isNeedAdFreeView(): Boolean {
                return super.isNeedAdFreeView()
            }

            override fun getBottomBannerBgColor(): Int {
                // opaque black
                return -16777216
            }

            override fun isShowBannerDefaultView(): Boolean {
                return true
            }
        })
        result.add(SplashScene)
        result.add(ActivityHookScene)
        return result
    }

    override fun initSdk(companyIdList: String?): Boolean {
        // A missing IMainProvider counts as not the first boot.
        val initSdkResult = SspAdapterManager.initSdk(
            companyIdList,
            IMainProvider.insOrNull()?.isFirstBoot() == true,
            true,
            if (Build.VERSION.SDK_INT < 28)
                listOf(
                    SDK.GDT.source,
                    SDK.BD.source,
                    SDK.KS.source,
                    SDK.QM.source,
                    SDK.TanX.source,
                    SDK.SigMob.source,
                    SDK.Taku.source,
                    SDK.ZGHD.source,
                    SDK.FL.source
                )
            else null
        )
        // The crash data listener is registered only on the first successful init. A failed init
        // leaves initSdkDone false, so a later success still registers it.
        if (initSdkResult && !initSdkDone) {
            initSdkDone = true
            IMonitorCrash.insOrNull()
                ?.addCustomDataListener(object : ICustomDataListener {
                    override fun getCustomData(): Map<String, String>? {
                        return SspAdapterManager.getCrashCustomData()
                    }
                })
        }
        return initSdkResult
    }

    override fun transact(actionIn: Bundle, callback: Callback?): Bundle? {
        when (actionIn.getString("transact_command")) {
                "command_add_test_tools" -> {
                    TestToolsInit.init()
                    return null
                }
                else -> return super.transact(actionIn, callback)
            }
        }
}
