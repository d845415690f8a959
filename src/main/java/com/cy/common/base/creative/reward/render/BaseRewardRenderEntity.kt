/*
 * Bridges a self-render ad into the reward flow. The constructor reuses the wrapped ad's price and
 * cache objects, and the cast throws unless its basePrice is a BasePrice. showAd hands the ad to a
 * render, which reports back through an ISelfRendRWAdInteractionListener. Each callback records
 * the reward event first and then tells the caller's interactionListener.
 */
package com.cy.common.base.creative.reward.render

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.price.BasePrice
import com.cy.common.base.creative.reward.BaseRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog

/**
 * A self-render ad shown as a reward ad: the reward screen draws it, and what the screen tells is
 * reported as the reward video's show, click, reward and close. It shares the wrapped ad's price
 * and cache, and hands its bidding result on to the wrapped ad.
 */
abstract class BaseRewardRenderEntity<T : BaseSelfRenderEntity>(ad: T, loadParam: FetcherLoadParam) :
    BaseRewardEntity<T>(loadParam, ad.basePrice as BasePrice, ad.baseCache) {

    init {
        setAd(ad)
    }

    abstract fun getAbsAdMaterial(): AbsAdMaterial?

    /** The wrapped ad's network hears the bidding result. */
    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        // Both calls run, so this entity's record and the wrapped ad's own handling both learn of
        // the win.
        super.returnBiddingResultAtWin(nextMaxPrice)
        ad.returnBiddingResultAtWin(nextMaxPrice)
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        super.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
        ad.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
    }

    override fun bindCategoryInfo() {
        ADLog.d("行业上报", "当前广告 ${javaClass.simpleName} ,scheduleId : $scheduleId , type: ${loadParam.adSecondType.key}")
        loadParam.fillAdInfo(this, getAbsAdMaterial())
    }

    override fun showAd(activity: Activity, rewardVideoListener: IRewardVideoListener?, rewardSelfAdRender: IRewardSelfAdRender?) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        // A render given by the caller is used; otherwise the default RewardSelfAdRender draws the
        // ad.
        val render = rewardSelfAdRender ?: RewardSelfAdRender()
        val shown = render.showAd(activity, ad, object : ISelfRendRWAdInteractionListener {
            override fun onAdShow() {
                // The show is recorded before the caller is told, and it is recorded even when no
                // listener is set.
                exposeEvent()
                interactionListener?.onAdShow()
            }

            override fun addToViewTree(tag: String) {
                ADLog.i(TAG, "addToViewTree $tag")
            }

            override fun onAdClick(rewardExposed: Boolean) {
                clickEvent()
                interactionListener?.onAdClick()
            }

            override fun exposeDurationRewardVerify() {
                // Long enough exposure counts as both the reward and the video's end, in that
                // order, first in the event record and then to the caller.
                videoRewardEvent()
                videoEndEvent()
                interactionListener?.onRewardVerify()
                interactionListener?.onVideoComplete()
            }

            override fun rewardFloatTips() {
                interactionListener?.onVideoRewardFloatTips()
            }

            override fun onAdClose() {
                videoCloseEvent()
                onVideoClose()
            }
        })
        // When the render returns false, the ad was not shown, and the caller gets error -1
        // "render fail".
        if (!shown) {
            interactionListener?.onVideoError(-1, "render fail")
        }
    }
}
