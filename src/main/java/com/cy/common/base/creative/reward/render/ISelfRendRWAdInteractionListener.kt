package com.cy.common.base.creative.reward.render

/**
 * What the self-render reward screen tells the reward ad that it draws.
 */
interface ISelfRendRWAdInteractionListener {

    fun onAdShow()

    /** The screen was added to the window under this tag. */
    fun addToViewTree(tag: String)

    fun onAdClick(rewardExposed: Boolean)

    /** The ad stayed on screen long enough to earn the reward. */
    fun exposeDurationRewardVerify()

    fun rewardFloatTips()

    fun onAdClose()
}
