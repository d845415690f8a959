package com.cy.sdk.csj.fetcher

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.load.fetcher.BaseSplashFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.Device
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.csj.csj.CSJSplashAdData
import com.cy.sdk.csj.entity.requestId
import com.cy.sdk.csj.entity.splash.CSJSplashEntity

class CSJSplashFetcher(loadParam: FetcherLoadParam) : BaseSplashFetcher<CSJSplashEntity>(loadParam) {

    var splashAd: CSJSplashAd? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    override suspend fun realLoad(dataCall: suspend (List<ISplashEntity>) -> Unit, errorCall: suspend (CYError) -> Unit) {

        var ttAdManager: TTAdManager? = null
        // getAdManager can throw. The throwable is logged and the request ends through errorCall
        // with ManagerInvalid instead of propagating.
        try {
            ttAdManager = TTAdSdk.getAdManager()
        } catch (e: Throwable) {
            ADLog.i(TAG + "ttAdManager error", e.message)
        }
        if (null == ttAdManager) {
            ADLog.i(TAG, "ttAdManager null" + CYError.Load.ManagerInvalid)
            errorCall(CYError.Load.ManagerInvalid)
            return
        }

        val containerWidth = Device.displayWidth(contextForRequest)
        // If the activity content height is unavailable, the full display height is used, so the
        // requested size can be taller than the visible area.
        val containerHeight = activityContentHeight ?: Device.displayHeight(contextForRequest)
        ADLog.i(TAG, "containerHeight:" + containerHeight)
        val ttAdNative = ttAdManager.createAdNative(contextForRequest)
        // Image size is given in px and express size in dp, both from the same container. For
        // example, 1080x2400 px at density 3 becomes 360x800 dp.
        val adSlot = AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(containerWidth, containerHeight)
                .setExpressViewAcceptedSize(CYUtil.px2dp(contextForRequest, containerWidth), CYUtil.px2dp(contextForRequest, containerHeight))
                .build()

        ADLog.i(TAG, "loadSplashAd 开始请求, codeId: $codeId, reqId: $fetcherUniqueId, containerWidth:$containerWidth, containerHeight:$containerHeight")
        onRequestStart()

        // Results are delivered from the render callbacks, not onSplashLoadSuccess, so dataCall
        // only ever receives an ad that has finished rendering.
        ttAdNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {

            }

            override fun onSplashLoadFail(csjAdError: CSJAdError) {
                ADLog.e(TAG, "loadSplashAd CSJAdError, $csjAdError -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                callbackRun {

                    val error = CYError.create(csjAdError.code.toString(), csjAdError.msg)
                    ADLog.e(TAG, "loadSplashAd onError, $error -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")

                    errorCall(error)
                }
            }

            override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                callbackRun {

                    val error = CYError.create(csjAdError.code.toString(), csjAdError.msg)
                    ADLog.e(TAG, "loadSplashAd onError, $error -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")

                    errorCall(error)
                }
            }

            override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                ADLog.i(TAG, "loadSplashAd onSplashRenderSuccess, ad:$splashAd, isCancel: $isCancelled -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                callbackRun {
                    ADLog.i(TAG, "loadSplashAd onAdLoad, ad:$splashAd, isCancel: $isCancelled -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                    if (null == splashAd) {
                        errorCall(CYError.Load.AdIsNull)
                        return@callbackRun
                    }

                    // 获取 sdk 内部 sdkRequestId
                    val requestId = splashAd.requestId()
                    ADLog.e(TAG, "sdkRequestId:$requestId")
                    // An earlier sdkRequestId is kept when the SDK returns none.
                    requestId?.let {
                        sdkRequestId = it
                    }

                    // Fill is reported before the cancel check, so a cancelled request still
                    // counts as filled.
                    onRequestFill()

                    // When cancelled, no entity is built, splashAd is left unchanged, and the
                    // caller gets FetchCancel.
                    if (!isCancelled) {
                        val splashEntity = CSJSplashEntity(splashAd, this@CSJSplashFetcher)
                        updateSplashEntity(splashEntity)

                        // Price failures are only logged. The entity is still delivered, just
                        // without a bidding price.
                        try {
                            if (isBidding && null != splashAd.mediaExtraInfo) {
                                ADLog.i(TAG, "loadSplashAd bidding price ${splashAd.mediaExtraInfo["price"]}")

                                splashAd.mediaExtraInfo["price"]?.let {
                                    val price = it.toString()
                                    // A price that is not numeric is skipped, with no error.
                                    price?.toDoubleOrNull()?.let {
                                        this@CSJSplashFetcher.splashEntity!!.setBiddingPrice(PriceInfo(it, PriceType.Bidding))
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            ADLog.i(TAG, e.message)
                        }

                        // splashAd is set only on a delivered, non-cancelled render.
                        // renderSplashReal and the win/loss reports depend on it.
                        this@CSJSplashFetcher.splashAd = splashAd

                        dataCall(listOf(this@CSJSplashFetcher.splashEntity!!))
                    } else {
                        errorCall(CYError.Load.FetchCancel)
                    }
                }
            }
        }, getTime())
    }

    /**
     * This must be called only after a successful load, because splashAd is dereferenced with !!.
     */
    override fun renderSplashReal(container: ViewGroup) {
        ADLog.i(TAG, "renderSplash, container: $container")

        splashContainer = container

        // The container is cleared so it holds only this splash view.
        container.removeAllViews()
        splashAd!!.showSplashView(container)
        splashAd!!.setSplashAdListener(object : CSJSplashAd.SplashAdListener {

            // These flags limit show and click uploads to once per render, even if the SDK reports
            // the event again.
            var hasShow = false
            var hasClick = false
            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                ADLog.i(TAG, "onSplashAdClick:$csjSplashAd")
                splashEntity?.onBaseAdClick()

                if (!hasClick) {
                    // A click seen before any show still gets material info. A later show replaces
                    // it.
                    if (adMaterialInfo == null) {
                        adMaterialInfo = CSJSplashAdData(csjSplashAd, splashEntity)
                    }

                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)

                    hasClick = true
                }
            }

            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                ADLog.i(TAG, "onSplashAdClose ad:$csjSplashAd, closeType:$closeType")

                splashEntity?.onBaseAdClose()
            }

            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                ADLog.i(TAG, "onSplashAdShow:$csjSplashAd")
                splashEntity?.onBaseAdExposed()

                if (!hasShow) {
                    adMaterialInfo = CSJSplashAdData(csjSplashAd, splashEntity)

                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)

                    hasShow = true
                }
            }

        })
    }

    /**
     * This does nothing if no ad was stored.
     */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        splashAd?.loss(winPrice, "102", null)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        splashAd?.win(nextMaxPrice)
    }

}
