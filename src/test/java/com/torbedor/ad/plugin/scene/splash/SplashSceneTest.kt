/*
 * Drives the plug-in's splash path under Robolectric the way a host does. Each test first calls
 * start, which serves a two-slot strategy and waits for the SDK to load it. showSplash then asks
 * the provider for a splash view over transact and passes a Messenger whose Handler appends every
 * message code to the shared messages list. The tests advance the main looper's clock and check
 * the codes heard, the view's children, cache reuse, the show gate and the spacing of reward-video
 * splashes.
 */
package com.torbedor.ad.plugin.scene.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.View
import android.widget.TextView
import com.cy.app.provider.R
import com.cy.common.base.manager.ScreenRewardVideoManager
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.plugin.testing.PluginTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashSceneTest {

    /**
     * The csj inventory holds one splash at 310, one reward video at 520 and one native image ad
     * at 150. The SDK is started by each test through the provider in start.
     */
    private val ads = AdsTestSupport(
        """{"csj": {"splash": [{"title": "splash", "price": 310}], "r": [{"title": "reward", "price": 520, "video": true}],
                    "native": [{"title": "native", "imageUrl": "file:///n.png", "price": 150}]}}""",
        startSdk = false,
    )

    /** What the host's splash page heard: 31 rendered, 22 finished. */
    private val messages = mutableListOf<Int>()

    @After
    fun close() = ads.close()

    /**
     * SCREEN_MIX gets one schedule entry per comma-separated item, so "a,b" yields two. rewardCfg
     * is pasted inside the single start-type entry after endTime, so it must open with a comma.
     * The window from 0 to 9999999999999 covers any current time.
     */
    private fun slots(schedule: String, showAd: Boolean = true, rewardCfg: String = "") = arrayOf(
        ads.slot("SCREEN_MIX", """{"exposePosCache": "SCREEN_POOL"}""", schedule.split(",")),
        ads.slot("SCREEN_TACTIC", """{"isShowAd": $showAd, "screenStartTypeCfgList": [{"startTime": 0, "endTime": 9999999999999$rewardCfg}]}"""),
    )

    private fun start(schedule: String, rewardCfg: String = "") {
        ads.serveStrategy(*slots(schedule, rewardCfg = rewardCfg))
        PluginTestHost.host.notices.clear()
        assertTrue(PluginTestHost.provider.initSdk(null))
        ads.awaitMain { PluginTestHost.host.notices.takeIf { "strategy from init" in it } }
    }

    /** The host asks for a splash view for its page and shows it; the view, or null. */
    private fun showSplash(hot: Boolean): SplashViewKotlin? {
        val activity = ads.activity()
        PluginTestHost.host.activity = activity
        val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) { messages += msg.what }
        })
        var view: SplashViewKotlin? = null
        val reply = PluginTestHost.provider.transact(Bundle().apply {
            putString("transact_command", "command_get_splash_view")
            putParcelable("splash_messenger", messenger)
            putBoolean("is_hot_splash", hot)
        }) { _, args -> view = args[0] as SplashViewKotlin }
        assertEquals(view != null, reply!!.getBoolean("has_splash_view"))
        // The view is attached to the page before loadAd. The wait then holds until the first code
        // arrives.
        view?.let {
            activity.setContentView(it)
            it.loadAd()
            ads.awaitMain { messages.firstOrNull() }
        }
        return view
    }

    @Test
    fun aColdStartSplashRendersInTheViewTellsTheHostAndFinishesWhenItCloses() {
        start("csj:splash::1001000:SPLASH")
        val view = showSplash(hot = false)!!
        assertEquals(31, messages.first())
        assertEquals(1, view.mAdRoot.childCount)
        // Six seconds of looper time let the splash run to its close. distinct() drops repeated
        // codes, so only the order rendered-then-finished is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf(31, 22), messages.distinct())
    }

    @Test
    fun aHotStartTakesTheSplashThatWasLoadedIntoTheCache() {
        start("csj:splash::1001000:SPLASH")
        PluginTestHost.provider.transact(Bundle().apply { putString("transact_command", "command_init_load_splash") }, null)
        // Counts the POSTs to /furl that carry ad_flow_resp. The preload must produce at least one
        // before the baseline is taken.
        val flows = { ads.postsTo("/furl", 0).count { it.contains("ad_flow_resp") } }
        ads.awaitMain { flows().takeIf { it > 0 } }
        val loaded = flows()
        showSplash(hot = true)
        assertEquals(31, messages.first())
        // No second load: the cached splash answered.
        assertEquals(loaded, flows())
    }

    @Test
    fun aSelfRenderAdShowsAsASplashScreenWithItsSkipCountdown() {
        start("csj:native::1003000:SELF_RENDER")
        val view = showSplash(hot = false)!!
        val skip = view.findViewById<TextView>(R.id.tv_skip)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        ads.idle()
        assertEquals(22, messages.last())
    }

    @Test
    fun noFillFinishesTheSplashAndTheGateKeepsItAwayWhenTheConfigSaysSo() {
        // The schedule names a type the inventory has no ads for, so nothing fills and no render
        // code comes before the finish.
        start("csj:none::1001000:SPLASH")
        showSplash(hot = false)
        assertEquals(listOf(22), messages)
        messages.clear()
        // With the strategy reloaded with isShowAd false, the provider hands back no view and
        // nothing reaches the Messenger.
        ads.loadStrategy(*slots("csj:splash::1001000:SPLASH", showAd = false))
        assertEquals(null, showSplash(hot = false))
        assertFalse(messages.isNotEmpty())
    }

    @Test
    fun aRewardVideoSplashWaitsItsGapOfPlainSplashes() {
        // isAddRewardScreen turns reward splashes on, with a total cap of 1000 and a display gap
        // of 1.
        start("csj:splash:bid:1001000:SPLASH,csj:r:bid:1005000", """, "isAddRewardScreen": true, "rewardScreenTotalCnt": 1000, "rewardScreenDisplaySep": 1""")
        // The last splash was a reward video.
        ScreenRewardVideoManager.onRewardAdShow("SCREEN_MIX")
        // Each pass measures how many reward-video shows one splash added, as the difference of
        // the counter before and after.
        val rewardShows = (1..2).map {
            val before = ScreenRewardVideoManager.getRewardVideoShowCount()
            messages.clear()
            showSplash(hot = false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            ScreenRewardVideoManager.getRewardVideoShowCount() - before
        }
        // With a gap of one splash: a plain splash, then a reward video again.
        assertEquals(listOf(0, 1), rewardShows)
    }
}
