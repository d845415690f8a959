/*
 * Tests the plug-in's adapter layer, SspAdapterManager, against served strategies and ad-network
 * inventories. startSdk serves three slots and starts the SDK through the host's provider with
 * company id c1. load then runs one mixed load through a fresh loader and returns either the
 * entity list or the LoadError, whichever callback fires. The tests cover host notices and the
 * strategy request, best-price choice, caller filters, cache modes and template rendering. In a
 * sandbox of its own, they also cover networks whose start is delayed on first boot.
 */
package com.torbedor.ad.plugin.ssp_sdk

import android.os.Looper
import android.view.View
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.load.LoadMode
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspRewardEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspTemplateRenderEntity
import com.torbedor.ad.plugin.ssp.base.listener.ISspTemplateRenderAdListener
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener
import com.torbedor.ad.plugin.ssp.base.listener.LoadError
import com.torbedor.ad.plugin.ssp.base.load.ServiceLayerAdFilter
import com.torbedor.ad.plugin.testing.PluginTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChuanYueAdapterTest {

    /**
     * Prices decide each load: csj reward ads at 300, gdt reward at 610, kuaishou pid 9005001 at
     * 700 and a csj template at 90. A reward load therefore picks gdt when the slot lists csj and
     * gdt, and kuaishou over csj once kuaishou has started.
     */
    private val ads = AdsTestSupport(
        """{"csj": {"r": [{"title": "csj", "price": 300, "video": true}, {"title": "csj2", "price": 300, "video": true}],
                    "express": [{"title": "template", "price": 90}]},
            "gdt": {"reward": [{"price": 610, "video": true}]}, "kuaishou": {"9005001": [{"price": 700, "video": true}]}}""",
        startSdk = false,
    )

    @After
    fun close() = ads.close()

    /** The host starts the plug-in's SDK through its provider, against the strategy the server serves. */
    private fun startSdk() {
        // REWARD_MIX mixes the csj and gdt reward pids, TASK caches into REWARD_POOL, and FEED_MIX
        // serves the csj template.
        ads.serveStrategy(
            ads.slot("REWARD_MIX", "{}", listOf("csj:r:bid:1005000", "gdt:reward:bid:1105000")),
            ads.slot("TASK", """{"exposePosCache": "REWARD_POOL"}"""),
            ads.slot("FEED_MIX", "{}", listOf("csj:express:bid:1031001")),
        )
        PluginTestHost.host.notices.clear()
        assertTrue(PluginTestHost.provider.initSdk("c1"))
        ads.awaitMain { PluginTestHost.host.notices.takeIf { "strategy from init" in it } }
    }

    /**
     * The defaults ask for one reward-video ad for TASK under REWARD_MIX, with a 5000 ms timeout.
     * The result is typed Any, so each test casts it to what it expects. The !! fails the test if
     * the wait yields no answer.
     */
    private fun load(mode: LoadMode, filter: ServiceLayerAdFilter? = null, type: String = "激励视频", pos: String = "TASK", mixPos: String = "REWARD_MIX"): Any {
        var answer: Any? = null
        SspAdapterManager.createAdLoader().loadMixedAdByParam(
            ads.activity(), listOf(type), null, pos, mixPos, pos, 1, mode, null, filter,
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(list: List<ISspAdEntity<*>>) { answer = list }
                override fun onFail(error: LoadError) { answer = error }
            }, null, 5_000L
        )
        return ads.awaitMain { answer }!!
    }

    @Test
    fun theAdapterStartsTheSdkLoadsTheStrategyAndTellsTheHostConfig() {
        startSdk()
        val notices = PluginTestHost.host.notices
        // Only notices starting with init or strategy are kept, and as a set they must be exactly
        // these three.
        assertEquals(setOf("init", "strategy", "strategy from init"), notices.filter { it.startsWith("init") || it.startsWith("strategy") }.toSet())
        // The SDKs all started: the host config hears it.
        SDKProviderManager.dispatchAllSdkInitFinish()
        // The all-SDKs-finished event must reach the host as an sdks notice.
        assertTrue(ads.awaitMain { notices.takeIf { "sdks" in it } } != null)
        assertTrue(SspAdapterManager.instance.hasRequestStrategy("REWARD_MIX"))
        // The host's ad companies go with the strategy request.
        assertTrue(ads.server.requests().any { it.path == "/strategy" && it.toString().contains("companyIdList=c1") })
    }

    @Test
    fun aMixedLoadHandsTheBestPricedAdOfTheTypesAskedForAsThePluginsEntity() {
        startSdk()
        // gdt's 610 beats csj's 300, so the single ad handed back is gdt's reward entity.
        val best = (load(LoadMode.LoadToReturn) as List<*>).single() as ISspRewardEntity<*>
        assertEquals("gdt" to 610.0, best.adSource to best.price)
        // The caller's filter drops gdt: the csj ad is handed over instead.
        val noGdt = ServiceLayerAdFilter { source, type, main, _: AdSecondType?, _: Int? ->
            source == "gdt" && type == "激励视频" && main == AdMainType.RewardVideo
        }
        // The filter returns true for gdt reward-video ads, which removes them from the choice.
        assertEquals("csj", ((load(LoadMode.LoadToReturn, noGdt) as List<*>).single() as ISspAdEntity<*>).adSource)
        // Loaded to the cache, the ads are then read from it by the plug-in's types alone.
        assertEquals(emptyList<Any>(), load(LoadMode.LoadToCache))
        // LoadToCache answered with an empty list. LoadFromCacheOnly, given no filter, now returns
        // gdt from the cache. A LoadError here fails the test with its text through error().
        val cached = load(LoadMode.LoadFromCacheOnly)
        assertEquals("gdt", ((cached as? List<*> ?: error(cached.toString())).single() as ISspAdEntity<*>).adSource)
    }

    @Test
    fun aTemplateAdIsHandedOverAsThePluginsTemplateEntityAndItsSdkDrawsItsView() {
        startSdk()
        // The template type is asked for under FEED_MIX as both position and mix position, where
        // only the csj template at 90 is listed.
        val template = (load(LoadMode.LoadToReturn, type = "信息流模版", pos = "FEED_MIX", mixPos = "FEED_MIX") as List<*>).single() as ISspTemplateRenderEntity<*>
        var drawn: View? = null
        // The listener keeps the view from onRenderSuccess, and the wait passes once it is set.
        template.render(ads.activity(), object : ISspTemplateRenderAdListener {
            override fun onRenderSuccess(adSource: String, view: View, width: Float, height: Float) { drawn = view }
            override fun onRenderFail(adSource: String, code: Int, message: String) {}
            override fun onAdClick(view: View?, type: Int?) {}
            override fun onAdShow(view: View?, type: Int?) {}
            override fun onAdClose(view: View?) {}
        }, null)
        assertTrue(ads.awaitMain { drawn } != null)
    }

    /* A sandbox of its own, where no network has started yet. */
    @Test
    @Config(instrumentedPackages = ["com.cy.common.base.sdk"])
    fun onAFirstBootTheNetworksWithAStartDelayStartThirteenSecondsLater() {
        ads.serveStrategy(ads.slot("REWARD_MIX", "{}", listOf("csj:r:bid:1005000", "kuaishou:9005001:bid:1205000")), ads.slot("TASK"))
        PluginTestHost.provider.config.notices.clear()
        // Here the SDK is started straight through SspAdapterManager, not through the provider.
        assertTrue(SspAdapterManager.initSdk(null, true, true, null))
        ads.awaitMain { PluginTestHost.host.notices.takeIf { "strategy from init" in it && "sdks" in it } }
        // The cold pass held kuaishou back (its default delay is 6 s); a load meanwhile answers from csj.
        assertEquals(true to false, SDKProviderManager.hasInitSDK("csj") to SDKProviderManager.hasInitSDK("kuaishou"))
        assertEquals("csj", ((load(LoadMode.LoadToReturn) as List<*>).single() as ISspAdEntity<*>).adSource)
        // Twelve seconds of looper time still leave kuaishou unstarted, and one more second starts
        // it. Its start therefore falls between 12 and 13 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertFalse(SDKProviderManager.hasInitSDK("kuaishou"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(SDKProviderManager.hasInitSDK("kuaishou"))
        // The host hears the delayed networks' start too.
        assertEquals(2, ads.awaitMain { PluginTestHost.host.notices.count { it == "sdks" }.takeIf { it == 2 } })
        // With kuaishou up, its 700 outbids csj's 300 in the same slot.
        assertEquals("kuaishou", ((load(LoadMode.LoadToReturn) as List<*>).single() as ISspAdEntity<*>).adSource)
    }
}
