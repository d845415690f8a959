/*
 * Drives the short-video feed's middle-episode slot through PlayerFeed. It checks that a reward
 * item plays its video, and that a daily mix cap of one then keeps reward videos out of the next
 * slot. The test serves an INSERT_TACTIC strategy with a reward pool, marks the network online and
 * preloads the first-view ad. It then loads and shows the reward item with host commands, reading
 * each outcome from the replies the callback collects.
 */
package com.torbedor.ad.plugin.scene.impl.short_video

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.testing.PluginTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/* A sandbox of its own, as ShortVideoSceneTest: the day's feed starts fresh. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.reward"])
class InsertRewardVideoTest {

    /**
     * startSdk is false because PlayerFeed starts the SDK itself, against the strategy this test
     * serves.
     */
    private val ads = AdsTestSupport("""{"csj": {"r": [{"title": "reward", "price": 520, "video": true}]}}""", startSdk = false)

    private val replies = mutableListOf<Bundle>()
    /**
     * Every reply the plug-in sends back is kept in order; the test clears the list before a step
     * so it reads only that step's replies.
     */
    private val callback = Callback { bundle, _ -> replies += bundle }

    @After
    fun close() = ads.close()

    @Test
    fun aRewardItemOfTheFeedPlaysItsVideoOnceADayAsTheCapSays() {
        val pool = """{"exposePosCache": "REWARD_ITEM_POOL"}"""
        // With firstAdShow 2, moving to the second video returns the ad item, and dailyMixSumCnt 1
        // is the cap the second half checks; both positions bid the same csj reward inventory.
        ads.serveStrategy(
            ads.slot("INSERT_TACTIC", """{"isShowAd": true, "insertShowPositionList": [1],
                "firstAdCfg": {"isShowAd": true, "firstAdShow": 2, "firstAdStyleType": 2, "forceAdShowSec": 0},
                "usrEcpmShowCfgList": [{"ecpmStart": 0, "ecpmEnd": 100000, "adInterval": 2, "forceAdShowSec": 0, "forceAdInterval": 9}],
                "midInsertDisplayStrategyCfg": {"midInsertDisplaySwitch": true, "userStrategyCfgList": [{"dailyMixSumCnt": 1, "adStartCnt": 1, "adSep": 0}]}}"""),
            ads.slot("FIRST_P_INSERT_MIX", pool, listOf("csj:r:bid:1005000")),
            ads.slot("NEXT_P_INSERT_MIX", pool, listOf("csj:r:bid:1005000")),
        )
        val activity = ads.activity()
        val feed = PlayerFeed(ads, activity, callback)
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so the device reads as online.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val player = feed.player
        feed.next(1)
        feed.preloadFirstViewAd("FIRST_P_INSERT_MIX")
        val item = feed.next(2)
        // Item type 2 is what the host gets for a reward item.
        assertEquals(2, item.getInt("item_type"))

        replies.clear()
        player.loadAd(activity, item)
        // Waits on the main looper for the cache-only load's completion reply, whose flag says the
        // slot holds a reward video.
        val loaded = ads.awaitMain { replies.lastOrNull { it.getString("transact_command") == "COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE" } }!!
        assertTrue(loaded.getBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD"))
        assertNotNull(player.getAdView(activity, loaded))
        // The page has been up longer than the show's one-second debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The show command goes to the provider, not the slot, with the same callback, so its
        // reward_action replies land in the same list.
        PluginTestHost.provider.transact(Bundle().apply { putString("transact_command", "command_show_insert_reward_video") }, callback)
        assertNotNull(ads.awaitMain { replies.lastOrNull { it.getString("reward_action") == "reward_video_finish" } })
        assertTrue(replies.any { it.getString("reward_action") == "reward_video_on_show" })

        // The host passes the reward item: the day's one reward is spent, so the next ad slot, which
        // has only reward videos, gets no reward video.
        feed.next(3, 2)
        // One video before the next ad, its slot's ads load into the cache.
        feed.next(4)
        // Waits until a report posted to /furl names NEXT_P_INSERT_MIX, which shows that the next
        // slot's load has run.
        ads.awaitMain { ads.server.posts("/furl").firstOrNull { "NEXT_P_INSERT_MIX" in it } }
        val nextItem = feed.next(5)
        // Item 5 carries the next ad slot's position.
        assertEquals("NEXT_P_INSERT_MIX", nextItem.getString("position"))
        replies.clear()
        player.loadAd(activity, nextItem)
        val nextLoaded = ads.awaitMain { replies.lastOrNull { it.getString("transact_command") == "COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE" } }!!
        // With the day's one reward spent, the next slot's load completes without a reward video.
        assertFalse(nextLoaded.getBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD"))
    }
}
