package com.cy.common.base.creative.reward

/**
 * What a reward video tells its caller while it is shown.
 */
interface IRewardVideoListener {

    fun onAdShow()

    fun onAdClick()

    /** The reward is earned; info holds what the SDK adds to it. */
    fun onRewardVerify(info: Map<String, Any>? = null)

    fun onVideoComplete()

    fun onVideoClose()

    fun onVideoError(code: Int, message: String) {}

    /** The "reward earned" tip may be shown. */
    fun onVideoRewardFloatTips() {}
}
