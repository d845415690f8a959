/*
 * Tests that a mixed load skips a source that has used up its show limit, here one csj show, even
 * when a new csj ad is the best priced.
 */
package com.cy.business.ad_core

import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.LoadMode
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MixedAdLoadTest {

    private val ads = AdsTestSupport(
        """{"csj": {"a": [{"title": "csj", "imageUrl": "file:///a.png", "price": 300}]},
            "sigmobSDK": {"s": [{"title": "sigmob", "imageUrl": "file:///s.png", "price": 200}]}}"""
    )

    @After
    fun close() = ads.close()

    /**
     * Each load is cached and then returned, and must answer exactly one self-render ad.
     */
    private fun loadOne() = ads.load(CYAdSDK.getMixedAdLoad(), ads.flow("MIX", LoadMode.LoadToCacheToReturn)).first!!
        .single() as ISelfRenderEntity

    @Test
    fun aSourcePastItsShowLimitIsNotHandedOut() {
        // A second slot, FEED_FRE_LIMIT, limits csj to one show across the whole time range.
        ads.loadStrategy(
            ads.slot("MIX", """{"exposePosCache": "MIX_POOL"}""", listOf("csj:a:bid:1003000", "sigmobSDK:s:bid:2203000")),
            """{"slotId": "FEED_FRE_LIMIT", "slotCfg": {"adShowFreqCfgList":
                [{"platform": "csj", "startMsTs": 1, "endMsTs": 9999999999999, "showLimitCnt": 1}]}}""",
        )
        val first = loadOne()
        assertEquals("csj", first.title)
        // Showing the first ad uses up csj's one show before the second load.
        ads.showAndClickTwice(first)
        // The new csj ad is the best priced, but csj has had its one show.
        assertEquals("sigmob", loadOne().title)
    }
}
