package com.torbedor.ad.plugin.scene.reward_video

import android.os.Bundle
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.command.IAdScene
import com.torbedor.ad.plugin.scene.reward_video.reward.interstitial.InterstitialRewardManager
import com.torbedor.ad.plugin.scene.reward_video.reward.splash.SplashRewardManager
import com.torbedor.utils.LOG

/**
 * The reward video scene. Its commands (Bundle "transact_command"), each answered through the
 * host's callback as RewardVideoManager and the reward managers reply ("reward_action"):
 * - command_pre_load_reward_video_on_strategy_loaded (the SDKs have started) and
 *   command_on_strategy_loaded (the strategy has loaded): once both have come, a reward video of
 *   REWARD_MIX is loaded into the cache.
 * - command_show_reward_video: a task's reward video at "adPos" ("actionId", "taskId",
 *   "subTaskId", and the keys RewardVideoManager reads).
 * - command_reward_from_h5: the task's reward without a video ("drawType").
 * - command_show_interstitial_reward: a browse-to-earn interstitial at "adPos".
 * - command_show_splash_reward: a splash-style reward at "adPos".
 * The ads show in the host's current activity.
 */
object RewardVideoScene : IAdScene {

    private const val TAG = "RewardVideoScene"

    override fun handleCommand(bundle: Bundle, callback: Callback?): Bundle? {
        val command = bundle.getString("transact_command") ?: return null
        val activity = AppConfigManager.getCurrentActivity()
        val adPos = bundle.getString("adPos") ?: ""
        val actionId = bundle.getString("actionId")
        val taskId = bundle.getString("taskId")
        val subTaskId = bundle.getString("subTaskId")
        when (command) {
            // preLoadReward's two gates: the preload may start, and the strategy is loaded.
            "command_pre_load_reward_video_on_strategy_loaded" ->
                RewardVideoManager.instance().preLoadReward(activity, "REWARD_MIX", false)
            "command_on_strategy_loaded" -> RewardVideoManager.instance().preLoadReward(activity, "REWARD_MIX", true)
            "command_show_reward_video" -> activity?.let {
                RewardVideoManager.instance().showDrawRewardAd(it, adPos, actionId, taskId, subTaskId, bundle, callback)
            }
            "command_reward_from_h5" ->
                RewardVideoManager.instance().rewardFromH5(actionId, taskId, subTaskId, bundle.getString("drawType"), callback)
            "command_show_interstitial_reward" -> if (activity != null && callback != null) {
                InterstitialRewardManager(adPos, callback).showAd(activity, bundle)
            }
            "command_show_splash_reward" -> if (activity != null && callback != null) {
                SplashRewardManager(adPos, callback).showAd(activity, bundle)
            }
            else -> return null
        }
        LOG.I(TAG, "$command at $adPos, activity:$activity")
        return Bundle()
    }
}
