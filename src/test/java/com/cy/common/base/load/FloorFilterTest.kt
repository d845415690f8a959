/*
 * Checks that the floor-price config under the FLOOR_PRICE slot drops fetched csj reward ads
 * priced below the floor of their own source. The strategy manager's maps are replaced with empty
 * ones after each test so that a floor cannot leak into the next one.
 */
package com.cy.common.base.load

import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.FloorPriceCfg
import com.cy.common.base.bean.SlotCfg
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.SDK
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FloorFilterTest {

    private val csj = SDK.CSJ.source
    private val ads = AdsTestSupport("""{"csj": {"cheap": [{"price": 80}], "dear": [{"price": 300}]}}""")

    @After
    fun close() {
        // Empties every strategy map, so no floor rule is left for a later test.
        CoreFactory.getStrategyManager()!!.updateStrategy(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap(), null)
        ads.close()
    }

    /**
     * Installs one floor rule for the given source as the FLOOR_PRICE slot config, in the third
     * map of the update.
     */
    private fun floor(source: String?, floorPrice: Double, takeEffect: Boolean = true) {
        val slot = SlotCfg().apply {
            floorPriceCfg = FloorPriceCfg().apply {
                isTakeEffect = takeEffect
                ruleDetailList = listOf(FloorPriceCfg.RuleDetail().apply { this.source = source; this.floorPrice = floorPrice })
            }
        }
        CoreFactory.getStrategyManager()!!.updateStrategy(emptyMap(), emptyMap(), mapOf("FLOOR_PRICE" to AdPosCfg(slot, null, null)), emptyMap(), emptyMap(), null)
    }

    /**
     * Fetches the csj reward ad for the given pid, giving the ads in first and the error in
     * second.
     */
    private fun load(pid: String) = ads.fetch(SDKProviderManager.getProvider(csj)!!.getRewardVideoFetcher(null, ads.param(csj, pid)))

    @Test
    fun adsUnderTheFloorOfTheirSourceAreDropped() {
        floor(csj, 100.0)
        // 80 is under the csj floor of 100, so the load fails with the floor-filter error.
        assertEquals(CYError.Load.EmptyByFloorFilter, load("cheap").second)
        assertEquals(300.0, load("dear").first!!.single().price, 0.0)
        // A floor for gdt leaves csj ads alone.
        floor(SDK.GDT.source, 100.0)
        assertEquals(80.0, load("cheap").first!!.single().price, 0.0)
        // A rule that is switched off drops nothing.
        floor(csj, 100.0, takeEffect = false)
        assertEquals(80.0, load("cheap").first!!.single().price, 0.0)
    }
}
