/*
 * Checks the SDK.FL provider against an inventory keyed "fenglanSDK". The tests cover load prices,
 * no-fill errors, the reward event order, self-render report counts, and how a feed ad's entry
 * sets its imageMode and video flag. Each fetch goes through AdsTestSupport.fetch, which waits for
 * the ads or the error. Each test instance starts the SDK afresh, and close in @After clears the
 * inventory property.
 */
package com.cy.sdk.fl

import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FLAdsTest {

    private val fl = SDK.FL.source
    private val ads = AdsTestSupport(
        """{"fenglanSDK": {
            "splash": [{"price": 220}],
            "reward": [{"price": 430, "video": true}],
            "native": [{"title": "枫岚", "desc": "描述", "imageUrl": "file:///f.png", "price": 110}],
            "video": [{"title": "竖版视频", "video": true, "width": 720, "height": 1280, "price": 100}]
        }}"""
    )

    @After
    fun close() = ads.close()

    private val provider get() = SDKProviderManager.getProvider(fl)!!

    @Test
    fun everyAdTypeLoadsAtTheInventoryPriceAndNoEntryFails() {
        // Prices must match exactly (delta 0.0), and each is read from the entry under its pid.
        assertEquals(220.0, ads.fetch(provider.getSplashFetcher(ads.param(fl, "splash", SplashAdType.SPLASH))).first!!.single().price, 0.0)
        assertEquals(430.0, ads.fetch(provider.getRewardVideoFetcher(null, ads.param(fl, "reward"))).first!!.single().price, 0.0)
        assertEquals(110.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_TO_SELF_RENDER, ads.param(fl, "native"))).first!!.single().price, 0.0)
        val native = ads.fetch(provider.getSelfRenderFetcher(ads.param(fl, "native"))).first!!.single()
        assertEquals("枫岚" to 110.0, native.title to native.price)
        // The no-fill code depends on the path: splash fails with the text code "onNoAD", while
        // reward fails with "404".
        assertEquals("onNoAD", ads.fetch(provider.getSplashFetcher(ads.param(fl, "none", SplashAdType.SPLASH))).second!!.code)
        assertEquals("404", ads.fetch(provider.getRewardVideoFetcher(null, ads.param(fl, "none"))).second!!.code)
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(fl, "reward"))).first!!.single()
        assertEquals(listOf("show", "complete", "reward", "close"), ads.showReward(reward))
    }

    @Test
    fun selfRenderReportsItsShowAndClickOnce() {
        val ad = ads.fetch(provider.getSelfRenderFetcher(ads.param(fl, "native"))).first!!.single()
        val (events, reports) = ads.showAndClickTwice(ad)
        assertEquals(listOf("show", "click", "click"), events)
        // The two clicks reach the listener twice but produce only one ad_click report, which is
        // compared after showAndClickTwice sorts the reports.
        assertEquals(listOf("ad_click", "ad_show"), reports)
    }

    @Test
    fun aFeedAdIsDrawnAsTheImageOrVideoItIs() {
        val image = ads.fetch(provider.getSelfRenderFetcher(ads.param(fl, "native"))).first!!.single()
        // Both ads come from the same self-render fetcher and differ only in their inventory
        // entries. The second entry alone has video set to true and a 720 by 1280 size, so these
        // entries decide imageMode.
        val video = ads.fetch(provider.getSelfRenderFetcher(ads.param(fl, "video"))).first!!.single()
        // A landscape image, and a portrait video.
        assertEquals(listOf(100 to false, 103 to true), listOf(image, video).map { it.imageMode to it.isVideoAd })
    }
}
