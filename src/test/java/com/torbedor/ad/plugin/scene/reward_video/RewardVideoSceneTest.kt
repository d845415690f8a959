/*
 * Covers the reward-video scene: task reward videos, the ad-free gift, no fill and refused
 * privacy, the H5 reward, browse-to-earn interstitials, a splash-style reward and the preload
 * commands. start() writes the reward file the server pays from and serves one strategy for every
 * slot. It then starts the SDK through the provider, waits for its strategy notice, sets the
 * host's activity, marks the network online and resets the last show time. send() passes commands
 * to the provider and collects their replies, and finish() waits for the reward_video_finish reply
 * while moving the main clock.
 */
package com.torbedor.ad.plugin.scene.reward_video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.torbedor.ad.plugin.scene.impl.reward_video.R
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cy.common.base.init.CYAdSDK
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.plugin.testing.PluginTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardVideoSceneTest {

    /**
     * startSdk is false, so start() can serve the strategy before the provider's initSdk starts
     * the SDK.
     */
    private val ads = AdsTestSupport(
        """{"csj": {"r": [{"title": "reward", "price": 520, "video": true}], "splash": [{"title": "splash", "price": 310}],
                    "native": [{"title": "native", "imageUrl": "file:///n.png", "price": 150}]}}""",
        startSdk = false,
    )

    /** What the host's page heard, by reward_action. */
    private val replies = mutableListOf<Bundle>()

    @After
    fun close() {
        // Restores privacy consent, which the no-fill test turns off; the host outlives each test.
        PluginTestHost.host.privacyAgreed = true
        ads.close()
    }

    /**
     * The reward mix's schedule can be swapped, and the no-fill test passes a csj key that has no
     * inventory.
     */
    private fun start(rewardSchedule: String = "csj:r:bid:1005000") {
        val rewards = File.createTempFile("rewards", ".json").apply {
            // Gift lists keyed by task id: task1 pays 10 gold, and free grants ad_free for 30.
            writeText("""{"task1": [{"gift_type": "gold", "amount": 10}], "free": [{"gift_type": "ad_free", "amount": 30}]}""")
            deleteOnExit()
        }
        ads.server.setRewardFile(rewards.toPath())
        // The welfare slots share WELFARE_POOL, a cache pool of two, and their prizeViewSec values
        // of 3, 0 and 10 are the viewing times the browse test checks against.
        ads.serveStrategy(
            ads.slot("REWARD_MIX", """{"exposePosCache": "SCENE_REWARD_POOL"}""", listOf(rewardSchedule)),
            ads.slot("VIDEO_WELFARE_GOLD", """{"exposePosCache": "SCENE_REWARD_POOL"}"""),
            ads.slot("SIGN_WINDOW_VIDEO", """{"exposePosCache": "SIGN_POOL"}"""),
            ads.slot("WELFARE_BROWSE", """{"prizeViewSec": 3, "cachePoolDest": "WELFARE_POOL"}""", listOf("csj:r:bid:1005000")),
            ads.slot("WELFARE_BROWSE_NOW", """{"prizeViewSec": 0, "cachePoolDest": "WELFARE_POOL"}""", listOf("csj:r:bid:1005000")),
            ads.slot("WELFARE_SPLASH", """{"prizeViewSec": 10, "cachePoolDest": "WELFARE_POOL"}""", listOf("csj:splash::1001000:SPLASH")),
            // A self-render ad shown as the interstitial, until its close button.
            """{"slotId": "WELFARE_BROWSE_PAGE", "slotCfg": {"prizeViewSec": 3, "cachePoolDest": "WELFARE_POOL"}, "rule": [{"priority": 1,
                "strategies": [{"id": 99, "source": "csj", "pid": "native", "bidding": "NO", "codeApiType": "1005000", "mixAdType": "rewardToSelfRender"}]}]}""",
            ads.slot("WELFARE_POOL", """{"cachePoolNumber": 2, "isCachePool": "YES"}"""),
        )
        PluginTestHost.host.notices.clear()
        // initSdk must return true, and the wait ends once the host has received the "strategy
        // from init" notice.
        assertTrue(PluginTestHost.provider.initSdk(null))
        ads.awaitMain { PluginTestHost.host.notices.takeIf { "strategy from init" in it } }
        PluginTestHost.host.activity = ads.activity()
        // The device is online.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Each test's clock starts over: the last show is long past.
        RewardVideoManager.instance().lastShowTime = 0
        // Two seconds on the main clock let the start-up work run before the first command.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * Every command carries the same action and sub-task ids, and only the command, position and
     * task vary; null replies are dropped.
     */
    private fun send(command: String, adPos: String, taskId: String): Bundle? =
        PluginTestHost.provider.transact(Bundle().apply {
            putString("transact_command", command)
            putString("adPos", adPos)
            putString("actionId", "a1"); putString("taskId", taskId); putString("subTaskId", "s1")
        }) { reply, _ -> reply?.let { replies += it } }

    /** The finish reply, letting the page's clock run as the plug-in's delays need. */
    private fun finish(): Bundle = ads.awaitMain {
        // Each poll moves the main looper 100 ms ahead, so delayed steps advance while awaitMain
        // waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        replies.lastOrNull { it.getString("reward_action") == "reward_video_finish" }
    }!!

    @Test
    fun aTaskRewardVideoShowsClaimsTheGiftAndRepliesTheCallbackData() {
        start()
        send("command_show_reward_video", "VIDEO_WELFARE_GOLD", "task1")
        val finish = finish()
        assertTrue(finish.getBoolean("reward_video_success"))
        // The callback data is JSON that names the task the command gave.
        assertTrue(finish.getString("reward_callback_data")!!.contains("\"task_id\":\"task1\""))
        assertTrue(replies.any { it.getString("reward_action") == "reward_video_on_show" })
        // Exactly one claim reaches the reward server.
        assertEquals(1, ads.server.posts("/reward").size)
    }

    @Test
    fun anAdFreeGiftGrantsAdFreeTimeAndClosesTheBanner() {
        start()
        var closeBanner = false
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { closeBanner = true }
        }, IntentFilter("close_banner_view"))
        send("command_show_reward_video", "VIDEO_WELFARE_GOLD", "free")
        finish()
        // The ad_free gift puts ShortPlayAdFreeManager into ad-free time, and the
        // "close_banner_view" local broadcast goes out.
        assertTrue(ShortPlayAdFreeManager.isAdFree())
        assertTrue(closeBanner)
    }

    @Test
    fun noFillRepliesNoVideoAndWithoutPrivacyNothingLoads() {
        start("csj:none:bid:1005000")
        send("command_show_reward_video", "SIGN_WINDOW_VIDEO", "task1")
        // With no inventory, the finish reply flags no video and a toast is shown.
        assertTrue(finish().getBoolean("reward_video_no_video"))
        assertEquals("当前暂无视频可播，请稍后再试", ShadowToast.getTextOfLatestToast())
        replies.clear()
        PluginTestHost.host.privacyAgreed = false
        // Two seconds pass before the retry; with consent off, the command raises the privacy
        // toast and sends no reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        send("command_show_reward_video", "SIGN_WINDOW_VIDEO", "task1")
        ads.idle()
        assertEquals("需同意隐私协议才能获得奖励哦", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Bundle>(), replies)
    }

    @Test
    fun theH5RewardClaimsTheTaskWithoutAVideo() {
        start()
        // With an empty adPos, the H5 command claims task1 without showing a video and still sends
        // a finish reply.
        send("command_reward_from_h5", "", "task1")
        assertTrue(finish().getBoolean("reward_video_success"))
    }

    @Test
    fun aBrowseToEarnInterstitialRewardsOnlyOnceItsViewingTimeIsReached() {
        start()
        // The interstitial closes at once: three seconds were asked for.
        send("command_show_interstitial_reward", "WELFARE_BROWSE", "task1")
        // Closed at once, the three-second page fails with a toast, while the same flow with
        // prizeViewSec 0 succeeds.
        assertEquals(false, finish().getBoolean("reward_video_success"))
        assertEquals("浏览时间不足，奖励获取失败", ShadowToast.getTextOfLatestToast())
        replies.clear()
        send("command_show_interstitial_reward", "WELFARE_BROWSE_NOW", "task1")
        assertTrue(finish().getBoolean("reward_video_success"))
        // A page that stays open past its three seconds rewards, then closes by its button.
        replies.clear()
        send("command_show_interstitial_reward", "WELFARE_BROWSE_PAGE", "task1")
        val activity = PluginTestHost.host.activity!!
        // Waits for the close button that the self-render interstitial draws in the host's
        // activity.
        val close = ads.awaitMain { activity.findViewById<View>(R.id.iv_close) }!!
        // Four seconds run past the page's three, and the test waits for the third post to /reward
        // before closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        ads.postsTo("/reward", 3)
        close.performClick()
        assertTrue(finish().getBoolean("reward_video_success"))
    }

    @Test
    fun aSplashStyleRewardRewardsOnTheAdsClick() {
        start()
        send("command_show_splash_reward", "WELFARE_SPLASH", "task1")
        val activity = PluginTestHost.host.activity!!
        // Waits until the splash container has a child, the splash view the SDK drew.
        val container = ads.awaitMain { activity.window.decorView.findViewById<ViewGroup>(R.id.splash_container)?.takeIf { it.childCount > 0 } }!!
        // The splash that the SDK drew.
        container.getChildAt(0).performClick()
        ads.idle()
        // The close button that a click adds.
        container.getChildAt(container.childCount - 1).performClick()
        // The last child is the close button that the click added, and closing after the click
        // finishes with success.
        assertTrue(finish().getBoolean("reward_video_success"))
    }

    @Test
    fun thePreloadCommandsLoadARewardVideoIntoTheCache() {
        start()
        // The SDKs have started, and the strategy has loaded.
        PluginTestHost.provider.transact(Bundle().apply { putString("transact_command", "command_pre_load_reward_video_on_strategy_loaded") }, null)
        PluginTestHost.provider.transact(Bundle().apply { putString("transact_command", "command_on_strategy_loaded") }, null)
        // The wait ends once the mix pool's first reward price for VIDEO_WELFARE_GOLD is above
        // zero, and that price must be the inventory's 520.
        assertTrue(ads.awaitMain { CYAdSDK.getFirstAdPriceInMixPool("VIDEO_WELFARE_GOLD", com.cy.common.base.constant.adtype.AdMainType.RewardVideo).takeIf { it > 0 } } == 520.0)
    }
}
