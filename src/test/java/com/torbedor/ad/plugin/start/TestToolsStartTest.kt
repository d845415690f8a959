package com.torbedor.ad.plugin.start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/* A sandbox of its own: the SDK starts once there, in debug mode, as a host built for debugging starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.torbedor.ad.plugin.start", "com.cy.library.test_tools"])
class TestToolsStartTest {

    @Test
    fun inADebugBuildTheToolsListEachPositionsSchedulesAndOneBannedThereIsNotLoaded() {
        val printed = mutableListOf<String>()
        HostSession(File("start/strategy.json"), File("start/inventory.json"), File("start/rewards.json"), debug = true) { printed += it }.use {
            it.start().send(listOf("test_tools"))
            assertTrue(printed.toString(), printed.any { it.startsWith("test tools: [开屏]SCREEN_MIX 屏蔽 csj csj_splash") })
            assertTrue(printed.contains("test tools: 特殊区域开关-中插信息流"))
            // The tester bans kuaishou's schedule of REWARD_MIX.
            val items = ShadowAlertDialog.getLatestAlertDialog().listView
            items.performItemClick(null, (0 until items.adapter.count).first { "REWARD_MIX 屏蔽 kuaishou" in items.adapter.getItem(it).toString() }, 0)
            // The first task's video was preloaded; the second one is loaded, without kuaishou's better priced one.
            it.send(listOf("reward", "reward"))
        }
        val finished = printed.filter { it.startsWith("reward video:") && "reward_video_finish" in it }
        assertEquals(listOf("2", "2"), finished.map { Regex("\"sid\":\"(\\d+)\"").find(it)!!.groupValues[1] })
    }
}
