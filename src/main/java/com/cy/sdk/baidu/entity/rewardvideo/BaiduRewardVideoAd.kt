package com.cy.sdk.baidu.entity.rewardvideo

import android.app.Activity

import com.baidu.mobads.sdk.api.RewardVideoAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.baidu.addata.BDRewardAdData
import com.cy.sdk.baidu.entity.requestId

import java.util.LinkedHashMap

class BaiduRewardVideoAd(loadParam: FetcherLoadParam) :
    BaseRewardVideoEntity<RewardVideoAd>(loadParam) {

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        // Each call builds a new BDRewardAdData.
        val bDAdData = BDRewardAdData(ad, this)
        return bDAdData
    }

    override fun isAdReady(): Boolean {
        val adReady = ad.isReady
        ADLog.i(TAG, "isAdReady: $adReady")
        return adReady
    }


    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        val map = LinkedHashMap<String, String>()
        // Every loss reports the fixed reason "203"; winPrice, winSource and isBidding are not
        // sent.
        map["reason"] = "203"
        ad.biddingFail(map, null) //竞败时回调
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {

        val map = LinkedHashMap<String, String>()
        // The runner-up price is sent as its Double text, e.g. 12.5 becomes "12.5".
        map["ecpm"] = nextMaxPrice.toString()
        ad.biddingSuccess(map, null) //竞胜回传
    }

    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?
    ) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        ad.show()
    }

    private fun reward() {
        videoRewardEvent()
        interactionListener?.onRewardVerify()
    }

    fun getInteractionListener(
        onAdFetched: suspend (
            entities: List<IRewardEntity>,
        ) -> Unit,
        onFail: suspend (error: CYError) -> Unit,
        backRun: (
            isSuccess: Boolean,
            block: suspend () -> Unit,
        ) -> Unit
    ): RewardVideoAd.RewardVideoAdListener {

        return object : RewardVideoAd.RewardVideoAdListener {
            override fun onAdShow() {
                exposeEvent()
                interactionListener?.onAdShow()
                if (!hasShow) {
                    adMaterialInfo = BDRewardAdData(ad, this@BaiduRewardVideoAd)
                    ADLog.i("ad_test", "BaiduRewardVideoAd_onAdShow:${adMaterialInfo?.landingUrl}")
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
            }

            override fun onAdClick() {
                clickEvent()
                interactionListener?.onAdClick()
                if (!hasClick) {
                    // A click can arrive before any onAdShow, so the material is built here if the
                    // show path never ran.
                    if (adMaterialInfo == null) {
                        adMaterialInfo = BDRewardAdData(ad, this@BaiduRewardVideoAd)
                    }
                    ADLog.i("ad_test", "BaiduRewardVideoAd_onAdClick:${adMaterialInfo?.landingUrl}")
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
            }

            override fun onAdClose(p0: Float) {
                videoCloseEvent()
                interactionListener?.onVideoClose()
            }

            override fun onAdLoaded() {
                val requestId = ad.requestId()
                ADLog.e(TAG, "sdkRequestId:$requestId")
                // A null request id keeps the previous sdkRequestId.
                requestId?.let {
                    sdkRequestId = it
                }

                // Success goes through backRun(true), which receives the suspend block to run.
                backRun(true) {
                    if (isBidding) {
                        val s = ad.eCPMLevel
                        val toDoubleOrNull = s?.toDoubleOrNull()
                        // biddingPrice is set only when eCPMLevel parses as a double; null or text
                        // like "abc" leaves the earlier value in place.
                        if (s != null && toDoubleOrNull != null) {
                            biddingPrice = PriceInfo(toDoubleOrNull, PriceType.Bidding)
                        } else {
                            ADLog.i(TAG, "isBidding, toDoubleOrNull:${ad.eCPMLevel}")
                        }
                    }
                    onAdFetched(
                        listOf(this@BaiduRewardVideoAd)
                    )
                }
            }

            override fun onAdFailed(p0: String?) {
                backRun(false) {
                    // The SDK message, possibly null, is passed as both arguments.
                    onFail(CYError.create(p0, p0))
                }
            }

            override fun onVideoDownloadSuccess() {
            }

            override fun onVideoDownloadFailed() {
            }

            override fun playCompletion() {
                videoEndEvent()
                interactionListener?.onVideoComplete()
            }

            override fun onRewardVerify(p0: Boolean) {
                // Only a positive verification grants the reward; false is just logged.
                if (p0) {
                    reward()
                } else {
                    ADLog.i(TAG, "onRewardVerify: $p0")
                }
            }

            override fun onAdSkip(p0: Float) {
            }

            /**
             * hasShow and hasClick belong to this listener object, so each listener from
             * getInteractionListener uploads show and click info at most once, while the
             * expose/click events and interactionListener still fire on every callback.
             */
            var hasShow = false
            var hasClick = false
        }
    }
}
