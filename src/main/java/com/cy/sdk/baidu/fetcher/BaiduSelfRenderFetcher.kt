/*
 * Requests Baidu feed ads through BaiduNativeManager and turns the answer into self-render
 * entities. realLoad builds the request, sets a bid floor when bidding, marks the request start,
 * and then waits for one listener callback, whose work runs inside callbackRun. When ads arrive,
 * the fill is recorded before the cancel check, so a cancelled fetch still records that Baidu
 * filled. Otherwise up to loadCount entities are passed on, never fewer than one. The no-ad and
 * fail callbacks become CYError failures.
 */
package com.cy.sdk.baidu.fetcher

import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.Device
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.baidu.entity.BaiduSelfRenderAd
import com.cy.sdk.baidu.entity.requestId

/**
 * Loads Baidu feed ads, as many as the flow asks for; with bidding each carries its eCPM.
 */
class BaiduSelfRenderFetcher(loadParam: FetcherLoadParam) : BaseFetcher<ISelfRenderEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<ISelfRenderEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        val density = Device.getDensity(contextForRequest)
        val params = RequestParameters.Builder()
            .downloadAppConfirmPolicy(1)
            .setWidth((640 * density).toInt()).setHeight((360 * density).toInt())
            .build()
        val manager = BaiduNativeManager(contextForRequest, codeId)
        if (isBidding) {
            // The floor is sent only when the parsed value is above zero; otherwise the manager
            // gets no floor.
            CYUtil.parseInteger(biddingFloor).takeIf { it > 0 }?.let { manager.setBidFloor(it) }
        }
        onRequestStart()
        manager.loadFeedAd(params, object : BaiduNativeManager.FeedAdListener {
            override fun onNativeLoad(ads: MutableList<NativeResponse>) {
                callbackRun {
                    ADLog.i(TAG, "onNativeLoad, size:${ads.size}, isCancel: ${isCancelled()}")
                    if (ads.isEmpty()) {
                        onSDKFail(CYError.Load.AdIsNull)
                        return@callbackRun
                    }
                    // The first ad's request id becomes sdkRequestId; a null id leaves the earlier
                    // value in place.
                    requestId(ads[0])?.let { sdkRequestId = it }
                    onRequestFill()
                    if (isCancelled()) {
                        onSDKFail(CYError.Load.FetchCancel)
                        return@callbackRun
                    }
                    // coerceAtLeast(1) keeps one ad even when loadCount is 0 or negative; with 3
                    // ads and a loadCount of 2, only the first two become entities.
                    onSDKFetched(ads.take(loadCount.coerceAtLeast(1)).map { response ->
                        BaiduSelfRenderAd(response, loadParam).also { ad ->
                            if (isBidding) {
                                // When ecpmLevel is null or not numeric, the entity gets no
                                // bidding price.
                                response.ecpmLevel?.toDoubleOrNull()?.let { ad.biddingPrice = PriceInfo(it, PriceType.Bidding) }
                            }
                        }
                    })
                }
            }

            override fun onNativeFail(code: Int, message: String, response: NativeResponse?) {
                callbackRun { onSDKFail(CYError.create("onNativeFail: $code", message)) }
            }

            override fun onNoAd(code: Int, message: String, response: NativeResponse?) {
                callbackRun { onSDKFail(CYError.create("onNoAd: $code", message)) }
            }

            // Video download and landing-page close events are ignored.
            override fun onVideoDownloadSuccess() {}

            override fun onVideoDownloadFailed() {}

            override fun onLpClosed() {}
        })
    }
}
