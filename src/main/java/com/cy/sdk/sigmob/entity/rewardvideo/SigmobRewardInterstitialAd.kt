package com.cy.sdk.sigmob.entity.rewardvideo

import android.app.Activity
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
import com.cy.sdk.sigmob.SigmobUtil
import com.cy.sdk.sigmob.sigmob.SIGMOBWindNewInterstitialAdData
import com.sigmob.windad.WindAdError
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener
import java.util.HashMap

class SigmobRewardInterstitialAd(loadParam: FetcherLoadParam) :
    BaseRewardInterstitialEntity<WindNewInterstitialAd>(loadParam) {

    override fun getAbsAdMaterial(): AbsAdMaterial = SIGMOBWindNewInterstitialAdData(ad, this)

    override fun isAdReady() = ad.isReady.apply {
        ADLog.i(TAG, "isAdReady: $this")
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        val map = HashMap<String, Any>()
        // toInt truncates, so a win price of 12.9 is sent as 12.
        map["AUCTION_PRICE"] = winPrice.toInt()

        //翻译
        SigmobUtil.transAndId(adSource, winSource, map)

        ad.sendLossNotificationWithInfo(map)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        val map = HashMap<String, Any>()
        map["AUCTION_PRICE"] = price.toInt()
        map["HIGHEST_LOSS_PRICE"] = nextMaxPrice.toInt()

        ad.sendWinNotificationWithInfo(map)
    }


    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?,
    ) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        // Showing needs readiness, and any exception is swallowed so showAd never throws.
        try {
            if (ad.isReady) {
                ad.show(null)
            } else {
                interactionListener?.onVideoError(-1, "sigmob reward interstitial is not ready, $codeId")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            interactionListener?.onVideoError(-1, "$e")
        }
    }


    fun getInterstitialADListener(
        onAdFetched: suspend (List<IRewardEntity>) -> Unit,
        onFail: suspend (error: CYError) -> Unit,
        backRun: (success: Boolean, block: suspend () -> Unit) -> Unit,
    ): WindNewInterstitialAdListener =
        object : WindNewInterstitialAdListener {
            var hasShow = false
            var hasClick = false

            override fun onInterstitialAdLoadSuccess(placementId: String?) {

            }

            override fun onInterstitialAdShow(placementId: String?) {
                this@SigmobRewardInterstitialAd.exposeEvent()
                // hasShow limits the show upload to once per listener, while exposeEvent and
                // onAdShow still run on every show callback.
                if (!hasShow) {
                    adMaterialInfo = SIGMOBWindNewInterstitialAdData(ad, this@SigmobRewardInterstitialAd)
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
                interactionListener?.onAdShow()

                // The reward is granted as soon as the ad shows, not when it closes.
                interactionListener?.onRewardVerify()
            }

            // A show error is reported to the interaction listener, then the ad is destroyed.
            override fun onInterstitialAdShowError(error: WindAdError?, placementId: String?) {
                interactionListener?.onVideoError(error?.errorCode ?: -1, error?.message ?: "")
                ad.destroy()
            }

            override fun onInterstitialAdClicked(placementId: String?) {
                this@SigmobRewardInterstitialAd.clickEvent()
                if (!hasClick) {
                    // The click may arrive before any show built the material, so it is created
                    // here to keep the upload from getting null.
                    if (null == adMaterialInfo) {
                        adMaterialInfo = SIGMOBWindNewInterstitialAdData(ad, this@SigmobRewardInterstitialAd)
                    }

                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
                interactionListener?.onAdClick()
            }

            // Completion and close are reported before destroy releases the ad.
            override fun onInterstitialAdClosed(placementId: String?) {
                interactionListener?.onVideoComplete()
                interactionListener?.onVideoClose()
                ad.destroy()
            }

            override fun onInterstitialAdLoadError(error: WindAdError?, placementId: String?) {
                backRun.invoke(false) {
                    onFail.invoke(
                        CYError.create(
                            error?.errorCode.toString(), error?.message,
                        )
                    )
                }
            }

            // The fetch result is reported here, not in onInterstitialAdLoadSuccess, which does
            // nothing.
            override fun onInterstitialAdPreLoadSuccess(placementId: String?) {
                backRun.invoke(true) {
                    if (isBidding) {
                        val ecpm = ad?.ecpm
                        val price = ecpm?.toDoubleOrNull()
                        if (null != price) {
                            // Only a positive eCPM becomes the bidding price; zero or negative
                            // leaves biddingPrice unset, yet the ad is still reported as fetched
                            // below.
                            if (price > 0) {
                                biddingPrice = PriceInfo(
                                    price = price,
                                    type = PriceType.Bidding
                                )
                            }
                        } else {
                            // A non-numeric eCPM is only logged; the ad is still delivered without
                            // a bidding price.
                            ADLog.i(TAG, "isBidding, toDoubleOrNull:${ad?.ecpm}")
                        }
                    }
                    onAdFetched.invoke(listOf(this@SigmobRewardInterstitialAd))
                }
            }

            override fun onInterstitialAdPreLoadFail(placementId: String?) {
                backRun.invoke(false) {
                    onFail.invoke(
                        CYError.create(
                            "",
                            "onInterstitialAdPreLoadFail,placementId=$placementId"
                        )
                    )
                }
            }
        }

}
