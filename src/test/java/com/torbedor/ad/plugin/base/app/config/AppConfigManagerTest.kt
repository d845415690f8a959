package com.torbedor.ad.plugin.base.app.config

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.torbedor.ad.plugin.base.ssp.ISspAdapter
import com.torbedor.ad.plugin.ssp_sdk.sp.CYAdIdSp
import com.torbedor.utils.LOG
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConfigManagerTest {

    /** The host's side of the plug-in, as a host would hand it in. */
    private class HostConfig(private val context: Context) : IAppConfig {
        var strategyLoaded = 0
        override fun getAppContext(): Context = context
        override fun getAppPlatformId() = "platform"
        override fun getAppChannelId() = "channel"
        override fun getAppInnerVersion() = "1"
        override fun getCurrentActivity(): Activity? = null
        override fun getPluginContext(): Context = context
        override fun getUser() = "user-1"
        override fun isVip() = false
        override fun isLogin() = true
        override fun createSspSdk(): ISspAdapter = object : ISspAdapter {}
        override fun getOaid() = "oaid"
        override fun getImeis(): Array<String>? = null
        override fun getImei(): String? = null
        override fun getZyDid() = "did"
        override fun appendURLParam(url: String?) = url
        override fun addSignParam(map: MutableMap<String, String>?) {}
        override fun pluginVersion() = "1"
        override fun isAgreePrivacy() = true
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
        override fun onCYStrategyLoaded() { strategyLoaded++ }
        override fun apmLog(tag: String, msg: String?, level: LOG.LEVEL) {}
    }

    @Test
    fun theManagerAnswersFromTheInstalledHostConfig() {
        val host = HostConfig(RuntimeEnvironment.getApplication())
        AppConfigImpl.init(host)
        assertEquals("user-1" to 120L, AppConfigManager.instance.getUser() to AppConfigManager.instance.getTodayReadTime())
        AppConfigManager.instance.onCYStrategyLoaded()
        assertEquals(1, host.strategyLoaded)
        // The plug-in's daily store lives in the host's app context.
        val sp = CYAdIdSp.getSharedPreferences(null, "cy_ad_id_test", Context.MODE_PRIVATE)
        assertTrue(sp === RuntimeEnvironment.getApplication().getSharedPreferences("cy_ad_id_test", Context.MODE_PRIVATE))
    }
}
