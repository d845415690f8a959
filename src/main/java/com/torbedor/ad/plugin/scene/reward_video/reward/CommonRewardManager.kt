package com.torbedor.ad.plugin.scene.reward_video.reward

import android.os.Bundle
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.scene.reward_video.bean.RewardGiftBean
import com.torbedor.shortplay.ad.reward.bean.RewardParams
import com.torbedor.utils.LOG

/**
 * The reward of one browse or splash-style reward ad: rewardNow claims the task's gift from the
 * platform, and handleCallBack, once the ad is over, answers the host's callback once
 * (reward_action "reward_video_finish"), after the claim if one is still in flight.
 */
class CommonRewardManager(private val params: RewardParams, private val callback: Callback?) {

    private var claiming = false
    private var rewarded = false
    private var callbackData: String? = null
    private var closed = false
    private var replied = false

    fun rewardNow(ad: IAdEntity?) {
        if (claiming || rewarded) return
        claiming = true
        params.sid = ad?.scheduleId?.toString()
        params.ecpm = ad?.price?.toLong()
        RewardFetcher.requestReward(params, ad as? IRewardEntity, object : OnRewardListener {
            override fun onSuccess(rewardGift: List<RewardGiftBean>, rewardCallbackData: String) {
                LOG.I(TAG, "reward $rewardGift")
                claiming = false
                rewarded = rewardGift.isNotEmpty()
                callbackData = rewardCallbackData
                if (closed) handleCallBack()
            }

            override fun onFail(throwable: Throwable?) {
                LOG.E(TAG, "reward failed", throwable)
                claiming = false
                if (closed) handleCallBack()
            }
        })
    }

    fun handleCallBack() {
        closed = true
        if (claiming || replied) return
        replied = true
        callback?.onReply(Bundle().apply {
            putString("reward_action", "reward_video_finish")
            putString("reward_callback_data", callbackData)
            putBoolean("reward_video_success", rewarded)
        })
    }

    private companion object {
        const val TAG = "CommonRewardManager"
    }
}
