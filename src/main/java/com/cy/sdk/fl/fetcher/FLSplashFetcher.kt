package com.cy.sdk.fl.fetcher

import android.view.ViewGroup
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.load.fetcher.BaseSplashFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.PriceUtil
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.fl.entity.splash.FLSplashEntity
import com.cy.sdk.fl.fenglan.FLSplashAdData
import com.galtedor.adsdk.splash.SplashAd

// 开屏
class FLSplashFetcher(loadParam: FetcherLoadParam) : BaseSplashFetcher<FLSplashEntity>(loadParam) {

    private var splashAd: SplashAd? = null

    var hasShow = false
    var hasClick = false

    override suspend fun realLoad(
        onSuccess: suspend (List<ISplashEntity>) -> Unit,
        onFailure: suspend (CYError) -> Unit
    ) {
        splashAd = SplashAd(
            contextForRequest,
            codeId,
            object : SplashAd.SplashAdListener {
                override fun onNoAD() {
                    callbackRun {
                        val error = CYError.Load.Fetch.create("onNoAD", "onNoAD")
                        ADLog.e(TAG, "onNoAD, $error -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                        onFailure(error)
                    }
                }
                override fun onADTick(time: Long) {
                    ADLog.i(TAG, "调用 onADTick, time:$time")
                }
                override fun onADPresent() {
                    ADLog.i(TAG, "onADPresent")
                    // 曝光上报
                    if (!hasShow) {
                        // The exposure upload runs at most once per fetcher because of hasShow,
                        // while onBaseAdExposed runs on every present callback.
                        adMaterialInfo = FLSplashAdData(splashAd, splashEntity)
                        ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                        hasShow = true
                    }
                    // 回调
                    splashEntity?.onBaseAdExposed()
                }
                override fun onADLoaded(expireTimestamp: Long) {
                    ADLog.i(TAG, " onADLoaded, ad:$splashAd, expireTimestamp:$expireTimestamp, isCancel: ${isCancelled()} -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                    callbackRun {
                        onRequestFill()
                        // A fill that arrives after cancellation is still counted by
                        // onRequestFill, but it is reported as FetchCancel and no entity is
                        // delivered.
                        if (!isCancelled()) {
                            // 配置
                            splashEntity = FLSplashEntity(this@FLSplashFetcher)
                            if (isBidding) {
                                // A missing or non-positive ecpm sets no bidding price, so a
                                // bidding entity with ecpm 0 goes to onSuccess without PriceInfo.
                                val price: Int = splashAd?.ecpm ?: 0
                                ADLog.i(TAG, "[枫岚]bidding价格: $price")
                                if (price > 0) {
                                    splashEntity?.setBiddingPrice(
                                        PriceInfo(
                                            price.toDouble(),
                                            PriceType.Bidding
                                        )
                                    )
                                }
                            }
                            // 成功回调
                            onSuccess(listOf(splashEntity!!))
                        } else {
                            onFailure(CYError.Load.FetchCancel)
                        }
                    }
                }
                override fun onADError(errorCode: Int) {
                    callbackRun {
                        val error = CYError.Load.Fetch.create(errorCode.toString(), "onADError:$errorCode")
                        ADLog.e(TAG, "onADError, $error -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}")
                        onFailure(error)
                    }
                }
                override fun onADDismissed() {
                    ADLog.i(TAG, "onADDismissed")
                    splashEntity?.onBaseAdClose()
                }
                override fun onADClicked() {
                    ADLog.i(TAG, "onADClicked")
                    // 点击上报
                    if (!hasClick) {
                        // A click can arrive before any onADPresent has built the upload data, so
                        // it is built here in that case.
                        if (adMaterialInfo == null) {
                            adMaterialInfo = FLSplashAdData(splashAd, splashEntity)
                        }
                        ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                        hasClick = true
                    }
                    // 回调
                    splashEntity?.onBaseAdClick()
                }
            }
        )
        ADLog.i(TAG, "开始请求, codeId: $codeId, reqId: $fetcherUniqueId")
        // The request start is recorded before the load is triggered.
        onRequestStart()
        splashAd!!.loadAdOnly()
    }

    override fun renderSplashReal(container: ViewGroup) {
        splashAd?.also {
            splashContainer = container
            // The container is emptied first so the splash is its only child.
            container.removeAllViews()
            it.showAd(container)
        }
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        ADLog.i(TAG, "returnBiddingResultAtWin：$fetcherUniqueId")
        splashAd?.also {
            // The win notice sends this entity's own price cut to Int, so 12.9 becomes 12. It
            // sends 0 when there is no entity or price.
            it.sendWinNotification(splashEntity?.price?.toInt() ?: 0)
        }
    }

    override fun returnBiddingResultAtLoss(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean
    ) {
        ADLog.i(TAG, "returnBiddingResultAtLoss：$fetcherUniqueId, 不支持")
        splashAd?.also {
            // The loss price combines the winning price with this entity's price (0.0 if none) and
            // is cut to Int before it is sent.
            val winPriceReal = PriceUtil.getWinPrice(winPrice, splashEntity?.price ?: 0.0)
            it.sendLossNotification(winPriceReal.toInt(), 1)
        }
    }

    override fun onDestroy() {
        // The SDK ad is released before the base cleanup runs.
        splashAd?.destroy()
        super.onDestroy()
    }

}
