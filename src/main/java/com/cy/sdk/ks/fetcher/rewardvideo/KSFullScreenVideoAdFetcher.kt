package com.cy.sdk.ks.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.ks.entity.requestId
import com.cy.sdk.ks.entity.rewardvideo.KSFullScreenVideoAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class KSFullScreenVideoAdFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {
    override suspend fun realLoad(c: suspend (List<IRewardEntity>) -> Unit, b: suspend (CYError) -> Unit) {
        // codeId must parse as a Long because KsScene.Builder takes one; otherwise toLong below
        // would throw. This check fails before onRequestStart, so no request is recorded.
        if (!CYUtil.isLong(loadParam.codeId)) {
            b(CYError.Load.CodeIdError)
            return
        }
        val builder = KsScene.Builder(loadParam.codeId.toLong())
        val scene = builder.build()
        onRequestStart()
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                // b and c are suspend functions, so they are called through callbackRun rather
                // than directly from this plain SDK callback.
                this@KSFullScreenVideoAdFetcher.callbackRun {
                    ADLog.e(TAG, "KSFullScreenVideoAdFetcher#realLoad#onError   error{code:$code,message:$message}")
                    b(CYError.create(code.toString(),message))
                }
            }
            override fun onFullScreenVideoAdLoad(ads: List<KsFullScreenVideoAd>?) {
                this@KSFullScreenVideoAdFetcher.callbackRun {
                    ADLog.i(TAG, "KSFullScreenVideoAdFetcher#realLoad#onFullScreenVideoAdLoad   p0.size:${ads?.size}")
                    // A null or empty list counts as no fill and is reported as AdIsNull.
                    if(ads.isNullOrEmpty()){
                        b(CYError.Load.AdIsNull)
                    }else{
                        // Only the first ad is used; any others are dropped.
                        val ksFullScreenVideoAd = ads.first()
                        val sdkRequestId = ksFullScreenVideoAd.requestId()
                        ADLog.i(TAG, "KSFullScreenVideoAdFetcher#realLoad#onFullScreenVideoAdLoad   sdkRequestId:${sdkRequestId}")
                        // A null id leaves any earlier sdkRequestId in place.
                        if(sdkRequestId != null){
                            this@KSFullScreenVideoAdFetcher.sdkRequestId = sdkRequestId
                        }
                        onRequestFill()
                        val creative = KSFullScreenVideoAd(ksFullScreenVideoAd, loadParam)
                        // The price is taken from the ad's ecpm only in bidding mode.
                        if(loadParam.isBidding){
                            creative.biddingPrice = PriceInfo(ksFullScreenVideoAd.ecpm, PriceType.Bidding)
                        }
                        c(listOf(creative))
                    }
                }
            }

            // This only logs. Results reach the caller through onFullScreenVideoAdLoad or onError.
            override fun onFullScreenVideoResult(p0: List<KsFullScreenVideoAd>?) {
                ADLog.i(TAG, "KSFullScreenVideoAdFetcher#realLoad#onFullScreenVideoResult   p0.size:${p0?.size}")
            }

        })

    }
}
