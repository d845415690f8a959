package com.torbedor.ad.plugin.scene.impl.short_video

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.api.Callback
import com.torbedor.ad.api.IAdPosManager
import com.torbedor.ad.plugin.base.util.InsertPageDailySp
import com.torbedor.ad.plugin.testing.PluginTestHost
import org.junit.Assert.assertTrue

/**
 * The host's player page for the short-video tests: the plug-in's SDK started against the
 * strategy the test serves, and the player's middle-episode slot with its feed.
 */
class PlayerFeed(private val ads: AdsTestSupport, val activity: Activity, private val callback: Callback) {

    init {
        PluginTestHost.host.notices.clear()
        PluginTestHost.host.activity = activity
        assertTrue(PluginTestHost.provider.initSdk(null))
        ads.awaitMain { PluginTestHost.host.notices.takeIf { "strategy from init" in it } }
    }

    val player: IAdPosManager by lazy {
        PluginTestHost.provider.getAdPosManager(activity, FrameLayout(activity), "PLAYER_FEED",
            Bundle().apply { putBoolean("isMain", true); putInt("content_type", 1); putInt("playId", 7) }, callback)!!
    }

    /** The host moves to item i of its feed (of the given type); what goes after it. */
    fun next(i: Int, type: Int = 0): Bundle = player.transact(Bundle().apply {
        putString("transact_command", "COMMAND_NEED_INSERT_MIDDLE_AD_NEXT"); putString("item_id", "v$i")
        putInt("item_type", type); putString("item_sub_type", if (type == 0) "" else "common")
        putInt("item_position", i); putInt("item_count", 100)
    }, null)

    /** As the provider does once the ad SDKs are up, then the player's preload of the day's first-view ad, into that position. */
    fun preloadFirstViewAd(position: String) {
        PluginTestHost.provider.transact(Bundle().apply { putString("transact_command", "command_pre_load_first_view_ad_on_strategy_loaded") }, null)
        player.loadAd(activity, Bundle().apply { putBoolean("is_preload", true) })
        ads.awaitMain { InsertPageDailySp.getBoolean("has_load_$position", false).takeIf { it } }
    }
}
