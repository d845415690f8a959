package com.cy.sdk.fl.fetcher

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.fl.entity.FLSelfRenderAd
import com.galtedor.adsdk.nativ.NativeAd
import com.galtedor.adsdk.nativ.NativeAdData

/**
 * Loads Fenglan native ads, as many as the flow asks for; with bidding each carries its eCPM.
 */
class FLSelfRenderFetcher(loadParam: FetcherLoadParam) : BaseFetcher<ISelfRenderEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<ISelfRenderEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        loadNative(this, onSDKFail) { ads -> onSDKFetched(ads.map { selfRenderAd(it, this) }) }
    }

    companion object {
        /** The entity of one native ad, with its eCPM as the bidding price where the schedule bids. */
        fun selfRenderAd(ad: NativeAdData, fetcher: BaseFetcher<*>): FLSelfRenderAd =
            FLSelfRenderAd(ad, fetcher.loadParam).also {
                if (fetcher.isBidding) it.biddingPrice = PriceInfo(ad.ecpm, PriceType.Bidding)
            }

        /** Loads the fetcher's code id; the ads go to onLoaded, a no fill or an error to onFail. */
        fun loadNative(fetcher: BaseFetcher<*>, onFail: suspend (CYError) -> Unit, onLoaded: suspend (List<NativeAdData>) -> Unit) {
            val nativeAd = NativeAd(fetcher.contextForRequest, fetcher.codeId, object : NativeAd.NativeAdListener {
                override fun onAdLoaded(ads: List<NativeAdData>) {
                    fetcher.callbackRun {
                        if (ads.isEmpty()) {
                            onFail(CYError.Load.AdIsNull)
                            return@callbackRun
                        }
                        fetcher.onRequestFill()
                        if (fetcher.isCancelled()) onFail(CYError.Load.FetchCancel) else onLoaded(ads)
                    }
                }

                override fun onNoAD() {
                    fetcher.callbackRun { onFail(CYError.create("onNoAD", "onNoAD")) }
                }

                override fun onADError(errorCode: Int) {
                    fetcher.callbackRun { onFail(CYError.create(errorCode.toString(), "onADError:$errorCode")) }
                }
            })
            fetcher.onRequestStart()
            nativeAd.loadAd(fetcher.loadCount)
        }
    }
}
