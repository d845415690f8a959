/*
 * Tests the SDK's cache pool under Robolectric against fake csj bidding ads priced 300, 200 and
 * 100. fill routes a position's load into its pool, and take draws one ad from it. The three tests
 * cover the order and capacity of takes, expiry by the source's cache time, and the win and loss
 * notices that a take triggers.
 */
package com.cy.business.ad_core

import adinventory.AdInventory
import android.os.Looper
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.LoadMode
import com.cy.sdk.testing.AdsTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdCacheTest {

    /**
     * Each fake schedule holds one ad whose requestId names it in the win and loss notices.
     */
    private val ads = AdsTestSupport(
        """{"csj": {"a": [{"title": "a300", "imageUrl": "file:///a.png", "price": 300, "requestId": "ra"}],
                    "b": [{"title": "b200", "imageUrl": "file:///b.png", "price": 200, "requestId": "rb"}],
                    "c": [{"title": "c100", "imageUrl": "file:///c.png", "price": 100, "requestId": "rc"}]}}"""
    )

    @After
    fun close() = ads.close()

    /** Fills the position's pool with the three bidding ads; the load itself answers no ads. */
    private fun fill(pos: String) {
        // The slot sends its loads to the pool, which holds one ad and keeps csj ads for 10
        // minutes.
        ads.loadStrategy(
            ads.slot(pos, """{"cachePoolDest": "${pos}_POOL"}""", listOf("csj:a:bid", "csj:b:bid", "csj:c:bid")),
            """{"slotId": "${pos}_POOL", "slotCfg": {"cachePoolNumber": 1, "isCachePool": "YES",
                "cacheTimeCfg": [{"source": "csj", "expireMins": 10}]}}""",
        )
        // A LoadToCache load answers an empty list; its ads go only to the pool.
        assertEquals(emptyList<Any>(), ads.load(CYAdSDK.getSelfRenderLoad(), ads.flow(pos, LoadMode.LoadToCache)).first)
    }

    /**
     * Gives the titles of the one ad taken, or null when the pool gives none.
     */
    private fun take(pos: String) = CYAdSDK.getSelfRenderEntityFromCache(pos, pos, 1)?.map { it.title }

    @Test
    fun thePoolHandsOutTheBestPricedAdAndKeepsItsCapacity() {
        fill("FEED")
        assertEquals(listOf("a300"), take("FEED"))
        // Capacity 1: after the take only the better of the two others stays.
        assertEquals(listOf("b200"), take("FEED"))
        assertNull(take("FEED"))
    }

    @Test
    fun cachedAdsExpireAfterTheirSourcesCacheTime() {
        fill("DRAW")
        // Moves the main looper's clock 11 minutes, one past csj's 10-minute expireMins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        assertNull(take("DRAW"))
    }

    @Test
    fun theWinnerSettlesAtTheSecondPriceBandAndEachLoserIsToldOnce() {
        // The notices list spans the whole process, so only the notices after this count belong to
        // this test.
        val earlier = AdInventory.notices().size
        fill("BID")
        take("BID")
        take("BID")
        // The results are told on the reporter's queue: the first take's three, then nothing more.
        val end = System.currentTimeMillis() + 5_000
        // Polls every 20 ms, for up to 5 s, until three notices arrive. The 300 ms that follow
        // give any extra notice time to land, so the checks below would catch it.
        while (AdInventory.notices().size < earlier + 3 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(300)
        val notices = AdInventory.notices().drop(earlier)
        // single fails on zero or two win notices for ra. With a second price of 200 and a first
        // of 300, 200 + 100 × 95/100 = 295 and 200 + 100 × 99/100 = 299.
        val win = notices.single { it.startsWith("win ra ") }.substringAfterLast(" ").toDouble()
        // second + (first - second) * [95, 99] / 100
        assertTrue("$win", win in 295.0..299.0)
        // Each loser is told the winner's price, 300.0, in exactly one notice.
        assertEquals(listOf("loss rb 300.0"), notices.filter { it.contains(" rb ") })
        assertEquals(listOf("loss rc 300.0"), notices.filter { it.contains(" rc ") })
    }
}
