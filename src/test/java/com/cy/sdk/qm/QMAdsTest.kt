/*
 * Checks the self-render ads of the SDK.QM provider, the only type held in its inventory, keyed
 * "qutoutiao". The tests cover the load price, the no-fill code and the show and click reports.
 * Each test instance starts the SDK afresh through AdsTestSupport, and close in @After shuts the
 * server and clears the inventory property.
 */
package com.cy.sdk.qm

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.cy.common.base.constant.SDK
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
class QMAdsTest {

    private val qm = SDK.QM.source
    private val ads = AdsTestSupport(
        """{"qutoutiao": {"native": [{"title": "趣盟", "desc": "描述", "imageUrl": "file:///q.png", "price": 140}]}}"""
    )

    @After
    fun close() = ads.close()

    private val provider get() = SDKProviderManager.getProvider(qm)!!

    @Test
    fun selfRenderLoadsAtTheInventoryPriceAndNoEntryFails() {
        val native = ads.fetch(provider.getSelfRenderFetcher(ads.param(qm, "native"))).first!!.single()
        assertEquals("趣盟" to 140.0, native.title to native.price)
        // The "none" pid has no entry and must fail with code "-1".
        assertEquals("-1", ads.fetch(provider.getSelfRenderFetcher(ads.param(qm, "none"))).second!!.code)
    }

    @Test
    fun selfRenderReportsItsShowAndClick() {
        val ad = ads.fetch(provider.getSelfRenderFetcher(ads.param(qm, "native"))).first!!.single()
        val activity = ads.activity()
        // Unlike in showAndClickTwice, the button sits in a plain FrameLayout rather than the ad's
        // SDK view group, and it is clicked only once.
        val button = Button(activity)
        val events = mutableListOf<String>()
        // Qumeng's callbacks reach the listener through the IO pool, then the main thread.
        ad.registerViewForInteraction(activity, FrameLayout(activity).apply { addView(button) }, listOf(button), null,
            object : ISelfRenderInteractionListener {
                override fun onAdShow(ad: ISelfRenderEntity) { events += "show" }
                override fun onAdClick(view: View?, ad: ISelfRenderEntity) { events += "click" }
                override fun onAdCreativeClick(view: View?, ad: ISelfRenderEntity) {}
                override fun onAdClose() {}
                override fun onAdError(code: Int, msg: String?) {}
            }, null)
        // awaitMain drains the main looper until the show arrives, for up to five seconds, before
        // the click happens. The second wait holds until the click event arrives.
        ads.awaitMain { events.firstOrNull() }
        button.performClick()
        ads.awaitMain { events.getOrNull(1) }
        assertEquals(listOf("show", "click"), events)
        val reports = ads.postsTo("/slot_track", 2).filter { it.contains("\"code_id\":\"native\"") }
            .map { Regex("\"event_name\":\"(\\w+)\"").find(it)!!.groupValues[1] }
        // The reports are sorted so that the check does not depend on which one the server
        // received first.
        assertEquals(listOf("ad_click", "ad_show"), reports.sorted())
    }
}
