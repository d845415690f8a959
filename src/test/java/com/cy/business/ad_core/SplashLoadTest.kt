/*
 * Tests splash loads under Robolectric for three kinds of schedule: a plain splash, a self-render
 * ad drawn with a skip countdown, and a reward video shown in the splash's place. splash puts the
 * container either in an activity's content or on the application alone, and it returns the events
 * the listener heard in order, once the first event has arrived and the main looper is idle.
 */
package com.cy.business.ad_core

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cy.app.provider.R
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.load.LoadMode
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashLoadTest {

    private val ads = AdsTestSupport(
        """{"csj": {"splash": [{"title": "splash", "price": 310}],
                    "native": [{"title": "native", "imageUrl": "file:///n.png", "price": 150}],
                    "r": [{"title": "reward", "price": 520, "video": true}]}}"""
    )

    @After
    fun close() = ads.close()

    /** Loads the position's splash into a container of an activity (or of the app); what the listener heard. */
    private fun splash(pos: String, inActivity: Boolean = true): Pair<FrameLayout, MutableList<String>> {
        val activity = ads.activity()
        // Without inActivity, the container belongs to no activity, so anything that needs an
        // activity cannot show.
        val container = if (inActivity) FrameLayout(activity).also { activity.setContentView(it) } else FrameLayout(activity.application)
        val events = mutableListOf<String>()
        val param = FlowLoadParam.Builder(LoadMode.LoadToReturn).setRequestPos(pos).setAdContainer(container)
            .setPriorityTimeoutMills(2_000).build()
        CYAdSDK.loadSplash(param, object : ISplashAdListener {
            override fun onAdFetched(ads: List<IAdEntity>) { events += "fetched" }
            override fun onFail(error: CYError) { events += "fail ${error.code}" }
            override fun onAdShow(ad: IAdEntity) { events += "show" }
            override fun onAdClick(ad: IAdEntity) { events += "click" }
            override fun onAdClose(adSource: String) { events += "close" }
        })
        ads.awaitMain { events.firstOrNull() }
        ads.idle()
        return container to events
    }

    @Test
    fun aSplashIsRenderedInTheContainerAndClosesByItself() {
        // The fifth field of the schedule string gives the form the ad is served in.
        ads.loadStrategy(ads.slot("SCREEN_A", "{}", listOf("csj:splash::1001000:SPLASH")))
        val (container, events) = splash("SCREEN_A")
        // A single child in the container means the splash view was added.
        assertEquals(1, container.childCount)
        // Six seconds on the main clock lets the splash close by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // The fetched events and repeats are dropped, so only the order of show and close is
        // checked.
        assertEquals(listOf("show", "close"), events.filter { it != "fetched" }.distinct())
    }

    @Test
    fun aSelfRenderAdShowsAsASplashWithASkipCountdown() {
        ads.loadStrategy(ads.slot("SCREEN_B", "{}", listOf("csj:native::1003000:SELF_RENDER")))
        val (container, events) = splash("SCREEN_B")
        val skip = container.findViewById<TextView>(R.id.tv_skip)
        assertEquals(View.VISIBLE, skip.visibility)
        // The countdown starts at 5.
        assertEquals("跳过 5", skip.text.toString())
        // Clicking skip closes the splash before the countdown ends.
        skip.performClick()
        ads.idle()
        assertEquals("close", events.last())
    }

    @Test
    fun aRewardVideoInTheSplashsPlaceClosesTheSplashAtOnceAndAgainAtItsEnd() {
        ads.loadStrategy(ads.slot("SCREEN_C", "{}", listOf("csj:r::1005000:REWARDED_VIDEO")))
        // The splash closes as soon as the video takes its place; the video then shows and closes.
        assertEquals(listOf("close", "show", "close"), splash("SCREEN_C").second)
        // Where it can't show, for want of an activity, the splash still closes.
        assertEquals(listOf("close"), splash("SCREEN_C", inActivity = false).second)
    }
}
