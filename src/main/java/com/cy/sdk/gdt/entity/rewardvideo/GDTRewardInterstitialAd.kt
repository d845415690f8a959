package com.cy.sdk.gdt.entity.rewardvideo

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.reward.interstitial.BaseRewardInterstitialEntity
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.gdt.entity.requestId
import com.cy.sdk.gdt.gdt.GDTUnifiedInterstitialADData
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.pi.LADI
import com.qq.e.comm.util.AdError

/**
 * Wraps a UnifiedInterstitialAD as a reward entity; shows either full-screen or as a plain
 * interstitial.
 */
class GDTRewardInterstitialAd(loadParam: FetcherLoadParam) :BaseRewardInterstitialEntity<UnifiedInterstitialAD>(loadParam) {
     override fun getAbsAdMaterial(): AbsAdMaterial {
        return GDTUnifiedInterstitialADData(ad, this)
    }

    fun getInterstitialADListener(onAdFetched: suspend (List<IRewardEntity>) -> Unit, onFail: suspend (CYError) -> Unit, backRun: (Boolean, suspend () -> Unit) -> Unit): UnifiedInterstitialADListener {
        return object :UnifiedInterstitialADListener{
            //上报过 就不重复上报了
            var hasClick = false
            var hasShow = false

            override fun onVideoCached() {

            }

            override fun onADReceive() {

            }

            override fun onADExposure() {
                exposeEvent()
                if (!hasShow){
                    // Material is rebuilt on the first exposure, so the upload uses the loaded
                    // ad's current data.
                    adMaterialInfo = GDTUnifiedInterstitialADData(ad, this@GDTRewardInterstitialAd)
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
                interactionListener?.onAdShow()
                // Reward is reported on every exposure, not on close or completion.
                interactionListener?.onRewardVerify()
            }

            override fun onADClicked() {
                clickEvent()
                //再次校验对象，因为无法确定广点通回调前，adMaterialInfo是否还存在
                if (!hasClick) {
                    //上报点击
                    if (adMaterialInfo == null) {
                        // The click may come before any exposure, so the material can still be
                        // null here.
                        adMaterialInfo = GDTUnifiedInterstitialADData(ad, this@GDTRewardInterstitialAd)
                    }
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
                interactionListener?.onAdClick()
            }

            override fun onADLeftApplication() {

            }

            override fun onADOpened() {

            }

            override fun onADClosed() {
                interactionListener?.onVideoComplete()
                interactionListener?.onVideoClose()
                // Complete and close are reported before the ad is destroyed.
                ad.destroy()
            }

            override fun onRenderSuccess() {
                val requestId = (ad as LADI).requestId()
                ADLog.e(TAG,"sdkRequestId:$requestId")
                // A null request id keeps any earlier sdkRequestId.
                requestId?.let{
                    sdkRequestId = requestId
                }
                backRun(true) {
                    // Bidding price is set only for bidding loads with a positive eCPM; otherwise
                    // biddingPrice is left unchanged.
                    if (isBidding && ad.eCPM > 0) {
                        biddingPrice = PriceInfo(ad.eCPM, PriceType.Bidding)
                    }
                    onAdFetched(listOf(this@GDTRewardInterstitialAd))
                }
            }

            override fun onRenderFail() {
                ad.destroy()
                backRun(false) {
                    onFail(CYError.create(null, "onRenderFail"))
                }
            }

            override fun onNoAD(error: AdError?) {
                backRun(false) {
                     // A null error still fails the load, with a null code and message.
                     onFail(CYError.create(error?.errorCode?.toString(),error?.errorMsg))
                }
            }
        }
    }
    override fun isAdReady(): Boolean {
        val valid = ad.isValid
        ADLog.i(TAG,"isAdReady: $valid")
        return valid
    }
    override fun getSubAdType(): Int {
        return 2
    }
    override fun onDestroy() {

    }
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String,isBidding: Boolean) {
        val params = HashMap<String,Any>()
        // toInt truncates, so 12.9 is sent as 12.
        params["winPrice"]= winPrice.toInt()
        params["lossReason"]= 1
        params["adnId"]= 2
        // adnId stays 2 unless the winner has this entity's adSource; then it is 4 for bidding and
        // 1 otherwise.
        if (adSource == winSource){
            if (isBidding){
                params["adnId"]= 4
            }else{
                params["adnId"]= 1
            }
        }
        ad.sendLossNotification(params)
    }
    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        val params = HashMap<String,Any>()
        params["expectCostPrice"]= price.toInt()
        params["highestLossPrice"]= nextMaxPrice.toInt()
        ad.sendWinNotification(params)
    }
    override fun showAd(activity: Activity,rewardVideoListener: IRewardVideoListener?,rewardSelfAdRender: IRewardSelfAdRender?) {
        super.showAd(activity, rewardVideoListener, rewardSelfAdRender)
        // Either check alone picks full-screen display.
        if (RewardVideoType.isInsertFullType(mixAdType) || RewardVideoType.isInterstitialFullAd(this)){
            ad.showFullScreenAD(activity)
        }else{
            ad.show(activity)
        }
    }
}
