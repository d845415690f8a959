package com.torbedor.ad.plugin.scene.impl.short_video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.api.Callback
import com.torbedor.ad.api.IAdPosManager
import com.torbedor.ad.plugin.base.util.Util
import com.torbedor.ad.plugin.scene.reward_video.ShortPlayAdFreeManager
import com.torbedor.ad.plugin.testing.PluginTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/*
 * InsertAdManager keeps the day's feed state for the process, as the player's state is; the
 * scene's tests get a sandbox (class loader) of their own, so they start from a fresh day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.torbedor.ad.plugin.scene.impl.short_video"])
class ShortVideoSceneTest {

    private val ads = AdsTestSupport(
        """{"csj": {"a": [{"title": "feed", "imageUrl": "file:///a.png", "price": 300}]}}""",
        startSdk = false,
    )

    /** What the host's player heard from its slot. */
    private val replies = mutableListOf<Bundle>()
    private val callback = Callback { bundle, _ -> replies += bundle }

    private val activity by lazy { ads.activity() }

    @Before
    fun start() {
        val pool = """{"exposePosCache": "PLAYER_POOL"}"""
        ads.serveStrategy(
            ads.slot("INSERT_TACTIC", """{"isShowAd": true, "insertShowPositionList": [1],
                "firstAdCfg": {"isShowAd": true, "firstAdShow": 2, "firstAdStyleType": 1, "forceAdShowSec": 4}}"""),
            ads.slot("FIRST_Q_INSERT_MIX", pool, listOf("csj:a:bid:1003000")),
            ads.slot("FIRST_P_INSERT_MIX", pool, listOf("csj:a:bid:1003000")),
            ads.slot("BOTTOM_TACTIC", """{"isShowAd": true, "refreshTimeSec": 20}"""),
            ads.slot("BOTTOM_MIX", """{"exposePosCache": "BANNER_POOL"}""", listOf("csj:a:bid:1003000")),
        )
        feed = PlayerFeed(ads, activity, callback)
    }

    private lateinit var feed: PlayerFeed

    @After
    fun close() {
        // The host's context outlives a test here: the ad-free time one test grants ends with it.
        PluginTestHost.host.getAppContext().getSharedPreferences("com.torbedor.ad.plugin.ad_free", 0).edit().clear().commit()
        ads.close()
    }

    private fun slot(adPos: String, container: ViewGroup = FrameLayout(activity), extras: Bundle = Bundle()): IAdPosManager =
        PluginTestHost.provider.getAdPosManager(activity, container, adPos, extras, callback)!!

    private fun reply(command: String): Bundle? = ads.awaitMain { replies.lastOrNull { it.getString("transact_command") == command } }

    @Test
    fun aMiddleAdIsDecidedLoadedHandedOverShownParkedAndAsksForTheNextPlayAtItsEnd() {
        val player = feed.player
        // What the host's page hears of the middle ad's show and hide.
        val broadcasts = mutableListOf<String?>()
        Util.registerReceiverLocalBroadCast(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts += intent.action }
        }, IntentFilter("action_middle_episode_ad_show").apply { addAction("action_middle_episode_ad_hide") })
        assertEquals(0, feed.next(1).getInt("item_type"))
        feed.preloadFirstViewAd("FIRST_Q_INSERT_MIX")
        // The day's second video reaches firstAdShow: the first-view ad, which parks, goes after it.
        val next = feed.next(2)
        assertEquals("FIRST_Q_INSERT_MIX" to "park", next.getString("position") to next.getString("item_sub_type"))

        player.loadAd(activity, next)
        assertNotNull(reply("COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE"))
        val view = player.getAdView(activity, next)!!
        player.onAdShow(activity, Bundle().apply {
            putInt("COMMAND_MIDDLE_AD_HASH_CODE", view.hashCode()); putInt("PLAY_TYPE", 1)
            putString("playId", "7"); putString("episode_id", "3")
        })
        val tip = player.transactObject(0, Bundle().apply {
            putString("transact_command", "COMMAND_MIDDLE_AD_GET_BOTTOM_TIP"); putInt("COMMAND_MIDDLE_AD_HASH_CODE", view.hashCode())
        }, callback) as ViewGroup
        assertEquals("4秒后可上滑继续观看", (tip.getChildAt(0) as TextView).text.toString())
        ads.idle()
        assertEquals(listOf("action_middle_episode_ad_show"), broadcasts)

        // An image ad stands for a 15 s video: at its end the host is asked for the next play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertNotNull(reply("COMMAND_GOTO_NEXT_PLAY"))
        player.onAdDismiss(activity, Bundle())
        ads.idle()
        assertEquals("action_middle_episode_ad_hide", broadcasts.last())
    }

    private fun playState(vip: Boolean = false, fee: Boolean = false) = Bundle().apply {
        putBoolean("isVip", vip); putBoolean("isFee", fee); putBoolean("canPlay", true); putInt("playId", 7)
    }

    /** What the banner last told the host of its show, letting the page's clock run as its delays need. */
    private fun bannerShown(expected: Boolean): Boolean? = ads.awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        replies.lastOrNull { it.containsKey("param_bottom_banner_show") }?.getBoolean("param_bottom_banner_show")?.takeIf { it == expected }
    }

    @Test
    fun theBottomBannerShowsForAFreeUserHidesForVipOrPaidDramaAndClosesOnTheAdFreeBroadcast() {
        val container = FrameLayout(activity)
        val banner = slot("BOTTOM_MIX", container, Bundle().apply { putString("from", "player") })
        // The banner's view sits in a wrapper at the bottom of the host's container.
        fun onPage() = (container.getChildAt(0) as ViewGroup?)?.childCount == 1
        for (hidden in listOf(playState(vip = true), playState(fee = true))) {
            replies.clear()
            banner.loadAd(activity, playState())
            assertEquals(true, bannerShown(true))
            assertTrue(onPage())
            banner.loadAd(activity, hidden)
            assertFalse(onPage())
            // Nor does it come back on the next refresh.
            replies.clear()
            assertNull(bannerShown(true))
        }
        banner.loadAd(activity, playState())
        assertEquals(true, bannerShown(true))
        Util.sendLocalBroadCast(Intent("close_banner_view"))
        assertEquals(false, bannerShown(false))
    }

    @Test
    fun theUserIsInFreeWhileTheAdFreeTimeRuns() {
        val player = feed.player
        val ask = Bundle().apply { putString("transact_command", "command_is_usr_in_free") }
        assertEquals("false", player.transact(ask, null).getString("param_is_usr_in_free"))
        ShortPlayAdFreeManager.setRewardAdFreeTime(30)
        assertEquals("true", player.transact(ask, null).getString("param_is_usr_in_free"))
    }
}
