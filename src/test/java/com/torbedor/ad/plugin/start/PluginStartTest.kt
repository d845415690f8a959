package com.torbedor.ad.plugin.start

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/* The start's own sandbox: the provider installs its host config once, as in a run of the start. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.torbedor.ad.plugin.start"])
class PluginStartTest {

    /** The flows the server heard of, by their end, for the request position. */
    private fun HostSession.flows(pos: String): Int {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }
        return server.posts("/furl").count { "ad_flow_resp" in it && pos in it }
    }

    @Test
    fun theStartMapsTheRouteStartsTheProviderAndATaskRewardVideoIsClaimedFromThePreload() {
        val printed = mutableListOf<String>()
        HostSession(File("start/strategy.json"), File("start/inventory.json"), File("start/rewards.json")) { printed += it }.use {
            it.start()
            // No strategy was stored: the reward video preload ran once the strategy had loaded.
            assertEquals(1, it.flows("REWARD_MIX"))
            it.send(listOf("reward"))
            // The task's video came from that preload, with no new load.
            assertEquals(1, it.flows("REWARD_MIX"))
        }
        assertTrue(printed.toString(), printed.any { it.startsWith("reward video:") && "reward_video_success=true" in it && "\"task_id\":\"task1\"" in it })
    }
}
