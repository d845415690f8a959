package com.cy.sdk.gdt.fetcher

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.gdt.entity.GDTTemplateRenderAd
import com.cy.sdk.gdt.entity.requestId
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.pi.LADI
import com.qq.e.comm.util.AdError

class GDTTemplateRenderFetcher(
    loadParam: FetcherLoadParam
) : BaseFetcher<ITemplateRenderEntity>(loadParam) {
    /**
     * Set only after a fill that was not cancelled; view callbacks that arrive before that are
     * dropped, since they all forward through it.
     */
    var renderAd: GDTTemplateRenderAd? = null

    fun hasValidEcpm(nativeExpressADView: NativeExpressADView?): Boolean {
        // An ecpm of -1 counts as no price, so bidding falls back to the configured price.
        return nativeExpressADView != null && nativeExpressADView.ecpm != -1
    }

    override suspend fun realLoad(
        onSuccess: suspend (List<ITemplateRenderEntity>) -> Unit,
        onError: suspend (CYError) -> Unit
    ) {
        ADLog.i(TAG, "GDTTemplateRenderFetcher#realLoad   codeId:$codeId")

        val nativeExpressAD =
            NativeExpressAD(
                contextForRequest,
                ADSize(360, ADSize.AUTO_HEIGHT),
                codeId,
                object : NativeExpressAD.NativeExpressADListener {
                    override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
                        renderAd?.onADClicked(nativeExpressADView)
                    }

                    override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
                        renderAd?.onADClosed(nativeExpressADView)
                    }

                    override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
                        renderAd?.onADExposure(nativeExpressADView)
                    }

                    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
                        renderAd?.onADLeftApplication(nativeExpressADView)
                    }

                    override fun onADLoaded(list: List<NativeExpressADView>?) {
                        callbackRun {
                            ADLog.i(
                                TAG,
                                "GDTTemplateRenderFetcher#realLoad#onADLoaded   size:" + list?.size + ", isCancel: $isCancelled , codeId: $codeId, reqId: $fetcherUniqueId, mainThread: ${CYUtil.isUIThread()}"
                            )
                            // A null or empty list ends as AdIsNull without reporting fill.
                            if (list.isNullOrEmpty()) {
                                onError(CYError.Load.AdIsNull)
                                return@callbackRun
                            }

                            val sdkId = requestId(list[0] as LADI)
                            ADLog.e(TAG, "sdkRequestId:$sdkId")
                            // A null id keeps whatever sdkRequestId already held.
                            if (sdkId != null) {
                                sdkRequestId = sdkId
                            }

                            // Fill is reported before the cancel check, so a cancelled request
                            // still counts as filled.
                            onRequestFill()

                            if (!isCancelled) {
                                // Only the first view is wrapped, even when loadCount asks for
                                // more.
                                val adView = list[0]
                                ADLog.i(TAG, "GDTTemplateRenderFetcher#realLoad#onADLoaded   $adView")
                                renderAd = GDTTemplateRenderAd(adView, loadParam)
                                if (loadParam.isBidding) {
                                    // For example, ecpm 150 gives PriceInfo(150, Bidding); with no
                                    // valid ecpm, configPrice is used instead.
                                    renderAd?.biddingPrice = if (hasValidEcpm(adView)) {
                                        PriceInfo(adView.ecpm, PriceType.Bidding)
                                    } else {
                                        loadParam.configPrice
                                    }
                                }
                                onSuccess(listOf(renderAd!!))
                            } else {
                                onError(CYError.Load.FetchCancel)
                            }
                        }
                    }

                    override fun onNoAD(adError: AdError?) {
                        callbackRun {
                            ADLog.e(
                                TAG,
                                "GDTTemplateRender#onNoAD()   onError, $adError -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}"
                            )
                            onError(
                                CYError.create(
                                    adError?.errorCode.toString(),
                                    adError?.errorMsg ?: ""
                                )
                            )
                        }
                    }

                    override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                        renderAd?.onRenderFail(nativeExpressADView)
                    }

                    override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
                        renderAd?.onRenderSuccess(nativeExpressADView)
                    }
                })
        // Policy 1 when 4G autoplay is on, else 0; video always starts muted.
        nativeExpressAD.setVideoOption(VideoOption.Builder()
            .setAutoPlayPolicy(if (isVideoAutoPlay4GOnRequest) 1 else 0)
            .setAutoPlayMuted(true)
            .build())
        // Start is reported before loadAD, so it comes ahead of any load callback.
        onRequestStart()
        nativeExpressAD.loadAD(loadCount)
    }
}
