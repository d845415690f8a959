package com.cy.sdk.ks.fetcher

import android.view.View
import android.view.ViewGroup

import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.load.fetcher.BaseSplashFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.ks.entity.requestId
import com.cy.sdk.ks.entity.splash.KSSplashEntity
import com.cy.sdk.ks.ks.KsSplashScreenAdData
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.AdExposureFailedReason

/**
 * <p>文件描述：快手开屏请求器</p>
 */
class KSSplashFetcher(loadParam: FetcherLoadParam) : BaseSplashFetcher<KSSplashEntity>(loadParam) {

    @JvmField
    var splashView: View? = null

    override suspend fun realLoad(cb: suspend (List<ISplashEntity>) -> Unit,
                                  eb: suspend (CYError) -> Unit) {
        var adNativeManager = KsAdSDK.getLoadManager()
        // These checks return before onRequestStart, so a request that fails here is never
        // recorded as started.
        if (adNativeManager == null) {
            ADLog.i(TAG, "KsAdSDKManager null" + CYError.Load.ManagerInvalid)
            eb.invoke(CYError.Load.ManagerInvalid)
            return
        }
        // The code id must parse as a long before the toLong call below, which would otherwise
        // throw.
        if (!CYUtil.isLong(loadParam.codeId)) {
            eb.invoke(CYError.Load.CodeIdError)
            return
        }
        val kSScene: KsScene = KsScene.Builder(loadParam.codeId.toLong()).build()
        ADLog.i(
            TAG, "开始请求, codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}"
        )
        onRequestStart()
        adNativeManager?.loadSplashScreenAd(kSScene, object : KsLoadManager.SplashScreenAdListener {

            override fun onError(code: Int, msg: String) {
                callbackRun {
                    val error = CYError.create(code.toString(), msg)
                    ADLog.e(
                        TAG, "onError, ${error} -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                    )
                    eb.invoke(error)
                }
            }

            override fun onRequestResult(adNumber: Int) {
                ADLog.e(TAG, "【快手开屏】onRequestResult  adNumber ：${adNumber}")
            }

            override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                callbackRun {
                    ADLog.i(
                        TAG,
                        " onSplashScreenAdLoad, ad:${ksSplashScreenAd}, isCancel: ${isCancelled()} -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                    )
                    // A successful callback with no ad is treated as a load error.
                    if (ksSplashScreenAd == null) {
                        eb.invoke(CYError.Load.AdIsNull)
                        return@callbackRun
                    }
                    val sdkRequestId = ksSplashScreenAd.requestId()
                    ADLog.e(TAG, "sdkRequestId:" + sdkRequestId)
                    // A null request id from the ad leaves any earlier value in place.
                    if (sdkRequestId != null) {
                        this@KSSplashFetcher.sdkRequestId = sdkRequestId
                    }
                    onRequestFill()
                    // The fill is recorded before this check, so a request cancelled after filling
                    // still counts as filled but reports FetchCancel.
                    if (!isCancelled()) {
                        splashEntity = KSSplashEntity(ksSplashScreenAd, this@KSSplashFetcher)
                        if (loadParam.isBidding) {
                            val ekcpm = ksSplashScreenAd.ecpm
                            // A bidding price is attached only for a positive ecpm; at zero or
                            // below the entity carries no bidding price.
                            if (ekcpm > 0) {
                                ADLog.i(TAG, "快手 bidding价格: ${ekcpm}")
                                splashEntity!!.biddingPrice = PriceInfo(ekcpm, PriceType.Bidding)
                            }
                        }
                        splashAd = ksSplashScreenAd
                        cb.invoke(listOf(splashEntity!!))
                    } else {
                        eb.invoke(CYError.Load.FetchCancel)
                    }
                }

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    @JvmField
    var splashAd: KsSplashScreenAd? = null


    /**
     * This does nothing until a successful load has set splashAd.
     */
    override fun renderSplashReal(container: ViewGroup) {
        ADLog.i(TAG, "renderSplash")
        splashView =  splashAd?.getView(container.context,
            object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                var hasShow = false
                var hasClick = false

                override fun onAdShowError(code: Int, extra: String) {
                    ADLog.e(TAG, "【快手开屏】onAdShowError code ： ${code} msg ： ${extra}")
                    splashEntity?.onAdShowError(code, extra)

                }

                override fun onDownloadTipsDialogCancel() {
                }

                override fun onDownloadTipsDialogDismiss() {
                }

                override fun onDownloadTipsDialogShow() {
                }

                override fun onAdShowStart() {
                    ADLog.e(TAG, "【快手开屏】onAdShowStart")
                    splashEntity?.onBaseAdExposed()
                    // The exposure goes to the entity on every show-start callback, but the
                    // third-party upload is sent only once per rendered view.
                    if (!hasShow) {
                        adMaterialInfo = KsSplashScreenAdData(splashAd, splashEntity)
                        ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                        hasShow = true
                    }
                }

                override fun onSkippedAd() {
                    ADLog.e(TAG, "【快手开屏】onSkippedAd")
                    splashEntity?.onBaseAdClose()
                }

                override fun onAdShowEnd() {
                    ADLog.e(TAG, "【快手开屏】onAdShowEnd")
                    splashEntity?.onBaseAdClose()
                }

                override fun onAdClicked() {
                    splashEntity?.onBaseAdClick()
                    // The click goes to the entity on every call, but the click upload is sent
                    // only once per rendered view.
                    if (!hasClick) {
                        // The click upload reuses the material built at show time and builds it
                        // here only if no show-start came first.
                        if (adMaterialInfo == null) {
                            adMaterialInfo = KsSplashScreenAdData(splashAd, splashEntity)
                        }
                        ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                        hasClick = true
                    }
                }
            })
        // The container is cleared and filled only when a view was produced; with no loaded ad, or
        // a null view, the container stays as it was.
        if (splashView != null) {
            splashContainer = container
            splashContainer!!.removeAllViews()
            splashView?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            splashContainer!!.addView(splashView)
        }
    }

    /**
     * 竞胜上报
     * @param nextMaxPrice 次高价
     * @param winPrice 真实成交价
     */
    override fun returnBiddingResultAtWin(nextMaxPrice: Double, winPrice: Double) {
        // Both prices are cut to whole numbers, so 12.9 is reported as 12.
        splashAd?.setBidEcpm(winPrice.toLong(), nextMaxPrice.toLong());
    }

    /**
     * 竞败上报
     * @param winPrice 胜出方价格
     * @param winSource 胜利方
     * @param isBidding 是否通过Bidding参竞
     */
    override fun returnBiddingResultAtLoss(
        winPrice: Double, winSource: String, isBidding: Boolean
    ) {
        val exposureFailedReason = AdExposureFailedReason()
        // The winning price is cut to an Int, so 15.7 is reported as 15.
        exposureFailedReason.winEcpm = winPrice.toInt()
        // adnType 取决于胜出渠道是否与本广告源相同
        if (adSource == winSource) {
            exposureFailedReason.adnType = 1

        } else {
            exposureFailedReason.adnType = 2
        }
        splashAd?.reportAdExposureFailed(2, exposureFailedReason)
    }
}
