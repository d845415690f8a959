package com.cy.sdk.zghd.entity.rewardvideo

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.interstitial.BaseRewardInterstitialEntity
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.starmsg.adsdk.starmsgapi.StarmsgInterstitial

/**
 * Wraps a loaded StarmsgInterstitial so it can be served as a reward interstitial.
 */
class ZGHDRewardInterstitialAd(ad: StarmsgInterstitial, loadParam: FetcherLoadParam
): BaseRewardInterstitialEntity<StarmsgInterstitial>(loadParam) {

    init {
        this.ad = ad
    }

    override fun isAdReady(): Boolean {
        val isReady = ad.isValid
        ADLog.i(TAG, "isAdReady: $isReady")
        return isReady
    }

    override fun showAd(activity: Activity,        //展示的上下文环境，必传
                        rewardVideoListener: IRewardVideoListener?, //监听回调，可空
                        rewardSelfAdRender: IRewardSelfAdRender?    //自渲染相关资源
    ) {
        // The listener is set before showAd so an early onAdShow still records the exposure.
        ad.setAdInteractionListener(object : StarmsgInterstitial.AdInteractionListener {
            override fun onAdShow() {
                exposeEvent()
                rewardVideoListener?.onAdShow()
                // Interstitials get no reward callback, so the reward is verified as soon as the
                // ad shows.
                rewardVideoListener?.onRewardVerify()
            }

            override fun onAdClicked() {
                clickEvent()
                rewardVideoListener?.onAdClick()
            }

            override fun onAdClose() {
                videoEndEvent()
                // No completion callback either: closing reports completion first, then close.
                rewardVideoListener?.onVideoComplete()
                rewardVideoListener?.onVideoClose()   //视频关闭回调
            }

        })
        ad.showAd(activity)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {

    }

    override fun returnBiddingResultAtLoss(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean
    ) {

    }

    override fun onDestroy() {
        ad.destroy()
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return null
    }
}
