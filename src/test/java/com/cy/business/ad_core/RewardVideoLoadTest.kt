/*
 * Tests reward-video loads under Robolectric: answering from the cache without a new flow, and
 * skipping a source past its show cap. loadReward waits on the main looper for the answer and
 * returns it with the flow's unique id, so that the tests can find that flow in the reports.
 */
package com.cy.business.ad_core

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.LoadMode
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RewardVideoLoadTest {

    private val ads = AdsTestSupport("""{"csj": {"r": [{"title": "reward", "price": 520, "video": true}]},
        "kuaishou": {"9005001": [{"title": "ks reward", "price": 610, "video": true}]}}""")

    @After
    fun close() = ads.close()

    /**
     * The !! in the return fails the test when no answer arrived.
     */
    private fun loadReward(mode: LoadMode, pos: String = "REWARD"): Pair<String, Pair<List<IRewardEntity>?, CYError?>> {
        val param = ads.flow(pos, mode)
        var answer: Pair<List<IRewardEntity>?, CYError?>? = null
        CYAdSDK.loadRewardAd(param, object : IAdLoadListener<List<IRewardEntity>> {
            override fun onAdFetched(ad: List<IRewardEntity>) { answer = ad to null }
            override fun onFail(error: CYError) { answer = null to error }
        })
        return param.flowUniqueId to ads.awaitMain { answer }!!
    }

    @Test
    fun aRewardLoadsToTheCacheAndAnExpensiveCachedOneAnswersWithoutALoad() {
        // The pool holds two rewards, and a cached ad priced above 500 may answer at once.
        ads.loadStrategy(
            ads.slot("REWARD", """{"cachePoolDest": "REWARD_POOL", "directLoadECPMCent": 500}""", listOf("csj:r:bid")),
            """{"slotId": "REWARD_POOL", "slotCfg": {"cachePoolNumber": 2, "isCachePool": "YES"}}""",
        )
        val (loadId, loaded) = loadReward(LoadMode.LoadToCacheToReturn)
        assertEquals(520.0, loaded.first!!.single().price, 0.0)
        // A LoadToCache load answers an empty list and fills the pool again.
        assertEquals(emptyList<IRewardEntity>(), loadReward(LoadMode.LoadToCache).second.first)

        // The cached reward is priced over the position's direct price: it answers at once.
        val (cachedId, cached) = loadReward(LoadMode.LoadToCacheToReturn)
        assertEquals(520.0, cached.first!!.single().price, 0.0)
        // Only the first load's flow id should show up in an ad_flow_resp report.
        val flows = ads.postsTo("/furl", 2).filter { it.contains("ad_flow_resp") }
        assertTrue(flows.any { it.contains(loadId) })
        assertTrue(flows.none { it.contains(cachedId) })
    }

    /* A sandbox of its own: the show counts are kept for the process, and other tests show reward videos. */
    @Test
    @Config(instrumentedPackages = ["com.cy.common.base.manager"])
    fun aSourcePastItsShowCapAtTheExposePositionIsNotHandedOut() {
        // The position caps kuaishou at one show; kuaishou's bid of 610 beats csj's 520.
        ads.loadStrategy(
            ads.slot("BROWSE", """{"cachePoolDest": "BROWSE_POOL", "adShowFreqCfgList":
                [{"platform": "kuaishou", "startMsTs": 1, "endMsTs": 9999999999999, "showLimitCnt": 1}]}""",
                listOf("kuaishou:9005001:bid:1205000", "csj:r:bid:1005000")),
            """{"slotId": "BROWSE_POOL", "slotCfg": {"cachePoolNumber": 4, "isCachePool": "YES"}}""",
        )
        val first = loadReward(LoadMode.LoadToCacheToReturn, "BROWSE").second.first!!.single()
        assertEquals("kuaishou", first.adSource)
        // The first event heard while the reward is shown must be its show.
        assertEquals("show", ads.showReward(first).first())
        // The new kuaishou video is the best priced, but kuaishou has had its one show.
        assertEquals("csj", loadReward(LoadMode.LoadToCacheToReturn, "BROWSE").second.first!!.single().adSource)
    }
}
