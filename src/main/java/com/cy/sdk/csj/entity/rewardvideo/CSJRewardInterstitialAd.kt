package com.cy.sdk.csj.entity.rewardvideo

import android.app.Activity

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.bean.FunBoolResult
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.interstitial.BaseRewardInterstitialEntity
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.csj.csj.CSJFullScreenVideoAdData
import com.cy.sdk.csj.entity.requestId
import com.cy.sdk.csj.entity.valid.CSJRequestIdManager

/**
 * Wraps a TTFullScreenVideoAd as a reward interstitial. It has no reward callback of its own, so
 * the reward is signalled when the ad is shown.
 */
class CSJRewardInterstitialAd(
    ad: TTFullScreenVideoAd,
    loadParam: FetcherLoadParam
) : BaseRewardInterstitialEntity<TTFullScreenVideoAd>(loadParam) {

    @JvmField
    val adInfo: AbsAdMaterial

    init {
        // setAd must run first, because the material below reads the ad through getAd().
        setAd(ad)
        adInfo = CSJFullScreenVideoAdData(getAd(), this)
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return adInfo
    }

    override fun getSubAdType(): Int = 2

    /**
     * Validity is judged by the request ids that onAdShow records.
     */
    override fun isInvalidBySelf(): FunBoolResult {
        return CSJRequestIdManager.isInvalid(sdkRequestId)
    }

    override fun isLiveAd(): Boolean {
        // Counts as live only if pro_type is the string "2" and a live_room key exists. Missing
        // extra info gives false.
        val mediaInfo = getAd()?.mediaExtraInfo ?: return false
        return mediaInfo["pro_type"]?.toString() == "2" && mediaInfo.containsKey("live_room")
    }

    override fun onDestroy() {

    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        getAd().loss(winPrice, "102", null)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        getAd().win(nextMaxPrice)
    }

    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?
    ) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)

        // The flags live in this listener object, so each showAd call starts with them reset.
        getAd().setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            var hasShow: Boolean = false
            var hasClick: Boolean = false

            override fun onAdShow() {
                val sdkRequestId = getAd().requestId()
                ADLog.e(TAG, "sdkRequestId:$sdkRequestId")
                // The request id is recorded on every show callback, not only the first.
                CSJRequestIdManager.addRequestId(sdkRequestId)

                // The show material is built and uploaded at most once per listener.
                if (!hasShow) {
                    adMaterialInfo = CSJFullScreenVideoAdData(getAd(), this@CSJRewardInterstitialAd)
                    ADLog.i("ad_test", "CSJRewardInterstitialAd_onAdShow:${adMaterialInfo?.getLandingUrl()}")
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }

                exposeEvent()
                rewardVideoListener?.onAdShow()
                // Reward verification is reported at every show, whether or not the video
                // completes.
                rewardVideoListener?.onRewardVerify()
            }

            override fun onAdVideoBarClick() {
                clickEvent()
                rewardVideoListener?.onAdClick()

                if (!hasClick) {
                    // A click can arrive with no material built yet, so one is created here before
                    // the upload.
                    if(adMaterialInfo == null){
                        adMaterialInfo = CSJFullScreenVideoAdData(getAd(), this@CSJRewardInterstitialAd)
                    }
                    ADLog.i("ad_test", "CSJRewardInterstitialAd_onAdVideoBarClick:${adMaterialInfo?.getLandingUrl()}")
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
            }


            override fun onAdClose() {
                rewardVideoListener?.onVideoClose()
            }

            override fun onVideoComplete() {
                videoEndEvent()
                rewardVideoListener?.onVideoComplete()
            }

            override fun onSkippedVideo() {}
        })
        // The listener must be set before this call so that no callback is missed.
        getAd().showFullScreenVideoAd(activity)

    }

}
