package com.cy.sdk.ks.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.BaseRewardEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.ks.entity.requestId
import com.cy.sdk.ks.entity.rewardvideo.KsRewardInterstitialAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class KSRewardInterstitialFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {
    override suspend fun realLoad(c: suspend (List<IRewardEntity>) -> Unit, b: suspend (CYError) -> Unit) {
        // codeId must parse as a Long for KsScene.Builder. On failure this returns before
        // onRequestStart.
        if (!CYUtil.isLong(loadParam.codeId)) {
            b(CYError.Load.CodeIdError)
            return
        }
        val builder = KsScene.Builder(loadParam.codeId.toLong())
        val scene = builder.build()
        onRequestStart()

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {

            override fun onError(code: Int, message: String?) {
                // The suspend error callback runs through callbackRun because this SDK listener is
                // not suspending.
                this@KSRewardInterstitialFetcher.callbackRun {
                    ADLog.e(TAG, "KSRewardInterstitialFetcher#realLoad#onError   error{code:$code,message:$message}")
                    b(CYError.create(code.toString(),message))
                }
            }

            // The request result code is ignored. Outcomes are handled only by onError and
            // onInterstitialAdLoad.
            override fun onRequestResult(p0: Int) {

            }

            override fun onInterstitialAdLoad(ads: List<KsInterstitialAd>?) {
                this@KSRewardInterstitialFetcher.callbackRun {
                    // A null or empty list is reported as AdIsNull.
                    if(ads.isNullOrEmpty()){
                        b(CYError.Load.AdIsNull)
                    }else{
                        // Only the first ad becomes a creative.
                        val ksInterstitialAd = ads.first()
                        val sdkRequestId = ksInterstitialAd.requestId()
                        ADLog.i(TAG, "sdkRequestId:${sdkRequestId}")
                        if(sdkRequestId != null){
                            this@KSRewardInterstitialFetcher.sdkRequestId = sdkRequestId
                        }
                        onRequestFill()
                        val creative: BaseRewardEntity<KsInterstitialAd> = KsRewardInterstitialAd(ksInterstitialAd, loadParam)
                        // The bidding price comes from ecpm and is set only when
                        // loadParam.isBidding is true.
                        if(loadParam.isBidding){
                            creative.biddingPrice = PriceInfo(ksInterstitialAd.ecpm, PriceType.Bidding)
                        }
                        c(listOf(creative))
                    }
                }
            }

        })

    }
}
