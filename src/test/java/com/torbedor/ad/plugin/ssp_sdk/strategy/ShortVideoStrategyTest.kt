/*
 * Tests the short-video ad strategies. It covers where the middle-episode strategy inserts ads in
 * a feed, how a CTR rule sets an ad's interaction in the bottom banner and the feed, and how
 * group-ad limits follow the window of the current hour. The @Before step serves every slot and
 * waits for the strategy, so the lazy middle strategy is built only after it. Daily counters and
 * load flags in InsertPageDailySp tell the tests when a preload has landed and how many feed
 * videos were counted.
 */
package com.torbedor.ad.plugin.ssp_sdk.strategy

import android.os.Bundle
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.LoadMode
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager
import com.torbedor.ad.plugin.base.util.InsertPageDailySp
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener
import com.torbedor.ad.plugin.ssp.base.listener.LoadError
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode.InsertAdManager
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util.CTRUtil
import com.torbedor.ad.plugin.testing.PluginTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortVideoStrategyTest {

    /**
     * Two csj self-render ads: a at 300 lies inside the CTR rule's 100 to 500 band, and b at 800
     * lies past it.
     */
    private val ads = AdsTestSupport(
        """{"csj": {"a": [{"title": "feed", "imageUrl": "file:///a.png", "price": 300}],
                    "b": [{"title": "dear", "imageUrl": "file:///b.png", "price": 800}]}}""",
        startSdk = false,
    )

    /**
     * Read once so the group windows are relative to it. The first window ended an hour ago. The
     * second runs from an hour ago to an hour ahead, so it is the one in force.
     */
    private val now = System.currentTimeMillis()

    /** Ads of 100 to 500 fen from csj get a shake in the banner and a CTR patch in the middle. */
    private val ctrRule = """{"sourceEcpmCtrCfgList": [{"adSource": "csj", "startEcpm": 100, "endEcpm": 500, "openInteract": true,
        "interactType": "shake", "sensitiveness": "high", "lpTargetType": [1]}]}"""

    @Before
    fun start() {
        val insertPool = """{"exposePosCache": "INSERT_POOL"}"""
        // INSERT_TACTIC sets the first-view ad, the ad gap of 2 videos, the 5-second park after 1
        // common ad, the two group windows and the feed CTR rule. BOTTOM_TACTIC carries the same
        // rule for the banner. All four insert pids cache into INSERT_POOL.
        ads.serveStrategy(
            ads.slot("INSERT_TACTIC", """{"isShowAd": true, "insertShowPositionList": [1],
                "firstAdCfg": {"isShowAd": true, "firstAdShow": 2, "firstAdStyleType": 2, "forceAdShowSec": 4},
                "usrEcpmShowCfgList": [{"ecpmStart": 0, "ecpmEnd": 100000, "adInterval": 2, "forceAdShowSec": 5, "forceAdInterval": 1}],
                "combAdCfgList": [{"startTime": ${now - 7_200_000}, "endTime": ${now - 3_600_000}, "showInter": 9, "combFreq": 9},
                                  {"startTime": ${now - 3_600_000}, "endTime": ${now + 3_600_000}, "showInter": 2, "combFreq": 3}],
                "feedAreaCfg": $ctrRule}"""),
            ads.slot("BOTTOM_TACTIC", """{"bannerAreaCfg": $ctrRule}"""),
            ads.slot("FIRST_P_INSERT_MIX", insertPool, listOf("csj:a:bid:1003000")),
            ads.slot("FIRST_Q_INSERT_MIX", insertPool, listOf("csj:a:bid:1003000")),
            ads.slot("NEXT_P_INSERT_MIX", insertPool, listOf("csj:a:bid:1003000")),
            ads.slot("NEXT_Q_INSERT_MIX", insertPool, listOf("csj:a:bid:1003000")),
            ads.slot("BANNER", "{}", listOf("csj:a:bid:1003000", "csj:b:bid:1003000")),
        )
        PluginTestHost.host.notices.clear()
        assertTrue(PluginTestHost.provider.initSdk(null))
        ads.awaitMain { PluginTestHost.host.notices.takeIf { "strategy from init" in it } }
    }

    @After
    fun close() = ads.close()

    private val middle by lazy { SspAdapterManager.createMiddleEpisodeStrategy("PLAYER_FEED", "test", true, 1) }

    /** The host moves to the next item of its feed: what goes after it. */
    private fun next(id: String, type: Int = 0, subType: String = ""): Triple<Int, String?, String?> {
        // Each call reports position 0 of 100 items. The helper returns the answer's item type,
        // sub type and position, or -1 with nulls when nothing is inserted.
        val bundle = Bundle().apply {
            putString("item_id", id); putInt("item_type", type); putString("item_sub_type", subType)
            putInt("item_position", 0); putInt("item_count", 100)
        }
        val answer = middle.needInsertAdToNext(bundle, ads.activity()) ?: return Triple(-1, null, null)
        return Triple(answer.getInt("item_type"), answer.getString("item_sub_type"), answer.getString("position"))
    }

    /**
     * A failed load becomes an empty list, so a caller's single() fails at once instead of
     * waiting.
     */
    private fun tryGetAd(position: String, itemType: Int = 1): List<ISspAdEntity<*>> {
        var answer: List<ISspAdEntity<*>>? = null
        InsertAdManager.tryGetAd(ads.activity(), Bundle().apply { putInt("item_type", itemType); putString("position", position) },
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(list: List<ISspAdEntity<*>>) { answer = list }
                override fun onFail(error: LoadError) { answer = emptyList() }
            })
        return ads.awaitMain { answer }!!
    }

    @Test
    fun theFeedGetsTheFirstViewAdThenCommonAdsEveryXItemsAndAParkAdAfterYCommonOnes() {
        assertEquals(0, next("v1").first)
        // The first item was asked for before the strategy was marked loaded. The first-view
        // preload runs after this, and the test waits for its daily load flag.
        InsertAdManager.loadStrategySuccess()
        InsertAdManager.preLoadFirstViewAd(ads.activity())
        ads.awaitMain { InsertPageDailySp.getBoolean("has_load_FIRST_P_INSERT_MIX", false).takeIf { it } }
        // The day's second video reaches firstAdShow: the cached first-view ad goes after it.
        assertEquals(Triple(1, "common", "FIRST_P_INSERT_MIX"), next("v2"))
        assertEquals(2, InsertPageDailySp.getInt("today_feed_video_count", 0))
        val first = tryGetAd("FIRST_P_INSERT_MIX").single()
        // The shown first-view ad is recorded and gets a park time of 0 seconds.
        InsertAdManager.updateAdShowConfig(first)
        assertEquals(0, middle.getAdParkInfo("FIRST_P_INSERT_MIX", "csj", 300.0).getInt("param_int_park_time"))

        // X = 2 videos between ads; after Y = 1 common ad the next one parks for 5 seconds.
        assertEquals(0, next("ad1", 1, "common").first)
        // v3 is the first video after ad1, so nothing follows it. The park preload for FIRST_Q is
        // awaited before v4.
        assertEquals(0, next("v3").first)
        ads.awaitMain { InsertPageDailySp.getBoolean("has_load_FIRST_Q_INSERT_MIX", false).takeIf { it } }
        assertEquals(Triple(1, "park", "FIRST_Q_INSERT_MIX"), next("v4"))
        val park = tryGetAd("FIRST_Q_INSERT_MIX").single()
        InsertAdManager.updateAdShowConfig(park)
        // The price 300 lies in the 0 to 100000 band, whose forceAdShowSec is 5.
        assertEquals(5, middle.getAdParkInfo("FIRST_Q_INSERT_MIX", "csj", 300.0).getInt("param_int_park_time"))
        assertEquals(0, next("ad2", 1, "park").first)
        assertEquals(0, next("v5").first)
        // The group config of the hour allows a group ad there.
        assertEquals(Triple(3, "common", "NEXT_P_INSERT_MIX"), next("v6"))
        // The 2..N ads come from the loader's cache, loaded one video before.
        assertEquals("csj", tryGetAd("NEXT_P_INSERT_MIX", 3).first().adSource)
    }

    private fun selfRender(pid: String): ISspSelfRenderEntity<*> {
        var answer: List<ISspAdEntity<*>>? = null
        // Two ads are loaded from BANNER. The filter returns true for every source but csj, so
        // only csj ads remain. The one whose codeId equals pid is picked.
        SspAdapterManager.createAdLoader().loadMixedAdByParam(ads.activity(), listOf("信息流自渲染"), null, "BANNER", "BANNER", "BANNER",
            2, LoadMode.LoadToReturn, null, { source, _, _, _, _ -> source != "csj" } , object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(list: List<ISspAdEntity<*>>) { answer = list }
                override fun onFail(error: LoadError) { answer = emptyList() }
            }, null, 5_000L)
        return ads.awaitMain { answer }!!.map { it as ISspSelfRenderEntity<*> }.single { (it.ad as IAdEntity).codeId == pid }
    }

    @Test
    fun theInteractionOfAnAdFollowsTheCtrRuleOfItsSourceAndPriceBand() {
        val cheap = selfRender("a")
        // The banner strategy reads BOTTOM_TACTIC's rule. At 300 the ad gets shake with high
        // sensitivity, and the same call sets its showTypeForReport to 2.
        val banner = SspAdapterManager.createBottomBannerStrategy("BOTTOM_TACTIC", "test").getAdInteractTypeAndSetShowType(cheap)!!
        assertTrue(banner.isShake() && banner.isOpenInteract() == true)
        assertEquals("high", banner.shakeSensitiveness)
        assertEquals(2, (cheap.ad as ISelfRenderEntity).showTypeForReport)
        // The middle strategy reads the feed rule and gives the same ad a patch.
        assertTrue(middle.getAdInteractTypeAndSetShowType(cheap)!!.isPatch())
        // With lpTargetType [1] in the rule, CTRUtil counts this ad as call-app and not H5.
        assertTrue(CTRUtil.isCallApp(cheap.ad as ISelfRenderEntity))
        assertFalse(CTRUtil.isH5Config(cheap.ad as ISelfRenderEntity))
        // 800 fen is past the band: no interaction.
        val dear = selfRender("b")
        assertNull(SspAdapterManager.createBottomBannerStrategy("BOTTOM_TACTIC", "test").getAdInteractTypeAndSetShowType(dear))
        assertNull(middle.getAdInteractTypeAndSetShowType(dear))
    }

    @Test
    fun theGroupAdLimitsComeFromTheGroupConfigOfTheHour() {
        // The second window holds now, so its combFreq 3 is the max count and its showInter 2 is
        // the interval. The expired window's values of 9 are not used.
        assertTrue(middle.isInGroupAdTimeRange())
        assertEquals(3 to 2, middle.getGroupAdMaxCount() to middle.getGroupAdInterval())
        val shown = middle.getTodayGroupAdShowCount()
        // Saving one show raises today's group count by exactly one from whatever it was before.
        middle.saveGroupAdShowCount()
        assertEquals(shown + 1, middle.getTodayGroupAdShowCount())
        // No feed ad is shown in this test, so the normal feed ad count stays 0.
        assertEquals(0, middle.getNormalFeedAdCount())
    }
}
