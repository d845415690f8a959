/*
 * Checks the SDK.SigMob provider against an inventory keyed "sigmobSDK". The tests cover load
 * prices, no-fill codes, the reward event order, a playback error after showing, and self-render
 * report counts. They also check the win and loss notices that AdInventory records for a feed ad.
 * Fetches go through AdsTestSupport.fetch, which waits for the ads or the error, and each test
 * instance starts the SDK afresh.
 */
package com.cy.sdk.sigmob

import adinventory.AdInventory
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.sigmob.entity.rewardvideo.SigmobRewardVideoAd
import com.cy.sdk.testing.AdsTestSupport
import com.sigmob.windad.WindAdError
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SigmobAdsTest {

    private val sigmob = SDK.SigMob.source
    private val ads = AdsTestSupport(
        """{"sigmobSDK": {
            "splash": [{"price": 260}],
            "reward": [{"price": 480, "video": true}],
            "native": [{"title": "原生", "desc": "描述", "imageUrl": "file:///c.png", "price": 120, "requestId": "sn"}]
        }}"""
    )

    @After
    fun close() = ads.close()

    private val provider get() = SDKProviderManager.getProvider(sigmob)!!

    @Test
    fun everyAdTypeLoadsAtTheInventoryPriceAndNoEntryFails() {
        assertEquals(260.0, ads.fetch(provider.getSplashFetcher(ads.param(sigmob, "splash", SplashAdType.SPLASH))).first!!.single().price, 0.0)
        assertEquals(480.0, ads.fetch(provider.getRewardVideoFetcher(null, ads.param(sigmob, "reward"))).first!!.single().price, 0.0)
        // The interstitial type reuses the "reward" pid and must load the same 480 entry.
        assertEquals(480.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_INTERSTITIAL_TYPE, ads.param(sigmob, "reward"))).first!!.single().price, 0.0)
        val native = ads.fetch(provider.getSelfRenderFetcher(ads.param(sigmob, "native"))).first!!.single()
        assertEquals("原生" to 120.0, native.title to native.price)

        assertEquals("200000", ads.fetch(provider.getRewardVideoFetcher(null, ads.param(sigmob, "none"))).second!!.code)
        assertEquals("200000", ads.fetch(provider.getSplashFetcher(ads.param(sigmob, "none", SplashAdType.SPLASH))).second!!.code)
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(sigmob, "reward"))).first!!.single()
        assertEquals(listOf("show", "complete", "reward", "close"), ads.showReward(reward))
    }

    @Test
    fun aPlaybackErrorReachesTheShowListenerAndFailsNoLoad() {
        // The ad is cast to SigmobRewardVideoAd to reach getAdListener, which the test drives by
        // hand below.
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(sigmob, "reward"))).first!!.single() as SigmobRewardVideoAd
        val heard = ads.showReward(reward)
        // getAdListener gets three lambdas: one ignored, one that flags a load failure, and one
        // that runs the show result at once. The play error fed to it must reach the listener that
        // showReward set, not the load-failure lambda.
        var loadFailed = false
        // The SDK reports a failed playback of the shown video.
        reward.getAdListener({}, { loadFailed = true }, { _, result -> runBlocking { result() } })
            .onRewardAdPlayError(WindAdError(5001, "play"), "reward")
        // heard is the same list that showReward returned, and its listener still fills it, so the
        // error added afterwards becomes its last item.
        assertEquals("error 5001" to false, heard.last() to loadFailed)
    }

    @Test
    fun selfRenderReportsItsShowAndClickOnce() {
        val ad = ads.fetch(provider.getSelfRenderFetcher(ads.param(sigmob, "native"))).first!![0]
        val (events, reports) = ads.showAndClickTwice(ad)
        assertEquals(listOf("show", "click", "click"), events)
        assertEquals(listOf("ad_click", "ad_show"), reports)
    }

    @Test
    fun aFeedAdTellsSigmobItsBiddingResult() {
        val ad = ads.fetch(provider.getSelfRenderFetcher(ads.param(sigmob, "native"))).first!![0]
        val earlier = AdInventory.notices().size
        ad.returnBiddingResultAtWin(100.0)
        ad.returnBiddingResultAtLoss(300.0, SDK.CSJ.source, true)
        // The win passes 100.0, yet its notice carries 120, the inventory price, along with the
        // entry's requestId "sn". The loss notice carries the 300 that was passed in.
        assertEquals(listOf("win sn 120", "loss sn 300"), AdInventory.notices().drop(earlier))
    }
}
