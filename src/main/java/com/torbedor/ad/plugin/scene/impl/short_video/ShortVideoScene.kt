package com.torbedor.ad.plugin.scene.impl.short_video

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.torbedor.ad.api.Callback
import com.torbedor.ad.api.IAdPosManager
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.command.IAdScene
import com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.bottombanner.BottomBannerManager
import com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.feed.MiddleEpisodeAdManager
import com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.reward.InsertRewardVideoManager
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode.InsertAdManager
import com.torbedor.utils.LOG

/**
 * The short video scene: the player's ad slots and the first-view ad.
 * - The host's slot on the player page: a bottom banner position (BOTTOM_*) gets a
 *   BottomBannerManager, which shows the banner in the container; any other position (PLAYER_FEED)
 *   gets a MiddleEpisodeAdManager, whose ads the host places itself.
 * - command_pre_load_first_view_ad_on_strategy_loaded: the strategy is loaded, so the first-view ad
 *   that waited for it is preloaded (InsertAdManager.loadStrategySuccess).
 * - command_update_load_first_view_ad_on_strategy_loaded: the strategy was updated; the first-view
 *   ad is preloaded where it hasn't been (InsertAdManager.uploadStrategySuccess).
 * - command_show_insert_reward_video: the player reached a reward item of its feed
 *   (COMMAND_MIDDLE_AD_TYPE_REWARD): the reward video that the middle ad loaded for it plays on the
 *   current page (InsertRewardVideoManager); the callback hears reward_video_on_show and
 *   reward_video_finish.
 */
object ShortVideoScene : IAdScene {

    private const val TAG = "ShortVideoScene"

    override fun handleCommand(bundle: Bundle, callback: Callback?): Bundle? {
        when (bundle.getString("transact_command")) {
            "command_pre_load_first_view_ad_on_strategy_loaded" -> InsertAdManager.loadStrategySuccess()
            "command_update_load_first_view_ad_on_strategy_loaded" -> InsertAdManager.uploadStrategySuccess()
            "command_show_insert_reward_video" ->
                InsertRewardVideoManager.instance().showDrawRewardAd(AppConfigManager.getCurrentActivity(), bundle, callback)
        }
        return null
    }

    override fun getAdPosManager(activity: Activity, container: ViewGroup?, adPos: String, bundle: Bundle?, callback: Callback?): IAdPosManager {
        LOG.I(TAG, "getAdPosManager $adPos")
        if (adPos.startsWith("BOTTOM")) {
            val extras = Bundle(bundle ?: Bundle()).apply { putString("adPos", adPos) }
            return BottomBannerManager(activity, container, extras, callback)
        }
        return MiddleEpisodeAdManager(activity, container, adPos, bundle, callback)
    }
}
