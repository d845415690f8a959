/*
 * The layout is inflated once, when the toast is built. The chained setters change that one view,
 * and each show wraps it in a new centred short Toast.
 */
package com.torbedor.ad.plugin.scene.reward_video.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.torbedor.ad.plugin.scene.impl.reward_video.R

/**
 * The toast of a reward in the player: the coins granted, and what one more video may grant.
 */
class RewardToast(private val context: Context) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.layout_insert_reward_toast, null)
    private val amountTv: TextView = view.findViewById(R.id.amount_tv)
    private val moreAmountTv: TextView = view.findViewById(R.id.more_amount_tv)

    /**
     * The amount gets a plus sign in front: "50" shows as "+50".
     */
    fun setAmount(amount: String): RewardToast = apply { amountTv.text = "+$amount" }

    /**
     * Makes the extra line visible again, and formats moreAmount into the string resource.
     */
    fun setMoreAmount(moreAmount: String): RewardToast = apply {
        moreAmountTv.visibility = View.VISIBLE
        moreAmountTv.text = context.getString(R.string.insert_reward_more_amount, moreAmount)
    }

    fun setMoreAmountGone(): RewardToast = apply { moreAmountTv.visibility = View.GONE }

    /**
     * Setting a custom view on a Toast is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun show() {
        Toast(context).apply {
            setGravity(Gravity.CENTER, 0, 0)
            duration = Toast.LENGTH_SHORT
            this.view = this@RewardToast.view
        }.show()
    }
}
