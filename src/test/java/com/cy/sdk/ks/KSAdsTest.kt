/*
 * Checks the SDK.KS provider against an inventory keyed "kuaishou", whose pids are numeric
 * strings. The tests cover load prices per ad type, the no-fill code and the reward event order.
 * Fetches go through AdsTestSupport.fetch, which waits for the ads or the error. Each test
 * instance starts the SDK afresh, and close in @After clears the inventory property.
 */
package com.cy.sdk.ks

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
class KSAdsTest {

    private val ks = SDK.KS.source
    private val ads = AdsTestSupport(
        """{"kuaishou": {
            "1001": [{"price": 350}],
            "1002": [{"price": 580, "video": true}],
            "1003": [{"price": 250}],
            "1004": [{"title": "快手", "desc": "描述", "imageUrl": "file:///k.png", "price": 170}]
        }}"""
    )

    @After
    fun close() = ads.close()

    /**
     * The provider is looked up on each use, after ads has started the SDK.
     */
    private val provider get() = SDKProviderManager.getProvider(ks)!!

    @Test
    fun everyAdTypeLoadsAtTheInventoryPriceAndNoEntryFails() {
        assertEquals(350.0, ads.fetch(provider.getSplashFetcher(ads.param(ks, "1001", SplashAdType.SPLASH))).first!!.single().price, 0.0)
        assertEquals(580.0, ads.fetch(provider.getRewardVideoFetcher(null, ads.param(ks, "1002"))).first!!.single().price, 0.0)
        // Adding codeApiType "1205001" with the same pid must still load the 580 entry, so that
        // value does not change which entry is read.
        assertEquals(580.0, ads.fetch(provider.getRewardVideoFetcher(null, ads.param(ks, "1002", codeApiType = "1205001"))).first!!.single().price, 0.0)
        assertEquals(250.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_INTERSTITIAL_TYPE, ads.param(ks, "1003"))).first!!.single().price, 0.0)
        assertEquals(170.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_TO_SELF_RENDER, ads.param(ks, "1004"))).first!!.single().price, 0.0)
        val native = ads.fetch(provider.getSelfRenderFetcher(ads.param(ks, "1004"))).first!!.single()
        assertEquals("快手" to 170.0, native.title to native.price)
        // Pid "1999" has no key in the inventory, so both the reward and self-render fetches fail,
        // each with "40003".
        assertEquals("40003", ads.fetch(provider.getRewardVideoFetcher(null, ads.param(ks, "1999"))).second!!.code)
        assertEquals("40003", ads.fetch(provider.getSelfRenderFetcher(ads.param(ks, "1999"))).second!!.code)
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(ks, "1002"))).first!!.single()
        assertEquals(listOf("show", "complete", "reward", "close"), ads.showReward(reward))
    }
}
