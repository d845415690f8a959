/*
 * Exercises the CTR record store in three ways. Shows and clicks that pass through the ad
 * lifecycle are counted by the show and CTR-click queries, inside a time window and a price
 * window. A version-1 database file keeps its rows when it is opened at version 2. A strategy's
 * ecpmCtrCfgList decides whether a CTR click may still be shown for a source. The database
 * singleton is cleared by reflection before AdsTestSupport starts the SDK, so each test opens its
 * own file. Every test uses one csj reward ad priced 520.
 */
package com.cy.business.incentive

import android.database.sqlite.SQLiteDatabase
import com.cy.business.incentive.datebase.CTRDatabase
import com.cy.business.incentive.datebase.CTRDatabaseUtil
import com.cy.business.incentive.datebase.CTREntry
import com.cy.business.incentive.util.CYCTRUtilGetCtrClickCount
import com.cy.business.incentive.util.CYCTRUtilGetShowCount
import com.cy.common.base.constant.SDK
import com.cy.common.base.creative.lifecycle.ADLifecycleManager
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.sdk.testing.AdsTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CTRStoreTest {

    /** Forgets the open database, as a new process would: each test has its own files. */
    private fun forgetDatabase() =
        CTRDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    /**
     * Kotlin runs initialisers in declaration order, so this runs before the ads field below
     * starts the SDK and opens the database.
     */
    init {
        forgetDatabase()
    }

    /**
     * One csj reward ad priced 520, so the price windows below either take it in or leave it out.
     */
    private val ads = AdsTestSupport("""{"csj": {"reward": [{"title": "reward", "price": 520, "video": true}]}}""")

    @After
    fun close() = ads.close()

    /**
     * Fetches the single csj reward ad through the provider's reward fetcher and gives it a show
     * position.
     */
    private fun reward(): IRewardEntity {
        val param = ads.param(SDK.CSJ.source, "reward")
        val ad = ads.fetch(SDKProviderManager.getProvider(SDK.CSJ.source)!!.getRewardVideoFetcher(null, param)).first!!.single()
        // The show query below asks for "@5" and the click query for the bare name, and both still
        // find this ad.
        ad.exposePos = "VIDEO_PLAYER_INSERT@2"
        return ad
    }

    @Test
    fun showsAndClicksOfTheLifecycleAreCountedInTheirTimeAndPriceWindows() {
        val ad = reward()
        ads.showReward(ad)
        ad.clickTypeForReport = 3
        ADLifecycleManager.onAdClick(ad)
        val now = System.currentTimeMillis()
        // The count utilities are suspending calls, invoked as functions and run to completion
        // here.
        fun shows(from: Long, to: Long, low: Long, high: Long) =
            runBlocking { CYCTRUtilGetShowCount("VIDEO_PLAYER_INSERT@5", ad, from, to, low, high)() }
        fun ctrClicks(from: Long, to: Long, low: Long, high: Long) =
            runBlocking { CYCTRUtilGetCtrClickCount("VIDEO_PLAYER_INSERT", ad, from, to, low, high)() }

        // Price window 500..520 still holds the price 520, so the upper bound counts.
        assertEquals(1L, ads.settledCount { shows(now - 60_000, now + 60_000, 500, 520) })
        // Price window 520..600 holds 520, so the lower bound counts too.
        assertEquals(1L, ads.settledCount { ctrClicks(now - 60_000, now + 60_000, 520, 600) })
        // A window starting after now misses the show recorded just before it.
        assertEquals(0L, shows(now + 1, now + 60_000, 500, 600))
        // A lower bound of 521 leaves out the price 520.
        assertEquals(0L, shows(now - 60_000, now + 60_000, 521, 600))
        // A window that ended 30 seconds ago misses the click.
        assertEquals(0L, ctrClicks(now - 60_000, now - 30_000, 500, 600))
    }

    @Test
    fun aVersionOneDatabaseMigratesKeepingItsRows() {
        val app = RuntimeEnvironment.getApplication()
        // The SDK's start opened a version-2 database: an older app version's file is there instead.
        CTRDatabase.getInstance(app)!!.close()
        // Without this, getInstance would hand back the instance that was just closed instead of
        // opening the hand-built file.
        forgetDatabase()
        app.deleteDatabase(CTRDatabase.DATA_BASE_NAME)
        val file = app.getDatabasePath(CTRDatabase.DATA_BASE_NAME)
        // Builds the older reward_video table by hand, which has no ad_type column, and adds one
        // show row.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE `reward_video` (`expose_pos` TEXT DEFAULT '', `ad_source` TEXT DEFAULT '', `pid` TEXT DEFAULT '', " +
                    "`type` TEXT DEFAULT 'ad_show', `price` INTEGER DEFAULT 0, `time` INTEGER DEFAULT 0, " +
                    "`is_ctr_click` INTEGER DEFAULT false, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
            )
            db.execSQL("INSERT INTO `reward_video` (expose_pos, ad_source, pid, type, price, time) VALUES ('P', 'csj', 'c1', 'ad_show', 300, 1)")
            // Stamping the file as version 1 makes the next open upgrade it.
            db.version = 1
        }
        val rows = CTRDatabase.getInstance(app)!!.getCTRDao().getDebugEntries("P", "csj")
        // The old row keeps its pid and price and is given the reward-video type.
        assertEquals(listOf(Triple("c1", 300, CTREntry.AD_TYPE_REWARD_VIDEO)), rows.map { Triple(it.pid, it.price, it.ad_type) })
    }

    @Test
    fun aCtrClickShowsWhileTheSourcesCtrClicksStayUnderItsRate() {
        // A csj rule for ecpm 500..600 with ctr 50; the ad's price of 520 falls inside it.
        ads.loadStrategy(
            """{"slotId": "INSERT_TACTIC", "slotCfg": {"ecpmCtrCfgList":
                [{"adSource": "csj", "startEcpm": 500, "endEcpm": 600, "ctr": 50}]}}"""
        )
        val ad = reward()
        val cfg = CYAdSDK.getPosStrategy("INSERT_TACTIC")!!.normalCfg
        // A rule exists for the ad's source and price.
        assertTrue(CTRDatabaseUtil.isShowCTRByCfg(ad))
        CTRDatabaseUtil.record(ad, CTREntry.AD_SHOW)
        // One show and no clicks does not yet allow a CTR click.
        assertFalse(CTRDatabaseUtil.isShowCtr(ad, cfg))
        CTRDatabaseUtil.record(ad, CTREntry.AD_SHOW)
        // Two shows with no clicks allow one.
        assertTrue(CTRDatabaseUtil.isShowCtr(ad, cfg))
        ad.clickTypeForReport = 3
        CTRDatabaseUtil.record(ad, CTREntry.AD_CLICK)
        // One CTR click among two shows uses it up.
        assertFalse(CTRDatabaseUtil.isShowCtr(ad, cfg))
        // Another source has no rule.
        ads.loadStrategy("""{"slotId": "INSERT_TACTIC", "slotCfg": {"ecpmCtrCfgList": [{"adSource": "gdt", "startEcpm": 0, "endEcpm": 900, "ctr": 50}]}}""")
        // The reload replaced the csj rule with a gdt one, so the csj ad matches none.
        assertFalse(CTRDatabaseUtil.isShowCTRByCfg(ad))
    }
}
