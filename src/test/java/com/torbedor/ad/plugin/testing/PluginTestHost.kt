/*
 * Supplies the plug-in under test with one host: a provider built on the plug-in's base that hands
 * out a host config, the host's ad switches and five scenes. The provider is created and
 * initialised on the first read of provider or host. Because host is only the provider's config,
 * both reads reach the same objects for the rest of the process. HostConfig answers the plug-in
 * with fixed values, except the current activity and the privacy answer, which tests set. It also
 * records the plug-in's start-up notices in the order they arrive.
 */
package com.torbedor.ad.plugin.testing

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.base.app.ad_switch.IADSwitch
import com.torbedor.ad.plugin.base.app.config.IAppConfig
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
import com.torbedor.utils.LOG
import daldevan.AdSwitchConfig
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/**
 * The host's part for the plug-in's tests: a provider on the plug-in's base, with the host's
 * config, the plug-in's switches and a scene that records the commands. The plug-in keeps the
 * first installed config for the process, so every test shares this one.
 */
object PluginTestHost {

    /** The host's side of the plug-in, counting the notices it is sent. */
    class HostConfig(private val context: Context) : IAppConfig {
        /**
         * Gets "init", "strategy", "strategy from <from>" and "sdks" as the matching callbacks
         * fire; a strategy loaded from "net" adds "strategy from net", and a null from adds
         * "strategy from null".
         */
        val notices = mutableListOf<String>()
        /**
         * Null until a test sets it; getCurrentActivity returns whatever is held here at the
         * moment of the call.
         */
        var activity: Activity? = null
        /**
         * Read on each isAgreePrivacy call, so a test can withdraw consent by setting false before
         * the plug-in asks.
         */
        var privacyAgreed = true
        /**
         * The app context and the plug-in context are both the Robolectric application.
         */
        override fun getAppContext(): Context = context
        override fun getAppPlatformId() = "platform"
        override fun getAppChannelId() = "channel"
        override fun getAppInnerVersion() = "1"
        override fun getCurrentActivity(): Activity? = activity
        override fun getPluginContext(): Context = context
        override fun getUser() = "user-1"
        override fun isVip() = false
        override fun isLogin() = true
        /**
         * The same ChuanYueAdapter instance on every call, since it is a Kotlin object.
         */
        override fun createSspSdk(): ISspAdapter = ChuanYueAdapter
        override fun getOaid() = "oaid"
        override fun getImeis(): Array<String>? = null
        override fun getImei(): String? = null
        override fun getZyDid() = "did"
        /**
         * URLs pass through unchanged and no sign parameters are added, so requests carry only
         * what the plug-in puts in them.
         */
        override fun appendURLParam(url: String?) = url
        override fun addSignParam(map: MutableMap<String, String>?) {}
        override fun pluginVersion() = "1"
        override fun isAgreePrivacy() = privacyAgreed
        /**
         * Error reports, crash tags, sensor events and APM logs are all dropped.
         */
        override fun reportCustomErr(message: String, type: String?, throwable: Throwable, map: Map<String, String>) {}
        override fun addCrashTags(key: String?, value: String?) {}
        override fun getTodayReadTime() = 120L
        override fun getHistoryReadTime() = 3600L
        override fun getUserActiveTime() = 1L
        override fun getApplicationAppId() = "app"
        override fun isSandbox() = false
        override fun getWxAppId(): String? = null
        override fun getServerTime() = 0L
        override fun reportSensorEvent(eventName: String, data: JSONObject) {}
        override fun onCYInitSuccess() { notices += "init" }
        override fun onCYStrategyLoaded() { notices += "strategy" }
        override fun onStrategyLoadSuccess(from: String?) { notices += "strategy from $from" }
        override fun onAllSDKInitFinish() { notices += "sdks" }
        override fun apmLog(tag: String, msg: String?, level: LOG.LEVEL) {}
    }

    /** Answers the command "echo" with its "value". */
    object EchoScene : IAdScene {
        /**
         * Any other command, or a bundle without transact_command, gets null; an echo without a
         * value gets a bundle whose value is null.
         */
        override fun handleCommand(bundle: Bundle, callback: Callback?): Bundle? =
            if (bundle.getString("transact_command") == "echo") Bundle().apply { putString("value", bundle.getString("value")) } else null
    }

    /**
     * The provider the tests drive: its scenes, switches and SDK start-up come from here, and its
     * config is the one HostConfig.
     */
    class TestAdProvider : BaseAdProvider("TestAdProvider") {
        /**
         * Built on the Robolectric application, so the provider can only be created inside a
         * Robolectric sandbox.
         */
        val config = HostConfig(RuntimeEnvironment.getApplication())
        override fun getAppConfig(): IAppConfig = config
        override fun getAdSwitch(): IADSwitch = AdSwitchConfig
        /**
         * Installs the short video switch each time the scenes are asked for: no special area
         * colour, a black bottom banner background and the default banner view shown.
         */
        override fun initAdScenes(): Set<IAdScene> {
            ShortVideoSwitchImpl.init(object : IShortVideoSwitch {
                override fun isSpecialAreaColor() = false
                override fun getBottomBannerBgColor() = Color.BLACK
                override fun isShowBannerDefaultView() = true
            })
            return setOf(EchoScene, SplashScene, RewardVideoScene, ShortVideoScene, ActivityHookScene)
        }
        /**
         * SDK start-up goes straight to SspAdapterManager with the company ids the base passes in.
         */
        override fun initSdk(companyIdList: String?): Boolean = SspAdapterManager.initSdk(companyIdList, false, true, null)
    }

    /** The provider, created and initialised as the host does once. */
    val provider: TestAdProvider by lazy { TestAdProvider().apply { init() } }

    /**
     * Reading host also creates and initialises the provider if nothing has read it yet.
     */
    val host: HostConfig get() = provider.config
}
