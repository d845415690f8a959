/*
 * Checks the SDK.Taku provider against an inventory keyed "takuSDK". The tests cover load prices,
 * the no-fill code, the reward event order and the self-render report counts. Each test instance
 * starts the SDK afresh through AdsTestSupport, and close in @After shuts the server and clears
 * the inventory property.
 */
package com.cy.sdk.taku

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
class TakuAdsTest {

    private val taku = SDK.Taku.source
    private val ads = AdsTestSupport(
        """{"takuSDK": {
            "splash": [{"price": 260}],
            "reward": [{"price": 470, "video": true}],
            "interstitial": [{"price": 210}],
            "native": [{"title": "Taku", "desc": "描述", "imageUrl": "file:///t.png", "price": 150}]
        }}"""
    )

    @After
    fun close() = ads.close()

    private val provider get() = SDKProviderManager.getProvider(taku)!!

    /**
     * Fixes the source to this network, so each call names only the pid and, for splash, the ad
     * type.
     */
    private fun bid(pid: String, adType: String? = null) = ads.param(taku, pid, adType)

    @Test
    fun everyAdTypeLoadsAtTheInventoryPriceAndNoEntryFails() {
        // Prices here are compared within 0.01 rather than exactly.
        assertEquals(260.0, ads.fetch(provider.getSplashFetcher(bid("splash", SplashAdType.SPLASH))).first!!.single().price, 0.01)
        assertEquals(470.0, ads.fetch(provider.getRewardVideoFetcher(null, bid("reward"))).first!!.single().price, 0.01)
        assertEquals(210.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_INTERSTITIAL_TYPE, bid("interstitial"))).first!!.single().price, 0.01)
        val native = ads.fetch(provider.getSelfRenderFetcher(bid("native"))).first!!.single()
        assertEquals("Taku", native.title)
        assertEquals(150.0, native.price, 0.01)
        // A pid absent from the inventory fails with "4001" on both the reward and self-render
        // paths.
        assertEquals("4001", ads.fetch(provider.getRewardVideoFetcher(null, bid("none"))).second!!.code)
        assertEquals("4001", ads.fetch(provider.getSelfRenderFetcher(bid("none"))).second!!.code)
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, bid("reward"))).first!!.single()
        assertEquals(listOf("show", "complete", "reward", "close"), ads.showReward(reward))
    }

    @Test
    fun selfRenderReportsItsShowAndClickOnce() {
        val ad = ads.fetch(provider.getSelfRenderFetcher(bid("native"))).first!!.single()
        val (events, reports) = ads.showAndClickTwice(ad)
        assertEquals(listOf("show", "click", "click"), events)
        // Two clicks give two click events but only one ad_click report, which is compared after
        // showAndClickTwice sorts the reports.
        assertEquals(listOf("ad_click", "ad_show"), reports)
    }
}
