/*
 * Checks that loading a strategy makes its slot config and request schedule readable both from
 * CYAdSDK and from the strategy persistence. It also checks that a second load replaces the whole
 * earlier strategy rather than merging with it.
 */
package com.cy.business.ad_core

import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYAdSDK
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrategyLoadTest {

    private val ads = AdsTestSupport("{}")

    @After
    fun close() = ads.close()

    @Test
    fun strategyLoadsIsStoredAndASecondLoadReplacesIt() {
        // FEED gets a pool size of 3 and two request levels: one csj code, then one bidding
        // sigmobSDK code.
        ads.loadStrategy(ads.slot("FEED", """{"cachePoolNumber": 3}""", listOf("csj:c1"), listOf("sigmobSDK:s1:bid")))

        assertEquals(3, CYAdSDK.getPosStrategy("FEED")!!.normalCfg!!.cachePoolNumber)
        // The last level's schedule, with the level's priority copied down.
        val schedule = CYAdSDK.getRequestStrategy("FEED")!!
        // The second of the two levels answers, carrying priority 2.
        assertEquals("s1" to 2, schedule.pid to schedule.priority)
        val stored = CoreFactory.getStrategyPersistence()!!
        assertEquals(listOf("c1"), stored.getRequestStrategy("FEED")!![0].strategies!!.map { it.pid })
        assertEquals(3, stored.getPosStrategy("FEED")!!.normalCfg!!.cachePoolNumber)

        ads.loadStrategy(ads.slot("DRAW", "{}", listOf("csj:d1")))

        // The second load named only DRAW, so FEED is gone from memory and from storage alike.
        assertNull(CYAdSDK.getPosStrategy("FEED"))
        assertEquals("d1", CYAdSDK.getRequestStrategy("DRAW")!!.pid)
        assertNull(stored.getRequestStrategy("FEED"))
    }
}
