package com.cy.sdk.baidu.entity.rewardvideo

import android.app.Activity
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.interstitial.BaseRewardInterstitialEntity
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.baidu.addata.BDVInterstitialAdData
import com.cy.sdk.baidu.entity.requestId
import java.util.LinkedHashMap
import kotlin.text.toDoubleOrNull

class BaiduRewardInterstitialAd(nativeAd: ExpressInterstitialAd,loadParam: FetcherLoadParam,) :
    BaseRewardInterstitialEntity<ExpressInterstitialAd>(loadParam) {
    init {
        this.ad = nativeAd
    }
    /**
     * Each read builds a new material object.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial = BDVInterstitialAdData(ad,this)

    override fun isAdReady(): Boolean {
        return ad.isReady().apply {
            ADLog.i(TAG, "isAdReady: $this")
        }
    }

    override fun onDestroy() {
        ad.destroy()
    }


    override fun returnBiddingResultAtLoss(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean,
    ) {
        val biddingData = LinkedHashMap<String, Any>()
        // The loss reason is always "203", whatever winPrice or winSource are.
        biddingData["reason"] = "203"
        ad.biddingFail(
            biddingData,
            null
        )
    }


    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        val biddingData = LinkedHashMap<String, Any>()
        // Sent as text, e.g. 12.5 becomes "12.5".
        biddingData["ecpm"] = nextMaxPrice.toString()
        ad.biddingSuccess(biddingData, null)
    }

    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?,
    ) {
        // The base showAd runs before the Baidu ad is shown.
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        ad.show(activity)
    }

    override fun getSubAdType(): Int = 2

    fun getInteractionListener(
        onAdFetched: suspend (List<IRewardEntity>) -> Unit,
        onFail: suspend (CYError) -> Unit,
        backRun: (success: Boolean, run: suspend () -> Unit) -> Unit
    ): ExpressInterstitialListener {
        return object : ExpressInterstitialListener {
            var hasShow = false

            var hasClick = false
            override fun onNoAd(p0: Int, p1: String?) {
                // Load failures go through backRun with success false.
                backRun(false) {
                    onFail(CYError.create("onNoAd:$p0", p1))
                }
            }

            override fun onADLoaded() {
                val sdkRequestId = ad.requestId()
                ADLog.e(TAG,"sdkRequestId:$sdkRequestId")
                // A null request id keeps the previously stored value.
                sdkRequestId?.let {
                    this@BaiduRewardInterstitialAd.sdkRequestId = it
                }
                backRun(true) {
                    if (isBidding) {
                        // ecpmLevel is text: "15.5" becomes a bidding price of 15.5, while null or
                        // unparsable text leaves biddingPrice unchanged and is only logged.
                        ad.ecpmLevel?.toDoubleOrNull()?.let {
                            biddingPrice = PriceInfo(it, PriceType.Bidding)
                        } ?: ADLog.i(TAG, "isBidding, toDoubleOrNull:${ad.ecpmLevel}")
                    }
                    onAdFetched(listOf(this@BaiduRewardInterstitialAd))
                }
            }

            override fun onAdClose() {
                interactionListener?.onVideoComplete()
                interactionListener?.onVideoClose()
            }

            override fun onAdClick() {
                clickEvent()
                // The click upload happens once per listener, while clickEvent and onAdClick still
                // fire on every click.
                if (!hasClick) {
                    // If exposure already ran, its material is reused; otherwise it is built here
                    // so the click upload has data.
                    if (adMaterialInfo == null) {
                        adMaterialInfo = BDVInterstitialAdData(ad,this@BaiduRewardInterstitialAd)
                    }
                    ADLog.i("ad_test", "BaiduRewardInterstitialAd_onAdClick:${adMaterialInfo?.landingUrl}")
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
                interactionListener?.onAdClick()
            }

            override fun onAdFailed(p0: Int, p1: String?) {
                backRun(false) {
                    onFail(CYError.create("onAdFailed:$p0", p1))
                }
            }

            override fun onLpClosed() {
            }

            override fun onADExposed() {
                exposeEvent()
                // Show info is uploaded only on the first exposure; the material is rebuilt then
                // and replaces any earlier one.
                if (!hasShow) {
                    adMaterialInfo = BDVInterstitialAdData(ad,this@BaiduRewardInterstitialAd)
                    ADLog.i("ad_test", "BaiduRewardInterstitialAd_onADExposed:${adMaterialInfo?.landingUrl}")
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
                interactionListener?.onAdShow()
                // Reward is verified on exposure, not on completion; onAdClose reports completion
                // and close together.
                interactionListener?.onRewardVerify()
            }

            override fun onADExposureFailed() {
            }

            override fun onAdCacheSuccess() {
            }

            override fun onAdCacheFailed() {
            }
        }
    }
}
