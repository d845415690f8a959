package com.cy.sdk.csj.entity.rewardvideo

import android.app.Activity
import android.os.Bundle

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.bean.FunBoolResult
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.csj.csj.CSJVRewardAdData
import com.cy.sdk.csj.entity.requestId
import com.cy.sdk.csj.entity.valid.CSJRequestIdManager

class CSJRewardVideoAd(ad: TTRewardVideoAd, loadParam: FetcherLoadParam) : BaseRewardVideoEntity<TTRewardVideoAd>(loadParam) {

    init {
        setAd(ad)
    }

    /**
     * Returns "" for a null ad, a missing request_id, or a value that is not a String.
     */
    private fun getRequestId(ad: TTRewardVideoAd?): String {
        if (null == ad) return ""
        return when (val any = ad.mediaExtraInfo?.get("request_id") ?: return "") {
            is String -> any
            else -> ""
        }
    }

    /**
     * Unlike the interstitial, a new material object is built on every call.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return CSJVRewardAdData(getAd(), this)
    }

    override fun isInvalidBySelf(): FunBoolResult {
        return CSJRequestIdManager.isInvalid(sdkRequestId)
    }

    override fun isLiveAd(): Boolean {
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
        // These locals are captured by the listener and reset on each showAd call. They limit show
        // and click uploads to one per call.
        var hasClick = false
        var hasShow = false
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)

        getAd().setPrice(null)
        getAd().setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

            override fun onAdShow() {
                val sdkRequestId = getAd().requestId()
                ADLog.e(TAG, "sdkRequestId:$sdkRequestId")
                // The request id is recorded on every show, before the once-only upload, so
                // isInvalidBySelf sees it.
                CSJRequestIdManager.addRequestId(sdkRequestId)

                if (!hasShow) {
                    adMaterialInfo = CSJVRewardAdData(getAd(), this@CSJRewardVideoAd)
                    ADLog.i("ad_test", "CSJRewardVideoAd#onAdShow: title:${adMaterialInfo?.getTitle()}\n desc:${adMaterialInfo?.getDesc()}\n deepLink:${adMaterialInfo?.getDeepLink()}\n landingUrl:${adMaterialInfo?.getLandingUrl()}")
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
                exposeEvent()
                rewardVideoListener?.onAdShow()
            }

            override fun onAdClose() {
                ADLog.i(TAG, "CSJRewardVideoAd#onAdClose   codeId:${codeId}")
                videoCloseEvent()
                rewardVideoListener?.onVideoClose()
            }

            override fun onAdVideoBarClick() {
                clickEvent()
                if (!hasClick) {
                    // Covers a click that comes before any show material was built.
                    if (adMaterialInfo == null) {
                        adMaterialInfo = CSJVRewardAdData(getAd(), this@CSJRewardVideoAd)
                    }
                    ADLog.i("ad_test", "CSJRewardVideoAd#onAdVideoBarClick: title:${adMaterialInfo?.getTitle()}\n desc:${adMaterialInfo?.getDesc()}\n deepLink:${adMaterialInfo?.getDeepLink()}\n landingUrl:${adMaterialInfo?.getLandingUrl()}")
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
                // Here the listener is told about the click after the upload. The interstitial
                // tells it before.
                rewardVideoListener?.onAdClick()
            }

            // The reward is signalled on every arrival, whatever isRewardValid and rewardAmount
            // say.
            override fun onRewardArrived(isRewardValid: Boolean, rewardAmount: Int, extra: Bundle?) {
                reward(rewardVideoListener)
            }

            @Deprecated("Deprecated in Java")
            override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?) {

            }

            override fun onVideoComplete() {
                videoEndEvent()
                rewardVideoListener?.onVideoComplete()
            }

            override fun onVideoError() {
                // The SDK gives no error detail, so a fixed code of -1 is passed on.
                rewardVideoListener?.onVideoError(-1, "CSJRewardVideoAd#showAd#onVideoError   video error.")
            }

            override fun onSkippedVideo() {}
        })
        getAd().showRewardVideoAd(activity)

    }

    private fun reward(rewardVideoListener: IRewardVideoListener?) {
        // The reward event is recorded before the listener is told.
        videoRewardEvent()
        rewardVideoListener?.onRewardVerify()
    }

}
