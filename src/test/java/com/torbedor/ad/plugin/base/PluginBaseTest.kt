package com.torbedor.ad.plugin.base

import android.app.Activity
import android.content.Context
import android.widget.Button
import com.cy.business.incentive.datebase.CTRDatabase
import com.cy.business.incentive.util.CYCTRUtilGetClickCountAll
import com.cy.business.incentive.util.CYCTRUtilGetShowCount
import com.cy.common.base.constant.SDK
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.plugin.base.app.config.AppConfigImpl
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.app.config.IAppConfig
import com.torbedor.ad.plugin.base.entity.BaseAdEntity
import com.torbedor.ad.plugin.base.entity.SSPAdEntity
import com.torbedor.ad.plugin.base.ssp.ISspAdapter
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.ChuanYueAdapter
import com.torbedor.ad.plugin.ssp_sdk.entity.CYSspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.sp.CYAdIdSp
import com.torbedor.utils.LOG
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PluginBaseTest {

    /** The host's side of the plug-in, as a host hands it in; AppConfigManager keeps the first for the process. */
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
        override fun createSspSdk(): ISspAdapter = ChuanYueAdapter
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

    companion object {
        private val host by lazy { HostConfig(RuntimeEnvironment.getApplication()).also { AppConfigImpl.init(it) } }
    }

    private val ads = AdsTestSupport(
        """{"csj": {"native": [{"title": "feed", "imageUrl": "file:///f.png", "price": 160}]}}"""
    )

    @After
    fun close() = ads.close()

    @Test
    fun theConfigManagerAnswersFromTheInstalledHostConfig() {
        val host = host
        assertEquals("user-1" to 120L, AppConfigManager.instance.getUser() to AppConfigManager.instance.getTodayReadTime())
        val loaded = host.strategyLoaded
        AppConfigManager.instance.onCYStrategyLoaded()
        assertEquals(loaded + 1, host.strategyLoaded)
        // The plug-in's daily store lives in the host's app context.
        val sp = CYAdIdSp.getSharedPreferences(null, "cy_ad_id_test", Context.MODE_PRIVATE)
        assertTrue(sp === host.getAppContext().getSharedPreferences("cy_ad_id_test", Context.MODE_PRIVATE))
    }

    @Test
    fun aDrawnAdNoticesItsFirstShowAndFirstClickOnce() {
        host
        CTRDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val csj = SDK.CSJ.source
        val ad = ads.fetch(SDKProviderManager.getProvider(csj)!!.getSelfRenderFetcher(ads.param(csj, "native"))).first!!.single()
        ad.exposePos = "VIDEO_PLAYER_INSERT"
        val entity = SSPAdEntity(CYSspSelfRenderEntity(ad), "test")
        val events = mutableListOf<String>()
        entity.setAdEventListener(object : BaseAdEntity.AdEventListener<ISspSelfRenderEntity<*>> {
            override fun onBeforeAdExpose(entity: BaseAdEntity<ISspSelfRenderEntity<*>>) { events += "before" }
            override fun onAdExpose(entity: BaseAdEntity<ISspSelfRenderEntity<*>>) { events += "expose" }
            override fun onAdClick(entity: BaseAdEntity<ISspSelfRenderEntity<*>>) { events += "click" }
        })
        val activity = ads.activity()
        val button = Button(activity)
        val container = entity.getSpecialAdContainer(activity).apply { addView(button) }
        entity.registerViewForInteraction(activity, container, listOf(button), null)
        ads.idle()
        button.performClick()
        button.performClick()
        assertEquals(listOf("before", "expose", "click", "click"), events)
        // The notices reach the CTR store once each.
        val now = System.currentTimeMillis()
        assertEquals(1L, ads.settledCount { runBlocking { CYCTRUtilGetShowCount("VIDEO_PLAYER_INSERT", ad, now - 60_000, now + 60_000, 0, 1000)() } })
        assertEquals(1L, ads.settledCount { runBlocking { CYCTRUtilGetClickCountAll("VIDEO_PLAYER_INSERT", ad, now - 60_000, now + 60_000, 0, 1000)() } })
    }
}
