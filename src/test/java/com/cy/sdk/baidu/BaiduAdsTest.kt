/*
 * Checks each ad type of the SDK.BD provider against an inventory keyed "baidu". A fetcher from
 * the provider is run through AdsTestSupport.fetch, which waits for the ad list or the error. The
 * tests then check prices, no-fill errors, the reward event order and the bidding notice that
 * AdInventory records. Each test instance starts the SDK afresh, and close in @After shuts the
 * server and clears the inventory property.
 */
package com.cy.sdk.baidu

import adinventory.AdInventory
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaiduAdsTest {

    private val baidu = SDK.BD.source
    /**
     * The pid given to param picks the key under "baidu". There is no "none" key, which is how the
     * failing fetches are reached.
     */
    private val ads = AdsTestSupport(
        """{"baidu": {
            "splash": [{"price": 290}],
            "reward": [{"price": 540, "video": true}],
            "interstitial": [{"price": 230}],
            "native": [{"title": "百度", "desc": "描述", "imageUrl": "file:///b.png", "price": 160}]
        }}"""
    )

    @After
    fun close() = ads.close()

    /**
     * This is a getter, so the provider is looked up only after ads has started the SDK, and !!
     * fails the test at once if none is registered.
     */
    private val provider get() = SDKProviderManager.getProvider(baidu)!!

    @Test
    fun everyAdTypeLoadsAtTheInventoryPriceAndNoEntryFails() {
        assertEquals(290.0, ads.fetch(provider.getSplashFetcher(ads.param(baidu, "splash", SplashAdType.SPLASH))).first!!.single().price, 0.0)
        assertEquals(540.0, ads.fetch(provider.getRewardVideoFetcher(null, ads.param(baidu, "reward"))).first!!.single().price, 0.0)
        assertEquals(230.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_INTERSTITIAL_TYPE, ads.param(baidu, "interstitial"))).first!!.single().price, 0.0)
        assertEquals(160.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_TO_SELF_RENDER, ads.param(baidu, "native"))).first!!.single().price, 0.0)
        val native = ads.fetch(provider.getSelfRenderFetcher(ads.param(baidu, "native"))).first!!.single()
        assertEquals("百度" to 160.0, native.title to native.price)
        assertEquals("no fill", ads.fetch(provider.getRewardVideoFetcher(null, ads.param(baidu, "none"))).second!!.message)
        // The self-render path only needs a code containing "3040", not an exact match.
        assertTrue(ads.fetch(provider.getSelfRenderFetcher(ads.param(baidu, "none"))).second!!.code.contains("3040"))
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(baidu, "reward"))).first!!.single()
        assertEquals(listOf("show", "complete", "reward", "close"), ads.showReward(reward))
    }

    @Test
    fun aSelfRenderAdShownAsARewardTellsBaiduItsBiddingResult() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_TO_SELF_RENDER, ads.param(baidu, "native"))).first!!.single()
        val earlier = AdInventory.notices().size
        reward.returnBiddingResultAtWin(150.0)
        // Only the notices added since earlier count, and only the first and last words of the
        // single expected notice are compared.
        assertEquals(listOf("win", "150.0"), AdInventory.notices().drop(earlier).single().split(" ").let { listOf(it.first(), it.last()) })
    }
}
