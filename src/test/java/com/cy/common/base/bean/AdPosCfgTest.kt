/*
 * Tests AdPosCfg's lookups. Read configs are chosen by total read minutes and today's minutes.
 * Feed and banner show configs are chosen by a total read range and a daily range. Patch configs
 * are chosen by the time of day.
 */
package com.cy.common.base.bean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AdPosCfgTest {

    private fun read(minMins: Long, maxMins: Long, daily: Int) = ReadCfgBean().apply {
        minReadMins = minMins; maxReadMins = maxMins; dailyReadMins = daily
    }

    private fun range(start: Long, end: Long) = ReadMinsRange().apply { this.start = start; this.end = end }

    @Test
    fun readConfigByTotalRangeAndDailyMinutes() {
        // Both configs cover 0..60 total minutes and differ only in the daily threshold, 10
        // against 30.
        val low = read(0, 60, 10)
        val high = read(0, 60, 30)
        // Hour bounds 1..2 cover 60..120 total minutes, with no daily threshold.
        val hours = ReadCfgBean().apply { minReadHours = 1; maxReadHours = 2; dailyReadMins = 0 }
        val cfg = AdPosCfg(SlotCfg(), listOf(low, high, hours), null)

        // 45 daily minutes meets both thresholds, and the 30-minute config is the one returned.
        assertEquals(high, cfg.getReadCfgByReadTime(0, 45))
        assertEquals(low, cfg.getReadCfgByReadTime(59, 10))
        // 5 daily minutes meets neither threshold.
        assertNull(cfg.getReadCfgByReadTime(30, 5))
        // [min, max): 60 minutes in all falls in the hour range 60..120, not in 0..60
        assertEquals(hours, cfg.getReadCfgByReadTime(60, 0))
        // 120 minutes is past every range's exclusive upper end.
        assertNull(cfg.getReadCfgByReadTime(120, 100))
    }

    @Test
    fun showConfigByReadRangeKeepsEveryDailyRange() {
        // Both configs share the read range 0..100 and split the day at 10 and 11 minutes.
        val morning = ShowCfg().apply { readMinsRange = range(0, 100); dailyReadMinRange = range(0, 10) }
        val later = ShowCfg().apply { readMinsRange = range(0, 100); dailyReadMinRange = range(11, 60) }
        val cfg = AdPosCfg(SlotCfg().apply { feedShowCfgList = listOf(morning, later) }, null, null)

        // A read time of 100 is still inside 0..100, so the end of a show range counts.
        assertEquals(morning, cfg.getFeedShowCfgByReadTime(100, 10))
        assertEquals(later, cfg.getFeedShowCfgByReadTime(0, 11))
        // 101 is past every read range.
        assertNull(cfg.getFeedShowCfgByReadTime(101, 5))
        // No banner list was set, so the lookup finds nothing.
        assertNull(cfg.getBannerShowCfgByReadTime(50, 5))
    }

    @Test
    fun patchConfigByTimeOfDay() {
        val now = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date())
        val allDay = PatchCfgBean()
        val slot = SlotCfg().apply {
            // An all-day window holding one patch config, and a window with an empty start and no
            // list.
            patchAdShowCfgList = listOf(
                PatchAdShowCfg().apply { start = "00:00:00"; end = "23:59:59"; patchCfgList = listOf(allDay) },
                PatchAdShowCfg().apply { start = ""; end = "23:59:59" },
            )
        }
        // Even with a null argument, the all-day window's list comes back, and the empty-start
        // window adds nothing.
        assertEquals(listOf(allDay), AdPosCfg(slot, null, null).getPatchCfgByTime(null))

        val elsewhere = SlotCfg().apply {
            // Bounds that are not times of day match no time.
            patchAdShowCfgList = listOf(PatchAdShowCfg().apply { start = now + "x"; end = now + "y" })
        }
        assertNull(AdPosCfg(elsewhere, null, null).getPatchCfgByTime("t"))
        // Without a slot config there is no patch config.
        assertNull(AdPosCfg(null, null, null).patchCfg)
    }
}
