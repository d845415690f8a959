/*
 * Wraps a Kuaishou full-screen video as a reward video entity: the base keeps the SDK object, and
 * showAd runs the base show, sets the SDK listener, then starts the video. Each SDK callback
 * records the base event first and then tells the interaction listener. The reward is granted when
 * playback ends, together with completion.
 */
package com.cy.sdk.ks.entity.rewardvideo

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.ks.entity.sendLoss
import com.cy.sdk.ks.entity.sendWin
import com.kwad.sdk.api.KsFullScreenVideoAd

/**
 * A Kuaishou full-screen video, counted as a reward: watching it to its end rewards.
 */
class KSFullScreenVideoAd(ksAd: KsFullScreenVideoAd, loadParam: FetcherLoadParam) : BaseRewardVideoEntity<KsFullScreenVideoAd>(loadParam) {

    init {
        // Stores the SDK object in the base, which ad then reads.
        setNativeAd(ksAd)
    }

    /** Kuaishou gives no text of its full-screen videos. */
    override fun getAbsAdMaterial(): AbsAdMaterial? = null

    override fun isAdReady(): Boolean = ad.isAdEnable

    override fun showAd(activity: Activity, rewardVideoListener: IRewardVideoListener?, rewardSelfAdRender: IRewardSelfAdRender?) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        ad.setFullScreenVideoAdInteractionListener(object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onVideoPlayStart() {
                exposeEvent()
                interactionListener?.onAdShow()
            }

            override fun onAdClicked() {
                clickEvent()
                interactionListener?.onAdClick()
            }

            // End of play is both completion and reward, in the order end, complete, reward,
            // verify; verify gets null.
            override fun onVideoPlayEnd() {
                videoEndEvent()
                interactionListener?.onVideoComplete()
                videoRewardEvent()
                interactionListener?.onRewardVerify(null)
            }

            override fun onPageDismiss() {
                videoCloseEvent()
                interactionListener?.onVideoClose()
            }

            override fun onVideoPlayError(code: Int, extra: Int) {
                // The extra code is sent as text, e.g. extra 5 becomes "5".
                interactionListener?.onVideoError(code, "$extra")
            }

            // A skip reports nothing by itself.
            override fun onSkippedVideo() {}
        })
        // The listener is set before the show starts, so it is in place for the first callback.
        ad.showFullScreenVideoAd(activity, null)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) = ad.sendWin(price, nextMaxPrice)

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) =
        ad.sendLoss(winPrice, adSource == winSource)
}
