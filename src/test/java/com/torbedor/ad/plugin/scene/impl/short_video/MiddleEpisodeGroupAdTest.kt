/*
 * Checks a group middle-episode ad made of three csj self-render items. The strategy's
 * combAdCfgList turns the first-view item into a group; the host then lays out its single view and
 * reports the show. One ad_show post per item reaches /furl, each carrying the player's playId. A
 * click on any item then claims the group's click reward once, counted among the posts to /reward.
 */
package com.torbedor.ad.plugin.scene.impl.short_video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.api.Callback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/* A sandbox of its own, as ShortVideoSceneTest: the day's feed starts fresh. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.torbedor.ad.plugin.scene.impl.short_video.view"])
class MiddleEpisodeGroupAdTest {

    /**
     * Three self-render entries at falling prices, one for each item of the group.
     */
    private val ads = AdsTestSupport(
        """{"csj": {"g": [{"title": "one", "imageUrl": "file:///1.png", "price": 300}, {"title": "two", "imageUrl": "file:///2.png", "price": 280},
                          {"title": "three", "imageUrl": "file:///3.png", "price": 260}]}}""",
        startSdk = false,
    )

    private val replies = mutableListOf<Bundle>()
    private val callback = Callback { bundle, _ -> replies += bundle }

    @After
    fun close() = ads.close()

    @Test
    fun aGroupAdOfSeveralItemsLaysThemOutAndReportsTheShowOfEach() {
        val now = System.currentTimeMillis()
        // The group window runs from an hour ago to an hour ahead, so it covers now; the same list
        // sits both at the tactic's top level and inside firstAdCfg.
        val groups = """[{"startTime": ${now - 3_600_000}, "endTime": ${now + 3_600_000}, "showInter": 2, "combFreq": 3}]"""
        // The reward server pays 50 gold for PLAYER_FEED, matching the strategy's totalReward of
        // 50.
        ads.server.setRewardFile(File.createTempFile("rewards", ".json").apply {
            writeText("""{"PLAYER_FEED": [{"gift_type": "gold", "amount": 50}]}"""); deleteOnExit()
        }.toPath())
        ads.serveStrategy(
            ads.slot("INSERT_TACTIC", """{"isShowAd": true, "insertShowPositionList": [1], "combAdCfgList": $groups, "isShowClickReward": true, "totalReward": 50,
                "firstAdCfg": {"isShowAd": true, "firstAdShow": 2, "firstAdStyleType": 2, "forceAdShowSec": 0, "combAdCfgSwitch": true,
                    "combAdCfgList": $groups}}"""),
            ads.slot("FIRST_P_INSERT_MIX", """{"exposePosCache": "GROUP_POOL"}""", listOf("csj:g:bid:1003000")),
        )
        val activity = ads.activity()
        val feed = PlayerFeed(ads, activity, callback)

        val player = feed.player
        feed.next(1)
        feed.preloadFirstViewAd("FIRST_P_INSERT_MIX")
        val item = feed.next(2)
        // Item type 3 is what the second video returns here, with combAdCfgSwitch on in
        // firstAdCfg.
        assertEquals(3, item.getInt("item_type"))

        replies.clear()
        player.loadAd(activity, item)
        val loaded = ads.awaitMain { replies.lastOrNull { it.getString("transact_command") == "COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE" } }
        assertNotNull(loaded)
        // The slot hands back a single view for the whole group.
        val view = player.getAdView(activity, loaded)!!
        // The host puts the ad on its page and shows it: each item's views register and its show is reported.
        activity.setContentView(view)
        ads.awaitMain { null.takeIf { view.width > 0 } }
        player.onAdShow(activity, Bundle().apply {
            // The hash code ties the show to the view the slot returned, and playId "7" is the id
            // that each report carries.
            putInt("COMMAND_MIDDLE_AD_HASH_CODE", view.hashCode()); putInt("PLAY_TYPE", 1); putString("playId", "7"); putString("episode_id", "3")
        })
        // Waits until there are at least three ad_show posts, one for each item.
        val shows = ads.awaitMain { ads.server.posts("/furl").filter { "ad_show" in it }.takeIf { it.size >= 3 } }
        // The book_id check that follows strips backslashes first, so it matches whether the
        // post's JSON is escaped or not.
        assertEquals(3, shows?.size)
        // Each show is reported for the drama the player plays (its playId).
        assertTrue(shows!!.all { "\"book_id\":\"7\"" in it.replace("\\", "") })

        // A click on an item claims the group's click reward, once.
        fun clickables(v: View): List<View> = (if (v.hasOnClickListeners()) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { clickables(g.getChildAt(it)) } } ?: emptyList())
        // The items' title views are the clickable ones, so the first and last belong to different
        // items.
        val items = clickables(view).filter { it.id == R.id.title_text }
        items.first().performClick()
        // Waits for the first click's reward post before the second click.
        ads.postsTo("/reward", 1)
        items.last().performClick()
        // Two clicks on different items, yet only one of the posts to /reward carries a click
        // claim.
        assertEquals(1, ads.postsTo("/reward", 2).count { "click" in it })
    }
}
