package com.cy.sdk.gdt.entity.rewardvideo

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.bean.FunBoolResult
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.gdt.entity.requestId
import com.cy.sdk.gdt.gdt.GDTRewardVideoADData
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class GDTRewardVideoAd(loadParam: FetcherLoadParam) :
    BaseRewardVideoEntity<RewardVideoAD>(loadParam) {

    override fun isAdReady(): Boolean {
        val isValid = ad.isValid
        ADLog.i(TAG, "isAdReady: $isValid")
        return isValid
    }

    override fun onDestroy() {
        //nothing
    }

    override fun isInvalidBySelf(): FunBoolResult {
        // Once the SDK reports the ad as shown, it counts as invalid whatever the base check says.
        if (ad.hasShown()) {
            return FunBoolResult(true, "gtd ad has shown")
        }
        return super.isInvalidBySelf()
    }

    override fun returnBiddingResultAtLoss(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean
    ) {
        val biddingParams = HashMap<String, Any>()
        // toInt truncates, so a winPrice of 12.9 is sent as 12.
        biddingParams["winPrice"] = winPrice.toInt()
        biddingParams["lossReason"] = 1
        biddingParams["adnId"] = 2
        // adnId stays 2 unless the winning source is this ad's own adSource; then it becomes 4 for
        // a bidding loss and 1 otherwise.
        if (adSource == winSource) {
            if (isBidding) {
                biddingParams["adnId"] = 4
            } else {
                biddingParams["adnId"] = 1
            }
        }

        ad.sendLossNotification(biddingParams)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        val biddingParams = HashMap<String, Any>()
        // price and nextMaxPrice are truncated the same way before the win notice.
        biddingParams["expectCostPrice"] = price.toInt()
        biddingParams["highestLossPrice"] = nextMaxPrice.toInt()
        ad.sendWinNotification(biddingParams)
    }

    fun getAdListener(
        onAdFetched: suspend (List<IRewardEntity>) -> Unit,
        onFail: suspend (CYError) -> Unit,
        backRun: (Boolean, suspend () -> Unit) -> Unit
    ): RewardVideoADListener {
        return object : RewardVideoADListener {
            /**
             * These flags belong to this listener object, so each listener uploads show and click
             * info at most once. Events and interactionListener callbacks still fire on every
             * repeat.
             */
            var hasShow = false
            var hasClick = false
            override fun onADLoad() {
                val sdkRequestId = ad.requestId()
                ADLog.e(TAG, "sdkRequestId:$sdkRequestId")
                // A null id keeps whatever sdkRequestId was set before.
                if (sdkRequestId != null) {
                    this@GDTRewardVideoAd.sdkRequestId = sdkRequestId
                }
                backRun.invoke(true) {
                    // The bidding price is replaced only when bidding and the SDK reports a
                    // positive ecpm. Otherwise the existing price stays.
                    if (isBidding && ad.ecpm > 0) {
                        biddingPrice = PriceInfo(
                            ad.ecpm,
                            PriceType.Bidding,
                        )
                    }
                    onAdFetched(listOf(this@GDTRewardVideoAd))
                }

            }

            override fun onVideoCached() {
            }

            override fun onADShow() {
            }

            override fun onADExpose() {
                if (!hasShow) {
                    adMaterialInfo = GDTRewardVideoADData(ad, this@GDTRewardVideoAd)
                    ADLog.i("ad_test", "GDTRewardVideoAd#onADExpose:" + adMaterialInfo?.getLandingUrl())
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
                exposeEvent()
                interactionListener?.onAdShow()
            }

            override fun onReward(map: MutableMap<String, Any>?) {
                // transId is stored only when it is a String. The reward still fires without it.
                if (map?.get("transId") is String) {
                    this@GDTRewardVideoAd.trans_id = map?.get("transId").toString()
                }
                reward(map)
            }

            override fun onADClick() {
                clickEvent()
                if (!hasClick) {
                    // This reuses the material built on expose so both uploads describe the same
                    // object. It builds one here if a click arrives before any expose.
                    if (adMaterialInfo == null) {
                        adMaterialInfo = GDTRewardVideoADData(ad, this@GDTRewardVideoAd)
                    }
                    ADLog.i("ad_test", "GDTRewardVideoAd#onADClick:" + adMaterialInfo?.getLandingUrl())
                    ThirdAdUpload.uploadClickAdInfo(this@GDTRewardVideoAd.adMaterialInfo)
                    hasClick = true
                }
                interactionListener?.onAdClick()
            }

            override fun onVideoComplete() {
                videoEndEvent()
                interactionListener?.onVideoComplete()
            }

            override fun onADClose() {
                videoCloseEvent()
                interactionListener?.onVideoClose()
            }

            /**
             * A null error still reaches onFail, with a null code and message.
             */
            override fun onError(p0: AdError?) {
                backRun(false) {
                    val cyError = CYError.create(
                        p0?.errorCode?.toString(),
                        p0?.errorMsg
                    )
                    onFail(cyError)
                }
            }

        }
    }

    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?
    ) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        this@GDTRewardVideoAd.ad.showAD(activity)
    }

    private fun reward(map: MutableMap<String, Any>?) {
        videoRewardEvent()
        interactionListener?.onRewardVerify(map)
    }

    /**
     * This builds a new material object on each call instead of returning adMaterialInfo.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial {
        return GDTRewardVideoADData(ad, this@GDTRewardVideoAd)
    }
}
