/*
 * Tests flow loads of mixture-render ads under Robolectric against fake csj and sigmob schedules.
 * A slot is written as a list of levels, and each level lists its schedules as source:schedule,
 * with an optional bid mark. The tests check the order of levels, stopping at a non-bidding fill,
 * the events reported to /furl, time limits, schedules banned in the test tools, and the daily cap
 * on middle screens. isForceTest is static, so close resets it to keep the ban out of later tests.
 */
package com.cy.business.ad_core

import com.cy.business.ad_core.tools.TestToolsInit
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import android.widget.FrameLayout
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.load.LoadMode
import com.cy.common.base.manager.MiddleInterstitialManager
import com.cy.common.base.manager.MiddleScreenManager
import com.cy.library.test_tools.TestToolsManager
import com.cy.sdk.testing.AdsTestSupport
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdLoadFlowTest {

    /**
     * Fake answers: csj's c1 at 300 and its splash at 310, sigmob's s1 at 200.
     */
    private val ads = AdsTestSupport(
        """{"csj": {"c1": [{"title": "csj", "imageUrl": "file:///c.png", "price": 300}], "splash": [{"price": 310}]},
            "sigmobSDK": {"s1": [{"title": "sigmob", "imageUrl": "file:///s.png", "price": 200}]}}"""
    )

    @After
    fun close() {
        TestToolsInit.isForceTest = false
        ads.close()
    }

    /**
     * A count of 5 lets a flow return ads from more than one level.
     */
    private fun loadFeed(pos: String): Pair<List<IAdEntity>?, CYError?> =
        ads.load(CYAdSDK.getMixtureRenderLoad(), ads.flow(pos, LoadMode.LoadToReturn, count = 5))

    /**
     * The !! fails the test when the load answered an error instead of ads.
     */
    private fun titles(pos: String) = loadFeed(pos).first!!.map { (it as ISelfRenderEntity).title }

    @Test
    fun levelsRunInOrderAndANonBiddingSuccessStopsTheFlow() {
        // A schedule named none has no fake ad, so it answers with no fill.
        ads.loadStrategy(
            ads.slot("STOP", "{}", listOf("csj:c1"), listOf("sigmobSDK:s1")),
            ads.slot("GO_ON", "{}", listOf("csj:c1:bid"), listOf("sigmobSDK:s1")),
            ads.slot("FALL_THROUGH", "{}", listOf("csj:none"), listOf("sigmobSDK:s1")),
            ads.slot("EMPTY", "{}", listOf("csj:none"), listOf("sigmobSDK:none")),
        )
        // c1 does not bid, so its fill at the first level ends the flow before sigmob is asked.
        assertEquals(listOf("csj"), titles("STOP"))
        // A bidding fill lets the flow go on to the next level, and both ads come back, csj's
        // first.
        assertEquals(listOf("csj", "sigmob"), titles("GO_ON"))
        assertEquals(listOf("sigmob"), titles("FALL_THROUGH"))
        // With every level empty, the load answers NoFill.
        assertEquals(CYError.Load.NoFill, loadFeed("EMPTY").second)
        // The flow's answer reaches the platform through the strategy's report URL.
        val responses = ads.postsTo("/furl", 3).filter { it.contains("ad_flow_resp") }
        assertTrue(responses.any { it.contains("GO_ON") })
        assertTrue(ads.postsTo("/furl", 4).any { it.contains("ad_flow_req_fail") && it.contains("EMPTY") })
        assertTrue(ads.postsTo("/furl", 4).any { it.contains("slot_req_fail") && it.contains("EMPTY") })
    }

    @Test
    fun aLoadReportsItsRequestItsFlowAndEachNetworkRequestWithItsAnswerOnce() {
        // One level with two bidding schedules, of which only csj's fills.
        ads.loadStrategy(ads.slot("TWO", "{}", listOf("csj:c1:bid", "sigmobSDK:none:bid")))
        assertEquals(listOf("csj"), titles("TWO"))
        // Each report body carries an ad_events JSON array; only events of position TWO are kept.
        val events = ads.postsTo("/furl", 6).flatMap { body ->
            JSONArray(JSONObject(body).optString("ad_events", "[]")).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
        }.filter { it.optString("request_pos") == "TWO" }
        // Each event with its schedule id: 1 the csj schedule, which fills, 2 the sigmob one, which does not.
        assertEquals(listOf("ad_flow_req" to 0, "ad_flow_resp" to 0, "ad_req" to 1, "ad_req" to 2, "ad_req_fail" to 2, "ad_resp" to 1,
            "slot_req" to 0, "slot_resp" to 0), events.map { it.getString("event_name") to it.optInt("sid") }.sortedWith(compareBy({ it.first }, { it.second })))
    }

    @Test
    fun aFlowPastItsTimeLimitAnswersTimeoutNoFill() {
        ads.loadStrategy(ads.slot("SLOW", "{}", listOf("csj:c1"), listOf("sigmobSDK:s1")))
        var answer: CYError? = null
        val param = ads.flow("SLOW", LoadMode.LoadToReturn)
        // Gives the first level 200 ms and the whole flow 300 ms.
        param.priorityTimeoutMills = 200
        param.flowTimeoutMills = 300
        CYAdSDK.getMixtureRenderLoad()!!.loadAd(param, object : IAdLoadListener<List<IAdEntity>> {
            override fun onAdFetched(ad: List<IAdEntity>) {}
            override fun onFail(error: CYError) { answer = error }
        })
        // The SDKs answer on the main thread, which runs only after the first level's and the
        // flow's time limits have passed.
        Thread.sleep(800)
        // Both schedules have ads, but the limits expire first, so the answer is TimeoutNoFill.
        assertEquals(CYError.Load.TimeoutNoFill, ads.awaitMain { answer })
    }

    @Test
    fun aScheduleBannedInTheTestToolsIsNotRequested() {
        ads.loadStrategy(ads.slot("BAN", "{}", listOf("csj:c1", "sigmobSDK:s1")))
        // Only in forced test mode do TestToolsManager's bans apply; here csj's c1 is banned for
        // BAN.
        TestToolsInit.isForceTest = true
        TestToolsManager.setScheduleBaned("BAN", "csj", "c1", true)
        assertEquals(listOf("sigmob"), titles("BAN"))
    }

    @Test
    fun aMixtureLoadOfThePlayerFeedAsksForNoMiddleScreenPastItsDailyCount() {
        // The cap is one above the larger of the two process-wide show counts, so a single show
        // reaches it. With counts of 2 and 0 the cap is 3, and one show makes 3. The read-minute
        // range runs from 0 to 1440.
        val dailyCnt = maxOf(MiddleScreenManager.getMiddleScreenShowCount(), MiddleInterstitialManager.getMiddleInterstitialShowCount()) + 1
        ads.loadStrategy(ads.slot("PLAYER_FEED", """{"feedScreenShowCfgList": [{"dailyCnt": $dailyCnt, "dailyReadMinRange": {"start": 0, "end": 1440}}]}""",
            listOf("csj:splash::1001000:MIDDLE_SCREEN")))
        // The one answer is csj's splash, served as a middle screen.
        val middleScreen = ads.load(CYAdSDK.getMixtureRenderLoad(), ads.flow("PLAYER_FEED", LoadMode.LoadToReturn)).first!!.single() as ISplashEntity
        // Rendering into an activity's container and then idling lets the show be counted before
        // the second load.
        middleScreen.render(FrameLayout(ads.activity()), object : ISplashAdListener {})
        ads.idle()
        // Shown once: the day's count is reached, and the schedule is not asked for again.
        assertEquals(CYError.Load.TaskListIsNull, loadFeed("PLAYER_FEED").second)
    }
}
