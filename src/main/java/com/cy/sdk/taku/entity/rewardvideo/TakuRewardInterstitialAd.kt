package com.cy.sdk.taku.entity.rewardvideo

import android.app.Activity

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.interstitial.BaseRewardInterstitialEntity
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog

/**
 * Wraps an ATInterstitial so it can be shown through the reward-video flow. absAdMaterial is
 * always null, so this entity exposes no ad material.
 */
class TakuRewardInterstitialAd(ad: ATInterstitial, loadParam: FetcherLoadParam) :
    BaseRewardInterstitialEntity<ATInterstitial>(loadParam) {

    internal var interstitialListenerAdapter: InterstitialListenerAdapter? = null

    init {
        setAd(ad)
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? = null

    override fun isAdReady(): Boolean {
        val ready = ad.isAdReady
        ADLog.i(TAG, "isAdReady: $ready")
        return ready
    }

    override fun showAd(activity: Activity, rewardVideoListener: IRewardVideoListener?, rewardSelfAdRender: IRewardSelfAdRender?) {
        // Readiness is checked before super.showAd, so a not-ready ad reports code -1 with the
        // codeId and the base show logic never runs.
        if (!ad.isAdReady) {
            rewardVideoListener?.onVideoError(-1, "taku reward interstitial is not ready," + codeId)
            return
        }
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        // A new adapter is built on every show, so its callbacks reach only this call's listener.
        // The field keeps a reference to it.
        interstitialListenerAdapter = InterstitialListenerAdapter(rewardVideoListener)
        ad.show(activity)
    }

    internal inner class InterstitialListenerAdapter(private val rewardVideoListener: IRewardVideoListener?) :
        ATInterstitialListener {

        var hasClick = false
        var hasShow = false

        /**
         * The load callbacks do nothing because this adapter is only created in showAd, after
         * loading.
         */
        override fun onInterstitialAdLoaded() {

        }

        override fun onInterstitialAdLoadFail(adError: AdError?) {

        }

        override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][interstitial]onInterstitialAdClicked," + codeId)
            clickEvent()
            rewardVideoListener?.onAdClick()
        }

        override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][interstitial]onInterstitialAdShow,$codeId")
            // The exposure event is recorded before the listener is told about the show.
            exposeEvent()
            rewardVideoListener?.onAdShow()
            // The reward is granted as soon as the interstitial is shown
            rewardVideoListener?.onRewardVerify()
        }

        override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][interstitial]onInterstitialAdClose," + codeId)
            videoCloseEvent()
            rewardVideoListener?.onVideoClose()
        }

        override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][interstitial]onInterstitialAdVideoStart,$codeId")
        }

        override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
            ADLog.i(TAG, "[taku][interstitial]onInterstitialAdVideoEnd," + codeId)
            videoEndEvent()
            rewardVideoListener?.onVideoComplete()
        }

        override fun onInterstitialAdVideoError(adError: AdError?) {
            ADLog.e(TAG, "[taku][interstitial]onInterstitialAdVideoError," + codeId + "," + adError?.fullErrorInfo)
            // The error code is always -1. A null error gives an empty message.
            rewardVideoListener?.onVideoError(-1, adError?.fullErrorInfo ?: "")
        }

    }
}
