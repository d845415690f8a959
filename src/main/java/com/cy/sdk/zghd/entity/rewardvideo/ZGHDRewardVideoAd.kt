package com.cy.sdk.zghd.entity.rewardvideo

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.starmsg.adsdk.starmsgapi.StarmsgRewardVideo

/**
 * Wraps a loaded StarmsgRewardVideo.
 */
class ZGHDRewardVideoAd(ad: StarmsgRewardVideo, loadParam: FetcherLoadParam
): BaseRewardVideoEntity<StarmsgRewardVideo>(loadParam) {

    init {
        this.ad = ad
    }

    override fun isAdReady(): Boolean {
        val isReady = ad.isValid
        ADLog.i(TAG, "isAdReady: $isReady")
        return isReady
    }

    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?) {
        // The base showAd runs first, before the SDK listener is attached.
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        // Attached before ad.showAd so callbacks fired during showing are not lost.
        ad.setAdInteractionListener(object : StarmsgRewardVideo.AdInteractionListener{
            override fun onAdShow() {
                ADLog.i(TAG, "ZGHDRewardVideoAd#showAd#onAdShow" +
                        "   codeId:$codeId,广告曝光")
                exposeEvent()
                rewardVideoListener?.onAdShow()
            }

            override fun onAdClicked() {
                ADLog.i(TAG, "ZGHDRewardVideoAd#showAd#onAdClicked" +
                        "   codeId:$codeId,广告点击")
                clickEvent()
                rewardVideoListener?.onAdClick()
            }

            override fun onAdClose() {
                ADLog.i(TAG, "ZGHDRewardVideoAd#showAd#onAdClose" +
                        "   codeId:$codeId,广告关闭")
                // Close records only the close event; completion comes separately from
                // onVideoComplete.
                videoCloseEvent()
                rewardVideoListener?.onVideoClose() //视频关闭回调
            }

            // The reward comes from its own callback, not from onVideoComplete, so playback and
            // reward may be reported in either order. trackUid is not used.
            override fun onReward(trackUid: String?) {
                ADLog.i(TAG, "ZGHDRewardVideoAd#showAd#onAdShow" +
                        "   codeId:$codeId,发奖回调")
                reward(rewardVideoListener)
            }

            override fun onVideoComplete() {
                ADLog.i(TAG, "ZGHDRewardVideoAd#showAd#onVideoComplete" +
                        "   codeId:$codeId,广告视频播放完成")
                videoEndEvent()
                rewardVideoListener?.onVideoComplete()
            }
        })
        ad.showAd(activity)
    }

    /**
     * The reward event is recorded before the listener is told the reward is verified.
     */
    private fun reward(rewardVideoListener: IRewardVideoListener?) {
        videoRewardEvent()
        rewardVideoListener?.onRewardVerify()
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
