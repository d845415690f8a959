/*
 * Requests CSJ express ads and wraps each one in a template entity. realLoad creates the ad native
 * and builds an AdSlot sized in dp from the container, or from the screen. It then marks the
 * request start and waits for one listener callback, which runs inside callbackRun. When ads
 * arrive, the fill is recorded before the cancel check; if the fetch is not cancelled, every
 * returned ad is passed on, with a bidding price when bidding.
 */
package com.cy.sdk.csj.fetcher

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.Device
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.csj.entity.CSJTemplateRenderAd

/**
 * Loads CSJ template ads, sized to the container (the screen's width where there is none).
 */
class CSJTemplateRenderFetcher(loadParam: FetcherLoadParam) : BaseFetcher<ITemplateRenderEntity>(loadParam) {

    override suspend fun realLoad(
        onSDKFetched: suspend (List<ITemplateRenderEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit
    ) {
        // Any throw while creating the ad native is logged and becomes null, so both failure paths
        // end in the same ManagerInvalid error.
        val adNative = try {
            TTAdSdk.getAdManager().createAdNative(contextForRequest)
        } catch (e: Throwable) {
            ADLog.e(TAG, "createAdNative error ${e.message}")
            null
        }
        if (adNative == null) {
            onSDKFail(CYError.Load.ManagerInvalid)
            return
        }
        // When no container width is known, the display width in pixels is used.
        val width = containerViewWidth ?: Device.displayWidth(contextForRequest).toFloat()
        // The accepted size is given in dp, so a 1080 px width at density 3 becomes 360; an
        // unknown container height is sent as 0.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(loadCount)
            .setAdloadSeq(codeIdLoadSeq)
            .setPrimeRit(csjPrimeRit)
            .setExpressViewAcceptedSize(CYUtil.px2dp(contextForRequest, width.toInt()), containerViewHeight?.let { CYUtil.px2dp(contextForRequest, it.toInt()) } ?: 0f)
            .build()
        ADLog.i(TAG, "loadNativeExpressAd 开始请求, codeId: $codeId, reqId: $fetcherUniqueId")
        onRequestStart()
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                callbackRun {
                    // A null message is sent as an empty string, and the code is sent as text.
                    onSDKFail(CYError.create(code.toString(), message ?: ""))
                }
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                callbackRun {
                    if (ads.isNullOrEmpty()) {
                        onSDKFail(CYError.Load.AdIsNull)
                        return@callbackRun
                    }
                    // Recorded before the cancel check, so a cancelled fetch still counts the
                    // fill.
                    onRequestFill()
                    if (isCancelled()) {
                        onSDKFail(CYError.Load.FetchCancel)
                        return@callbackRun
                    }
                    ads[0].mediaExtraInfo?.get("request_id")?.let { sdkRequestId = it.toString() }
                    // All returned ads are kept; their number is limited only by the setAdCount
                    // request.
                    val entities = ads.map { ad ->
                        CSJTemplateRenderAd(ad, loadParam).apply {
                            if (isBidding) {
                                // A missing or non-numeric price leaves the entity with no bidding
                                // price.
                                ad.mediaExtraInfo?.get("price")?.toString()?.toDoubleOrNull()?.let {
                                    biddingPrice = PriceInfo(it, PriceType.Bidding)
                                }
                            }
                        }
                    }
                    onSDKFetched(entities)
                }
            }
        })
    }
}
