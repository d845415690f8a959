package com.cy.sdk.fl.entity.rewardvideo

import android.app.Activity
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
import com.cy.common.base.util.PriceUtil
import com.cy.library.logger.ADLog
import com.cy.sdk.fl.fenglan.FLRewardVideoAdData
import com.galtedor.adsdk.video.RewardVideoAd

class FLRewardVideoAd : BaseRewardVideoEntity<RewardVideoAd> {
    constructor(loadParam: FetcherLoadParam) : super(loadParam)

    fun getInteractionListener(
        onAdFetched: suspend (dsp: List<IRewardEntity>) -> Unit,
        onFail: suspend (error: CYError) -> Unit,
        backRun: (async: Boolean, block: suspend () -> Unit) -> Unit
    ): RewardVideoAd.RewardVideoListener {
        return object : RewardVideoAd.RewardVideoListener {
            /**
             * These flags make the material upload happen once per listener, while the click and
             * expose events below fire on every callback.
             */
            var hasClick = false
            var hasShow = false
            override fun onADCached() {
                ADLog.i(TAG, "onADCached")
                backRun(true) {
                    if (isBidding) {
                        // This is set before onAdFetched so the bid price is already in place when
                        // the fetched list is handed on.
                        biddingPrice = PriceInfo(ad.ecpm, PriceType.Bidding)
                    }
                    onAdFetched(listOf(this@FLRewardVideoAd))
                }
            }

            override fun onADClick() {
                ADLog.i(TAG, "onADClick")
                if (!hasClick) {
                    // A click can arrive before any show, so the material is built here if
                    // onADShow has not created it yet.
                    if (adMaterialInfo == null) {
                        adMaterialInfo = FLRewardVideoAdData(ad, this@FLRewardVideoAd)
                    }
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
                clickEvent()
                interactionListener?.onAdClick()
            }

            override fun onADClose() {
                ADLog.i(TAG, "onADClose")
                videoCloseEvent()
                interactionListener?.onVideoClose()
            }

            override fun onADError(code: Int) {
                ADLog.i(TAG, "onADError:$code")
                // Unlike onADCached, this block runs with async set to false, and the numeric code
                // serves as both error code and message.
                backRun(false) {
                    onFail(CYError.create(code.toString(), code.toString()))
                }
            }

            override fun onADShow() {
                ADLog.i(TAG, "onADShow")
                if (!hasShow) {
                    // On the first show this always rebuilds the material, even if an earlier
                    // click already created it.
                    adMaterialInfo = FLRewardVideoAdData(ad, this@FLRewardVideoAd)
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
                exposeEvent()
                interactionListener?.onAdShow()
            }

            override fun onReward() {
                ADLog.i(TAG, "onReward")
                reward()
            }

            override fun onVideoComplete() {
                ADLog.i(TAG, "onVideoComplete")
                videoEndEvent()
                interactionListener?.onVideoComplete()
            }

            override fun onVideoPlayStart() {
                ADLog.i(TAG, "onVideoPlayStart")
            }
        }
    }

    private fun reward() {
        videoRewardEvent()
        interactionListener?.onRewardVerify()
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        ad.sendWinNotification(price.toInt())
    }

    override fun returnBiddingResultAtLoss(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean
    ) {
        // The reported price is PriceUtil.getWinPrice of the winning price and this ad's price,
        // truncated by toInt, so 12.9 becomes 12.
        ad.sendLossNotification(PriceUtil.getWinPrice(winPrice, price).toInt(), 1)
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return null
    }

    override fun isAdReady(): Boolean {
        val isValid = ad.isValid
        ADLog.i(TAG, "isAdReady: $isValid")
        return isValid
    }

    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?
    ) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        // Muting happens before showAd so playback starts silent.
        ad.setMute(true)
        ad.showAd(activity)
    }
}
