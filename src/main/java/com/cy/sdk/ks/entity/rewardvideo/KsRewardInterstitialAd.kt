/*
 * Wraps a Kuaishou interstitial as a reward entity: showAd runs the base show, sets the SDK
 * listener, then shows the interstitial. The reward is granted as soon as the ad shows, and
 * closing it counts as both completion and close. The SDK's video, skip and dismiss callbacks do
 * nothing, so only show, click, close and play errors reach the interaction listener.
 */
package com.cy.sdk.ks.entity.rewardvideo

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.interstitial.BaseRewardInterstitialEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.ks.entity.sendLoss
import com.cy.sdk.ks.entity.sendWin
import com.kwad.sdk.api.KsInterstitialAd

/**
 * A Kuaishou interstitial counted as a reward: its show rewards, its close completes.
 */
class KsRewardInterstitialAd(ksAd: KsInterstitialAd, loadParam: FetcherLoadParam) : BaseRewardInterstitialEntity<KsInterstitialAd>(loadParam) {

    init {
        setNativeAd(ksAd)
    }

    /** Kuaishou gives no text of its interstitials. */
    override fun getAbsAdMaterial(): AbsAdMaterial? = null

    override fun isAdReady(): Boolean = ad.isAdEnable

    override fun showAd(activity: Activity, rewardVideoListener: IRewardVideoListener?, rewardSelfAdRender: IRewardSelfAdRender?) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        ad.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
            // Show comes before reward here: exposure, show, reward event, then verify with null.
            override fun onAdShow() {
                exposeEvent()
                interactionListener?.onAdShow()
                videoRewardEvent()
                interactionListener?.onRewardVerify(null)
            }

            override fun onAdClicked() {
                clickEvent()
                interactionListener?.onAdClick()
            }

            override fun onAdClosed() {
                // Completion is reported just before close, each after its base event.
                videoEndEvent()
                interactionListener?.onVideoComplete()
                videoCloseEvent()
                interactionListener?.onVideoClose()
            }

            // Dismiss is ignored; onAdClosed alone ends the ad.
            override fun onPageDismiss() {}

            override fun onVideoPlayError(code: Int, extra: Int) {
                interactionListener?.onVideoError(code, "$extra")
            }

            override fun onVideoPlayEnd() {}

            override fun onVideoPlayStart() {}

            override fun onSkippedAd() {}
        })
        // Shown only after the listener is set.
        ad.showInterstitialAd(activity, null)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) = ad.sendWin(price, nextMaxPrice)

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) =
        ad.sendLoss(winPrice, adSource == winSource)
}
