package com.torbedor.ad.plugin.scene.reward_video.reward

import com.torbedor.ad.plugin.scene.reward_video.bean.RewardGiftBean

/**
 * The answer of a reward claim: the gifts and the data the host's page takes back, or the error.
 */
interface OnRewardListener {

    fun onSuccess(rewardGift: List<RewardGiftBean>, rewardCallbackData: String)

    fun onFail(throwable: Throwable?)
}
