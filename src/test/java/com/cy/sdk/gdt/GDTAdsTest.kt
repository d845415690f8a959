/*
 * Checks the SDK.GDT provider against an inventory keyed "gdt". The tests cover prices for every
 * ad type, the no-fill code, the reward event order, and a template ad rendered into an activity.
 * Fetches go through AdsTestSupport.fetch, which waits for the ads or the error. Each test
 * instance starts the SDK afresh, and close in @After shuts the server and clears the inventory
 * property.
 */
package com.cy.sdk.gdt

import android.view.View
import android.widget.FrameLayout
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.creative.templaterender.ITemplateRenderAdListener
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GDTAdsTest {

    private val gdt = SDK.GDT.source
    private val ads = AdsTestSupport(
        """{"gdt": {
            "splash": [{"price": 330}],
            "reward": [{"price": 610, "video": true}],
            "interstitial": [{"price": 270}],
            "native": [{"title": "原生", "desc": "描述", "imageUrl": "file:///g.png", "price": 210}],
            "express": [{"title": "模板", "price": 180}]
        }}"""
    )

    @After
    fun close() = ads.close()

    private val provider get() = SDKProviderManager.getProvider(gdt)!!

    @Test
    fun everyAdTypeLoadsAtTheInventoryPriceAndNoEntryFails() {
        assertEquals(330.0, ads.fetch(provider.getSplashFetcher(ads.param(gdt, "splash", SplashAdType.SPLASH))).first!!.single().price, 0.0)
        assertEquals(610.0, ads.fetch(provider.getRewardVideoFetcher(null, ads.param(gdt, "reward"))).first!!.single().price, 0.0)
        // Unlike the null type, the interstitial and self-render types are each paired with their
        // own pid, "interstitial" and "native".
        assertEquals(270.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_INTERSTITIAL_TYPE, ads.param(gdt, "interstitial"))).first!!.single().price, 0.0)
        assertEquals(210.0, ads.fetch(provider.getRewardVideoFetcher(RewardVideoType.REWARD_TO_SELF_RENDER, ads.param(gdt, "native"))).first!!.single().price, 0.0)
        val native = ads.fetch(provider.getSelfRenderFetcher(ads.param(gdt, "native"))).first!!.single()
        assertEquals("原生" to 210.0, native.title to native.price)
        assertEquals(180.0, ads.fetch(provider.getTemplateRenderFetcher(ads.param(gdt, "express"))).first!!.single().price, 0.0)
        // A pid with no inventory entry fails with "5004" on both the reward and self-render
        // paths.
        assertEquals("5004", ads.fetch(provider.getRewardVideoFetcher(null, ads.param(gdt, "none"))).second!!.code)
        assertEquals("5004", ads.fetch(provider.getSelfRenderFetcher(ads.param(gdt, "none"))).second!!.code)
    }

    @Test
    fun rewardVideoShowsRewardsAndCloses() {
        val reward = ads.fetch(provider.getRewardVideoFetcher(null, ads.param(gdt, "reward"))).first!!.single()
        assertEquals(listOf("show", "complete", "reward", "close"), ads.showReward(reward))
    }

    @Test
    fun aTemplateAdRendersAndReportsItsShow() {
        val ad = ads.fetch(provider.getTemplateRenderFetcher(ads.param(gdt, "express"))).first!!.single()
        val activity = ads.activity()
        val events = mutableListOf<String>()
        ad.render(activity, object : ITemplateRenderAdListener {
            override fun onAdShow(view: View?) { events += "show" }
            override fun onAdClick(view: View?) { events += "click" }
            override fun onAdClose(view: View?) { events += "close" }
            // A failed render adds "fail", which breaks the expected list.
            override fun onRenderFail(msg: String, code: Int, codeId: String) { events += "fail" }
            override fun onRenderSuccess(codeId: String, view: View, width: Int, height: Int) {
                events += "rendered"
                // The rendered view is placed in the activity's content, and the test then expects
                // onAdShow to follow.
                activity.setContentView(FrameLayout(activity).apply { addView(view) })
            }
        }, null)
        // The looper is drained twice because the show is expected after "rendered", whose
        // callback attaches the view.
        ads.idle()
        ads.idle()
        assertEquals(listOf("rendered", "show"), events)
        // postsTo waits for at least one /slot_track post. Only the posts whose code_id is the
        // "express" pid are kept, each reduced to its event_name by the regex, and exactly one
        // ad_show must remain.
        assertEquals(listOf("ad_show"), ads.postsTo("/slot_track", 1).filter { it.contains("\"code_id\":\"express\"") }
            .map { Regex("\"event_name\":\"(\\w+)\"").find(it)!!.groupValues[1] })
    }
}
