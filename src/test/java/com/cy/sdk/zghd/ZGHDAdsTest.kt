/*
 * Checks the ZGHD ad source against canned inventory served by AdsTestSupport. It fetches splash,
 * reward, interstitial and self-render ads straight from the ZGHD provider, and runs a mixed load
 * that sets each ZGHD ad against a cheaper csj ad. It also checks the event sequences of a shown
 * reward video and a clicked self-render ad. ads.param(source, key) builds every fetch, where the
 * key picks an inventory list from the JSON, and close() releases the support after each test.
 */
package com.cy.sdk.zghd

import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.LoadMode
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZGHDAdsTest {

    private val zghd = SDK.ZGHD.source
    /**
     * The top-level keys are the source names the SDK asks for, and each list under an ad kind is
     * the inventory a fetch of that kind returns; a key that is absent, such as "none", yields no
     * ad.
     */
    private val ads = AdsTestSupport(
        """{"zghdSDK": {
            "splash": [{"price": 240}],
            "reward": [{"price": 450, "video": true}],
            "interstitial": [{"price": 200}],
            "native": [{"title": "众简", "desc": "描述", "imageUrl": "file:///z.png", "price": 130}]
        },
        "csj": {"splash": [{"price": 100}], "reward": [{"price": 100, "video": true}],
                "native": [{"title": "csj", "imageUrl": "file:///c.png", "price": 100}]}}"""
    )

    @After
    fun close() = ads.close()

    /**
     * A getter, not a stored value, so the provider is looked up on each use after AdsTestSupport
     * is in place; the !! fails the test at once if ZGHD has no provider.
     */
    private val provider get() = SDKProviderManager.getProvider(zghd)!!

    @Test
    fun everyAdTypeLoadsAtTheInventoryPriceAndNoEntryFails() {
        assertEquals(240.0, ads.fetch(provider.getSplashFetcher(ads.param(zghd, "splash", SplashAdType.SPLASH))).first!!.single().price, 0.0)
        assertEquals(450.0, ads.fetch(provider.getRewardVideoFetcher(null, ads.param(zghd, "reward"))).first!!.single().price, 0.0)
        // The interstitial goes through the reward-video fetcher with REWARD_INTERSTITIAL_TYPE and
        // reads the "interstitial" inventory at price 200.
        assertEquals(200.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_INTERSTITIAL_TYPE, ads.param(zghd, "interstitial"))).first!!.single().price, 0.0)
        val native = ads.fetch(provider.getSelfRenderFetcher(ads.param(zghd, "native"))).first!!.single()
        assertEquals("众简" to 130.0, native.title to native.price)
        // A key with no inventory gives a null ad list and an error with code "20001", for reward
        // and self-render fetches alike.
        assertEquals("20001", ads.fetch(provider.getRewardVideoFetcher(null, ads.param(zghd, "none"))).second!!.code)
        assertEquals("20001", ads.fetch(provider.getSelfRenderFetcher(ads.param(zghd, "none"))).second!!.code)
    }

    @Test
    fun inMixedLoadsZGHDsSplashRewardVideoAndFeedWinAtTheHighestPrice() {
        // Each position: ZGHD's code, its type and price, against a cheaper csj ad of the same kind.
        val positions = mapOf("SPLASH_MIX" to Triple("splash", "2101000", 240.0), "REWARD_MIX" to Triple("reward", "2105000", 450.0),
            "FEED_MIX" to Triple("native", "2103000", 130.0))
        val csjTypes = mapOf("SPLASH_MIX" to "1001000", "REWARD_MIX" to "1005000", "FEED_MIX" to "1003000")
        // Each slot caches into "<pos>_POOL" and lists two bid entries in "source:key:bid:code"
        // form, ZGHD's first and csj's second.
        ads.loadStrategy(*positions.map { (pos, code) ->
            ads.slot(pos, """{"exposePosCache": "${pos}_POOL"}""", listOf("zghdSDK:${code.first}:bid:${code.second}", "csj:${code.first}:bid:${csjTypes[pos]}"))
        }.toTypedArray())
        positions.forEach { (pos, code) ->
            val ad = ads.load(CYAdSDK.getMixedAdLoad(), ads.flow(pos, LoadMode.LoadToCacheToReturn)).first!!.single()
            // The position is the assertion message, so a failure names the slot that picked the
            // wrong ad; ZGHD wins each slot, e.g. 450 against csj's 100 for REWARD_MIX.
            assertEquals(pos, zghd to code.third, ad.adSource to ad.price)
        }
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(zghd, "reward"))).first!!.single()
        assertEquals(listOf("show", "complete", "reward", "close"), ads.showReward(reward))
    }

    @Test
    fun selfRenderReportsItsShowAndClickOnce() {
        val ad = ads.fetch(provider.getSelfRenderFetcher(ads.param(zghd, "native"))).first!!.single()
        val (events, reports) = ads.showAndClickTwice(ad)
        assertEquals(listOf("show", "click", "click"), events)
        // Two clicks raise two click events but only one "ad_click" report, and the click is
        // reported ahead of the show.
        assertEquals(listOf("ad_click", "ad_show"), reports)
    }
}
