package com.cy.sdk.taku.entity.rewardvideo

import android.app.Activity

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog

/**
 * Wraps an ATRewardVideoAd for the reward-video flow. Unlike the interstitial entity, the reward
 * comes only from onReward, never from showing or finishing.
 */
class TakuRewardVideoAd(ad: ATRewardVideoAd, loadParam: FetcherLoadParam) :
    BaseRewardVideoEntity<ATRewardVideoAd>(loadParam) {

    internal var rewardVideoListenerAdapter: RewardVideoListenerAdapter? = null

    init {
        setAd(ad)
    }

    override fun isAdReady(): Boolean {
        val ready = ad.isAdReady
        ADLog.i(TAG, "isAdReady: $ready")
        return ready
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? = null

    override fun showAd(activity: Activity, rewardVideoListener: IRewardVideoListener?, rewardSelfAdRender: IRewardSelfAdRender?) {
        // Readiness is checked before super.showAd, so a not-ready ad reports code -1 and skips
        // the base show logic.
        if (!ad.isAdReady) {
            rewardVideoListener?.onVideoError(-1, "taku reward video is not ready\uff0c$codeId")
            return
        }
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        // A new adapter is built per show and bound to that call's listener.
        rewardVideoListenerAdapter = RewardVideoListenerAdapter(rewardVideoListener)
        ad.show(activity)
    }

    internal inner class RewardVideoListenerAdapter(private val rewardVideoListener: IRewardVideoListener?) :
        ATRewardVideoListener {

        var hasClick = false
        var hasShow = false

        override fun onRewardedVideoAdLoaded() {

        }

        override fun onRewardedVideoAdFailed(adError: AdError) {

        }

        /**
         * Exposure is counted when playback starts, since this listener has no separate show
         * callback.
         */
        override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][reward]onRewardedVideoAdPlayStart,$codeId")
            exposeEvent()
            rewardVideoListener?.onAdShow()
        }

        override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][reward]onRewardedVideoAdPlayEnd,$codeId")
            videoEndEvent()
            rewardVideoListener?.onVideoComplete()
        }

        override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
            ADLog.e(TAG, "[taku][reward]onRewardedVideoAdPlayFailed,$codeId," + adError?.fullErrorInfo)
            // The error code is always -1. A null error gives an empty message.
            rewardVideoListener?.onVideoError(-1, adError?.fullErrorInfo ?: "")
        }

        override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][reward]onRewardedVideoAdClosed,$codeId")
            videoCloseEvent()
            rewardVideoListener?.onVideoClose()
        }

        override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][reward]onRewardedVideoAdPlayClicked,$codeId")
            clickEvent()
            rewardVideoListener?.onAdClick()
        }

        /**
         * This is the only path that grants the reward. A play end alone grants nothing.
         */
        override fun onReward(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][reward]onReward,$codeId")
            reward()
        }

        private fun reward() {
            ADLog.i(TAG, "[taku][reward]reward,$codeId")
            // The reward event is recorded before the listener is told about the reward.
            videoRewardEvent()
            rewardVideoListener?.onRewardVerify()
        }
    }
}
