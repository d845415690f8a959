package com.torbedor.ad.plugin.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/* The start's own sandbox: the provider installs its host config once, as in a run of the start. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.torbedor.ad.plugin.start"])
class PluginStartTest {

    @Test
    fun theStartMapsTheRouteStartsTheProviderAndATaskRewardVideoIsClaimed() {
        val printed = mutableListOf<String>()
        HostSession(File("start/strategy.json"), File("start/inventory.json"), File("start/rewards.json")) { printed += it }.use {
            it.start().send(listOf("reward"))
        }
        assertTrue(printed.toString(), printed.any { it.startsWith("reward video:") && "reward_video_success=true" in it && "\"task_id\":\"task1\"" in it })
    }
}
