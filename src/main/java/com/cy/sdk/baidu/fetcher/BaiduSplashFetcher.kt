package com.cy.sdk.baidu.fetcher

import android.view.ViewGroup
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashAdListener
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.load.fetcher.BaseSplashFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.baidu.addata.BDSplashAdData
import com.cy.sdk.baidu.entity.requestId
import com.cy.sdk.baidu.entity.splash.BDSplashEntity

/**
 * 百度开屏fetcher
 */
class BaiduSplashFetcher(loadParam: FetcherLoadParam) : BaseSplashFetcher<BDSplashEntity>(loadParam) {

    /** 开屏广告 */
    @JvmField
    var splashAd: SplashAd? = null

    // -------------------------- 广告回调 -------------------------- //

    override suspend fun realLoad(
        onLoad: suspend (List<ISplashEntity>) -> Unit,
        onError: suspend (CYError) -> Unit
    ) {
        val timeout = 3000
        val builder = RequestParameters.Builder()
        builder.addExtra("timeout", timeout.toString())
        builder.addExtra("displayDownloadInfo", "true") // 是否显示下载提示
        builder.addExtra("use_dialog_frame", if (isShowDownloadPop) "true" else "false")
        builder.addExtra("loadAfterCacheEnd", "true")
        splashAd = SplashAd(contextForRequest, codeId, builder.build(),
            object : SplashInteractionListener {
                var hasShow: Boolean = false
                var hasClick: Boolean = false
                override fun onADLoaded() {
                    ADLog.i(TAG, " onADLoaded, ad:${splashAd.toString()}, isCancel: $isCancelled -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                }

                override fun onAdCacheFailed() {
                    ADLog.i(TAG, "onAdCacheFailed")
                    callbackRun {
                        val err = CYError.Load.AdCacheFailed
                        ADLog.e(TAG, "onAdCacheFailed, $err -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                        onError(err)
                    }
                }

                override fun onAdCacheSuccess() {
                    ADLog.i(TAG, "onAdCacheSuccess")
                    // The SDK request id is logged even when null, but only a non-null value
                    // replaces the fetcher's sdkRequestId.
                    val sdkRequestId = with(requestId(splashAd)) { ADLog.e(TAG,"sdkRequestId:$this"); this }
                    sdkRequestId?.let { this@BaiduSplashFetcher.sdkRequestId = it }
                    callbackRun {
                        val err: CYError
                        onRequestFill()
                        // 有广告缓存, 加载成功
                        ADLog.i(TAG, " onSplashScreenAdLoad, ad:${splashAd.toString()}, isCancel: $isCancelled -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                        // Fill is reported before the cancel check, so a cancelled fetch still
                        // counts as filled and then fails with FetchCancel instead of delivering
                        // the entity.
                        if (isCancelled) {
                            err = CYError.Load.FetchCancel
                            onError(err)
                        }else{
                            splashEntity = BDSplashEntity(splashAd, this@BaiduSplashFetcher)
                            if (isBidding) {
                                // If eCPMLevel is missing or not numeric, no bidding price is set
                                // and the entity is still delivered.
                                splashAd!!.eCPMLevel?.toDoubleOrNull()?.let { d ->
                                    splashEntity!!.biddingPrice = PriceInfo(d, PriceType.Bidding)
                                } ?: kotlin.run {
                                    ADLog.i(TAG, "isBidding, toDoubleOrNull:${splashAd!!.eCPMLevel}")
                                }
                            }
                            onLoad(listOf(splashEntity!!))
                        }
                    }
                }

                override fun onAdClick() {
                    ADLog.i(TAG, "onAdClick")
                    // The click upload happens once. The material info is built here only if
                    // exposure has not built it yet. onBaseAdClick below still fires on every
                    // click.
                    if (!hasClick && splashAd != null) {
                        if (adMaterialInfo == null) {
                            adMaterialInfo = BDSplashAdData(splashAd,splashEntity)
                        }
                        ADLog.i("ad_test", "BaiduSplashFetcher_onAdClick:${adMaterialInfo?.landingUrl}")
                        ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                        hasClick = true
                    }
                    splashEntity?.onBaseAdClick()
                }

                override fun onAdDismissed() {
                    ADLog.i(TAG, "onAdDismissed")
                    splashEntity?.onBaseAdClose()
                }

                override fun onAdExposed() {
                    // Exposure is uploaded once per listener. hasShow is set only when splashAd
                    // exists, so a null ad leaves the next exposure free to upload.
                    if (hasShow) {
                        return
                    }
                    if (splashAd != null) {
                        adMaterialInfo = BDSplashAdData(splashAd,splashEntity)
                        ADLog.i("ad_test", "BaiduSplashFetcher_onAdExposed:${adMaterialInfo?.landingUrl}")
                        ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                        hasShow = true
                    }
                }

                override fun onAdFailed(message: String) {
                    ADLog.i(TAG, "onAdFailed: $message")
                    callbackRun {
                        val err: CYError = CYError.create(message,message)
                        ADLog.e(TAG, "onError, $err -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                        onError(err)
                    }
                }

                override fun onAdPresent() {
                    ADLog.i(TAG, "onAdPresent")
                    // The entity's exposure callback is driven by onAdPresent, not by onAdExposed,
                    // which only handles the upload.
                    splashEntity?.onBaseAdExposed()
                }

                override fun onLpClosed() {
                    ADLog.i(TAG, "onLpClosed")
                }

                override fun onAdSkip() {

                }
            } as SplashAdListener)
        if (isBidding) {
            val price = CYUtil.parseInteger(biddingFloor)
            // The floor is sent only when it parses to a positive value, e.g. "150" gives 150. It
            // must be set before load().
            if (price > 0) {
                ADLog.i(TAG, "baidu设置bidding底价 biddingFloor: $price")
                splashAd!!.setBidFloor(price)
            } else {
                ADLog.w(TAG, "baidu设置bidding底价  biddingFloor: 价格不对")
            }
        }
        ADLog.i(TAG, "开始请求, codeId: $codeId, reqId: $fetcherUniqueId")
        // Request start is marked before load() so that any later fill or error follows it.
        onRequestStart()
        splashAd!!.load()
    }

    override fun onDestroy() {
        // The SDK ad is released before the base teardown runs.
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun renderSplashReal(container: ViewGroup) {
        splashAd?.let { ad ->
            splashContainer = container
            // The container is cleared first so the splash view is its only child.
            container.removeAllViews()
            ad.show(container)
        }
    }

    /**
     * 竞败
     */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        val nurl = mutableMapOf<String, String>()
        // A loss is always reported with this fixed reason, and the winner's price and source are
        // not passed on.
        nurl["reason"] = "203"
        splashAd?.biddingFail(nurl, null)
    }

    /**
     * 竞成
     */
    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        ADLog.i(TAG, "returnBiddingResultAtWin：$fetcherUniqueId")
        val nurl = mutableMapOf<String, String>()
        // The next highest price is sent as its Double text, e.g. 12.5 becomes "12.5".
        nurl["ecpm"] = nextMaxPrice.toString()
        splashAd?.biddingSuccess(nurl, null)
    }
}
