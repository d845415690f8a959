/*
 * Loads Qumeng feed ads for the code id and count in the load parameters and turns each into a
 * QMSelfRenderAd. SDK results are handled inside callbackRun: an empty list fails as AdIsNull,
 * fill is recorded, and a cancelled fetch then fails as FetchCancel. Under bidding each ad's eCPM
 * becomes its bidding price.
 */
package com.cy.sdk.qm.fetcher

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.qm.entity.QMSelfRenderAd
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.QMAdSdk

/**
 * Loads Qumeng feed ads, as many as the flow asks for; with bidding each carries its eCPM.
 */
class QMSelfRenderFetcher(loadParam: FetcherLoadParam) : BaseFetcher<ISelfRenderEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<ISelfRenderEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        onRequestStart()
        QMAdSdk.loadFeed(contextForRequest, codeId, loadCount, object : QMAdSdk.FeedLoadListener {
            override fun onAdLoaded(ads: List<IMultiAdObject>) {
                callbackRun {
                    if (ads.isEmpty()) {
                        onSDKFail(CYError.Load.AdIsNull)
                        return@callbackRun
                    }
                    // The first ad's request id stands for the whole batch.
                    sdkRequestId = ads.first().requestId
                    onRequestFill()
                    // Fill is counted before the cancellation check, so a cancelled fetch still
                    // counts as filled.
                    if (isCancelled()) {
                        onSDKFail(CYError.Load.FetchCancel)
                        return@callbackRun
                    }
                    onSDKFetched(ads.map { ad ->
                        QMSelfRenderAd(ad, loadParam).also {
                            if (isBidding) it.biddingPrice = PriceInfo(ad.ecpm, PriceType.Bidding)
                        }
                    })
                }
            }

            override fun onAdFailed(code: Int, msg: String?) {
                // The SDK's number code becomes a string code, passed on with its message.
                callbackRun { onSDKFail(CYError.create(code.toString(), msg)) }
            }
        })
    }
}
