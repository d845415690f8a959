/*
 * Adapts a Sigmob reward video ad to the shared reward entity. The listener from getAdListener
 * turns Sigmob's load, play, click, close and reward callbacks into base-class events and
 * interactionListener calls. Load outcomes are handed to backRun with a success flag. On success,
 * the entity itself goes to onAdFetched. showAd, isAdReady, getAbsAdMaterial and the bid-result
 * methods all dereference ad with !!, so ad must be set before any of them run.
 */
package com.cy.sdk.sigmob.entity.rewardvideo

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
import com.cy.library.logger.ADLog
import com.cy.sdk.sigmob.SigmobUtil
import com.cy.sdk.sigmob.sigmob.SIGMOBWindRewardVideoAdData
import com.sigmob.windad.WindAdError
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.sigmob.windad.rewardVideo.WindRewardVideoAd
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener
import java.util.HashMap

class SigmobRewardVideoAd(
    loadParam: FetcherLoadParam
) : BaseRewardVideoEntity<WindRewardVideoAd>(loadParam) {

    /**
     * Each call returns a new listener with its own show and click flags, so the once-only uploads
     * are tracked per listener, not per entity.
     */
    fun getAdListener(
        onAdFetched: suspend (ads: List<IRewardEntity>) -> Unit,
        onFail: suspend (error: CYError) -> Unit, backRun: (success: Boolean, result: suspend () -> Unit) -> Unit
    ): WindRewardVideoAdListener {
        return object : WindRewardVideoAdListener {
            /**
             * Set after the first show upload, so a repeated play start uploads no more show info,
             * while exposeEvent and onAdShow still run each time.
             */
            var hasShow: Boolean = false
            var hasClick: Boolean = false
            override fun onRewardAdPreLoadSuccess(placementId: String?) {
            }

            override fun onRewardAdPreLoadFail(placementId: String?) {
            }

            /**
             * The bidding price is set inside the block handed to backRun, so it is already set
             * when onAdFetched receives this entity.
             */
            override fun onRewardAdLoadSuccess(placementId: String?) {
                backRun(true) {
                    if (isBidding) {
                        // ecpm is parsed from text: "12.5" gives a bidding price of 12.5, "0"
                        // leaves the price unset, and a value that is not a number is only logged.
                        val e = ad?.ecpm?.toDoubleOrNull()
                        if (e != null) {
                            // 仅在价格大于 0 时设置竞价价格
                            if (e > 0) {
                                biddingPrice = PriceInfo(price = e, type = PriceType.Bidding)
                            }
                        } else ADLog.i(TAG, "isBidding, toDoubleOrNull:${ad?.ecpm}")
                    }
                    onAdFetched(listOf(this@SigmobRewardVideoAd))
                }
            }

            /**
             * A null error gives null code and message to CYError.create.
             */
            override fun onRewardAdLoadError(error: WindAdError?, placementId: String?) {
                ADLog.i(TAG, "onError   adSource:${adSource}, pid:${codeId}, errorMsg:${error}")
                backRun(false) {
                    onFail(CYError.create(error?.errorCode?.toString(), error?.message))
                }
            }

            override fun onRewardAdPlayStart(placementId: String?) {
                exposeEvent()
                if (!hasShow) {
                    // Built before the upload so that a later click can reuse this same material
                    // instead of building another.
                    adMaterialInfo = SIGMOBWindRewardVideoAdData(ad!!, this@SigmobRewardVideoAd)
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
                interactionListener?.onAdShow()
            }

            override fun onRewardAdPlayEnd(placementId: String?) {
                videoEndEvent()
                interactionListener?.onVideoComplete()
            }

            override fun onRewardAdPlayError(error: WindAdError?, placementId: String?) {
                ADLog.i(TAG, "onADError:${error}")
                // Falls back to code -1 and an empty message when Sigmob passes no error.
                interactionListener?.onVideoError(error?.errorCode ?: -1, error?.message ?: "")
            }

            override fun onRewardAdClicked(placementId: String?) {
                clickEvent()
                if (!hasClick) {
                    // Built here only when no play start came first.
                    if (adMaterialInfo == null) {
                        adMaterialInfo = SIGMOBWindRewardVideoAdData(ad!!, this@SigmobRewardVideoAd)
                    }
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
                interactionListener?.onAdClick()
            }

            override fun onRewardAdClosed(placementId: String?) {
                videoCloseEvent()
                interactionListener?.onVideoClose()
            }

            override fun onRewardAdRewarded(rewardInfo: WindRewardInfo?, placementId: String?) {
                // Sigmob's reward info is not passed on; listeners always get null here.
                reward(null)
            }
        }
    }

    /**
     * The base showAd runs first.
     */
    override fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender?
    ) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        try {
            // Nothing is shown when the ad is not ready, and exceptions are printed; in both cases
            // the listener hears of the error.
            if (ad!!.isReady) {
                ad!!.show(null)
            } else {
                interactionListener?.onVideoError(-1, "sigmob reward video is not ready, $codeId")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            interactionListener?.onVideoError(-1, "$e")
        }
    }

    override fun isAdReady(): Boolean {
        return ad!!.isReady.also {
            ADLog.i(TAG, "isAdReady: $it")
        }
    }

    /**
     * Builds a new material object on every call rather than returning adMaterialInfo.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial? =
        SIGMOBWindRewardVideoAdData(ad!!, this)

    /*
    * 竞价失败通知。
    * */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        // The winning price is truncated to an Int, so 15.9 is sent as 15. The map goes to
        // SigmobUtil.transAndId with both sources before the loss notice is sent.
        val map = HashMap<String, Any>()
        map["AUCTION_PRICE"] = winPrice.toInt()
        SigmobUtil.transAndId(
            adSource,
            winSource,
            map
        )
        ad!!.sendLossNotificationWithInfo(map)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        val map = HashMap<String, Any>()
        // Reports this ad's own price together with the highest losing price, both truncated to
        // Int, for example 20.7 and 18.2 become 20 and 18.
        map["AUCTION_PRICE"] = price.toInt()

        map["HIGHEST_LOSS_PRICE"] = nextMaxPrice.toInt()
        ad!!.sendWinNotificationWithInfo(map)

    }

    /**
     * Used by the rewarded callback; fires the reward event before telling the listener.
     */
    fun reward(rewardInfo: Map<String, Any>?) {
        videoRewardEvent()
        interactionListener?.onRewardVerify(rewardInfo)
    }

}
