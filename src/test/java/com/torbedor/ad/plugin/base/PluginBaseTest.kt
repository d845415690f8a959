/*
 * Exercises the plug-in's base layer through the shared PluginTestHost. It covers the host config
 * that the provider installs into AppConfigManager and ADSwitchManager, routing of commands by
 * transact, and the preferences behind CYAdIdSp. It also checks how SSPAdEntity turns a drawn csj
 * self-render ad's show and clicks into listener events and CTR store counts. Each test reads the
 * host first, so it is in place before anything else runs.
 */
package com.torbedor.ad.plugin.base

import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.cy.business.incentive.datebase.CTRDatabase
import com.cy.business.incentive.util.CYCTRUtilGetClickCountAll
import com.cy.business.incentive.util.CYCTRUtilGetShowCount
import com.cy.common.base.constant.SDK
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.plugin.base.app.ad_switch.ADSwitchManager
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.entity.BaseAdEntity
import com.torbedor.ad.plugin.base.entity.SSPAdEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.entity.CYSspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.sp.CYAdIdSp
import com.torbedor.ad.plugin.testing.PluginTestHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginBaseTest {

    /**
     * A getter, so each read goes to PluginTestHost.host afresh.
     */
    private val host get() = PluginTestHost.host

    private val ads = AdsTestSupport(
        """{"csj": {"native": [{"title": "feed", "imageUrl": "file:///f.png", "price": 160}]}}"""
    )

    @After
    fun close() = ads.close()

    @Test
    fun theProviderInstallsTheHostConfigAndHandsCommandsToItsScenes() {
        val host = host
        // The user id and today's read time of 120 are the test host's values, seen through
        // AppConfigManager.
        assertEquals("user-1" to 120L, AppConfigManager.instance.getUser() to AppConfigManager.instance.getTodayReadTime())
        AppConfigManager.instance.onCYStrategyLoaded()
        // The strategy-loaded call reaches the host, which records it as the notice "strategy".
        assertEquals("strategy", host.notices.last())
        assertFalse(ADSwitchManager.instance.supportCallApp())
        // The "echo" command returns its "value" unchanged, while an unknown command gets a null
        // reply.
        val reply = PluginTestHost.provider.transact(Bundle().apply { putString("transact_command", "echo"); putString("value", "v") }, null)
        assertEquals("v", reply!!.getString("value"))
        assertNull(PluginTestHost.provider.transact(Bundle().apply { putString("transact_command", "other") }, null))
        // The plug-in's daily store lives in the host's app context.
        val sp = CYAdIdSp.getSharedPreferences(null, "cy_ad_id_test", Context.MODE_PRIVATE)
        // Identity, not equality: with a null context, CYAdIdSp hands back the very instance held
        // by the host's app context.
        assertTrue(sp === host.getAppContext().getSharedPreferences("cy_ad_id_test", Context.MODE_PRIVATE))
    }

    @Test
    fun aDrawnAdNoticesItsFirstShowAndFirstClickOnce() {
        // Read only for its effect, so the host exists before the ad is fetched.
        host
        // Clears CTRDatabase's static singleton by reflection, so this test's counts are not mixed
        // with rows from an earlier test.
        CTRDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val csj = SDK.CSJ.source
        val ad = ads.fetch(SDKProviderManager.getProvider(csj)!!.getSelfRenderFetcher(ads.param(csj, "native"))).first!!.single()
        // The expose position is the key that the CTR counts are queried by below.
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
        // The button sits in the entity's container and is registered as its clickable view, so
        // its clicks pass through the entity.
        val container = entity.getSpecialAdContainer(activity).apply { addView(button) }
        entity.registerViewForInteraction(activity, container, listOf(button), null)
        // Runs the queued main-thread work before the clicks, so the show events stand ahead of
        // them in the list.
        ads.idle()
        button.performClick()
        button.performClick()
        // Every click reaches the listener, while the store counts only the first one.
        assertEquals(listOf("before", "expose", "click", "click"), events)
        // The notices reach the CTR store once each.
        val now = System.currentTimeMillis()
        // Both queries span a minute either side of now, and each reads 1 although the button was
        // clicked twice.
        assertEquals(1L, ads.settledCount { runBlocking { CYCTRUtilGetShowCount("VIDEO_PLAYER_INSERT", ad, now - 60_000, now + 60_000, 0, 1000)() } })
        assertEquals(1L, ads.settledCount { runBlocking { CYCTRUtilGetClickCountAll("VIDEO_PLAYER_INSERT", ad, now - 60_000, now + 60_000, 0, 1000)() } })
    }
}
