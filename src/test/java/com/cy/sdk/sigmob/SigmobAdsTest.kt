package com.cy.sdk.sigmob

import android.widget.Button
import android.widget.FrameLayout
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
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
            "native": [{"title": "原生", "desc": "描述", "imageUrl": "file:///c.png", "price": 120}]
        }}"""
    )

    @After
    fun close() = ads.close()

    private val provider get() = SDKProviderManager.getProvider(sigmob)!!

    @Test
    fun everyAdTypeLoadsAtTheInventoryPriceAndNoEntryFails() {
        assertEquals(260.0, ads.fetch(provider.getSplashFetcher(ads.param(sigmob, "splash", SplashAdType.SPLASH))).first!!.single().price, 0.0)
        assertEquals(480.0, ads.fetch(provider.getRewardVideoFetcher(null, ads.param(sigmob, "reward"))).first!!.single().price, 0.0)
        assertEquals(480.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_INTERSTITIAL_TYPE, ads.param(sigmob, "reward"))).first!!.single().price, 0.0)
        val native = ads.fetch(provider.getSelfRenderFetcher(ads.param(sigmob, "native"))).first!!.single()
        assertEquals("原生" to 120.0, native.title to native.price)

        assertEquals("200000", ads.fetch(provider.getRewardVideoFetcher(null, ads.param(sigmob, "none"))).second!!.code)
        assertEquals("200000", ads.fetch(provider.getSplashFetcher(ads.param(sigmob, "none", SplashAdType.SPLASH))).second!!.code)
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(sigmob, "reward"))).first!!.single()
        val events = mutableListOf<String>()
        reward.showAd(ads.activity(), object : IRewardVideoListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onRewardVerify(info: Map<String, Any>?) { events += "reward" }
            override fun onVideoComplete() { events += "complete" }
            override fun onVideoClose() { events += "close" }
        })
        ads.idle()
        assertEquals(listOf("show", "complete", "reward", "close"), events)
    }

    @Test
    fun selfRenderReportsItsShowAndClickOnce() {
        val ad = ads.fetch(provider.getSelfRenderFetcher(ads.param(sigmob, "native"))).first!!.single()
        val activity = ads.activity()
        val button = Button(activity)
        val container = FrameLayout(activity).apply { addView(button) }
        val events = mutableListOf<String>()
        ad.registerViewForInteraction(activity, container, listOf(button), null, object : ISelfRenderInteractionListener {
            override fun onAdShow(ad: ISelfRenderEntity) { events += "show" }
            override fun onAdClick(view: android.view.View?, ad: ISelfRenderEntity) { events += "click" }
            override fun onAdCreativeClick(view: android.view.View?, ad: ISelfRenderEntity) {}
            override fun onAdClose() {}
            override fun onAdError(code: Int, msg: String?) {}
        }, null)
        ads.idle()
        button.performClick()
        button.performClick()
        assertEquals(listOf("show", "click", "click"), events)
        val reports = ads.postsTo("/slot_track", 2).map { Regex("\"event_name\":\"(\\w+)\"").find(it)!!.groupValues[1] }
        assertEquals(listOf("ad_click", "ad_show"), reports.sorted())
    }
}
