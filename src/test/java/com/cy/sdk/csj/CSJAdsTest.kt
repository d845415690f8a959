/*
 * Checks each ad type of the SDK.CSJ provider against an inventory keyed "csj", through
 * AdsTestSupport.fetch, which waits for the ad list or the error. The tests cover load prices, the
 * no-fill code and the reward event order. They also check which show and click reports reach the
 * server after a self-render ad is clicked twice. Each test instance starts the SDK afresh, and
 * close in @After shuts the server and clears the inventory property.
 */
package com.cy.sdk.csj

import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CSJAdsTest {

    private val csj = SDK.CSJ.source
    private val ads = AdsTestSupport(
        """{"csj": {
            "splash": [{"title": "开屏", "price": 310}],
            "reward": [{"title": "激励", "price": 520, "video": true}],
            "native": [{"title": "信息流", "desc": "好物", "imageUrl": "file:///a.png", "price": 150},
                       {"title": "信息流2", "imageUrl": "file:///b.png", "price": 140}],
            "express": [{"title": "模板", "price": 90, "width": 300, "height": 200}]
        }}"""
    )

    @After
    fun close() = ads.close()

    private val provider get() = SDKProviderManager.getProvider(csj)!!

    @Test
    fun everyAdTypeLoadsAtTheInventoryPrice() {
        val splash = ads.fetch(provider.getSplashFetcher(ads.param(csj, "splash", SplashAdType.SPLASH))).first!!
        assertEquals(310.0, splash.single().price, 0.0)
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(csj, "reward"))).first!!
        assertEquals(520.0, reward.single().price, 0.0)
        // The interstitial type is given the "reward" pid, so it must load that same 520 entry.
        val interstitial = ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_INTERSTITIAL_TYPE, ads.param(csj, "reward"))).first!!
        assertEquals(520.0, interstitial.single().price, 0.0)
        val render = ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_TO_SELF_RENDER, ads.param(csj, "native"))).first!!
        assertEquals(150.0, render.single().price, 0.0)
        // This goes through SDKProviderManager.getSelfRenderLoader by source instead of through
        // the provider. single() passes even though "native" lists two entries, and the ad
        // returned is the first one, priced 150.
        val native = ads.fetch(SDKProviderManager.getSelfRenderLoader(csj, ads.param(csj, "native"))).first!!
        assertEquals("信息流", native.single().title)
        assertEquals(150.0, native.single().price, 0.0)
        val template = ads.fetch(provider.getTemplateRenderFetcher(ads.param(csj, "express"))).first!!
        assertEquals(90.0, template.single().price, 0.0)
    }

    @Test
    fun noInventoryEntryFailsWithCsjNoFill() {
        val (ads0, error) = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(csj, "none")))
        assertNull(ads0)
        // The expected code comes from a CYError built by create with "20001", while the
        // self-render check below compares the literal directly.
        assertEquals(CYError.create("20001", "no fill").code, error!!.code)
        assertEquals("20001", ads.fetch(provider.getSelfRenderFetcher(ads.param(csj, "none"))).second!!.code)
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(csj, "reward"))).first!!.single()
        assertEquals(listOf("show", "complete", "reward", "close"), ads.showReward(reward))
    }

    @Test
    fun selfRenderReportsItsShowAndClickOnce() {
        val ad = ads.fetch(provider.getSelfRenderFetcher(ads.param(csj, "native"))).first!![0]
        val (events, reports) = ads.showAndClickTwice(ad)
        assertEquals(listOf("show", "click", "click"), events)
        // Two clicks give two click events but only a single ad_click report. The reports come
        // back sorted, so ad_click precedes ad_show.
        assertEquals(listOf("ad_click", "ad_show"), reports)
        // postsTo waits for two /material posts and then 200 ms more, so exactly two posts
        // carrying this ad's title must arrive in that time.
        assertEquals(2, ads.postsTo("/material", 2).count { it.contains("\"title\":\"${ad.title}\"") })
    }
}
