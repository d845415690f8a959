package com.cy.sdk.sigmob.fetcher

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
import com.cy.sdk.sigmob.SigmobUtil
import com.cy.sdk.sigmob.entity.splash.SigmobSplashEntity
import com.cy.sdk.sigmob.sigmob.SIGMOBWindSplashADData
import com.sigmob.windad.Splash.WindSplashAD
import com.sigmob.windad.Splash.WindSplashADListener
import com.sigmob.windad.Splash.WindSplashAdRequest
import com.sigmob.windad.WindAdError
import java.util.HashMap

class SigmobSplashFetcher(loadParam: FetcherLoadParam) : BaseSplashFetcher<SigmobSplashEntity>(loadParam) {
    /**
     * Assigned only in realLoad, so renderSplashReal and the bidding result calls must come after
     * it or they throw UninitializedPropertyAccessException.
     */
    lateinit var splashAD: WindSplashAD

    override suspend fun realLoad(c: suspend (List<ISplashEntity>) -> Unit, d: suspend (CYError) -> Unit) {
        val adRequest = WindSplashAdRequest(loadParam.codeId, "", null)
        adRequest.disableAutoHideAd = true
        adRequest.fetchDelay = 5

        ADLog.i(TAG, "开始请求, codeId: $codeId, reqId: $fetcherUniqueId")

        // These flags belong to each realLoad call and are captured by its listener.
        var isExposed = false
        var hasClicked = false
        splashAD = WindSplashAD(adRequest, object : WindSplashADListener {
            override fun onSplashAdLoadSuccess(p0: String?) {
                ADLog.i(TAG, "onADLoaded, ad:$splashAD, isCancel: ${isCancelled()} -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread}")
                callbackRun {
                    onRequestFill()
                    // A fill that lands after cancellation is still counted through onRequestFill,
                    // but it is reported as FetchCancel and no entity is created.
                    if (isCancelled()) {
                        d(CYError.Load.FetchCancel)
                        return@callbackRun
                    }
                    setSplashEntity(SigmobSplashEntity(splashAD, this@SigmobSplashFetcher))
                    if (isBidding) {
                        // ecpm arrives as a string. "12.5" gives a bidding price of 12.5, "0" or a
                        // negative value sets no price, and a non-numeric value is only logged.
                        val value = splashAD.ecpm?.toDoubleOrNull()
                        if (value != null) {
                            if (value > 0) {
                                splashEntity?.setBiddingPrice(PriceInfo(value, PriceType.Bidding))
                            }
                        } else {
                            ADLog.i(TAG, "isBidding, toDoubleOrNull:${splashAD.ecpm}")
                        }
                    }

                    c(listOf(splashEntity!!))
                }
            }

            override fun onSplashAdLoadFail(error: WindAdError, placementId: String) {
                callbackRun {
                    val err = CYError.create(error.errorCode.toString(), error.message)
                    ADLog.e(TAG, "onNoAD, $err -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread}")
                    d(err)
                }
            }

            override fun onSplashAdShow(p0: String?) {
                ADLog.i(TAG, "onADExposure")
                // Show upload happens at most once per load, while onBaseAdExposed runs on every
                // show callback.
                if (!isExposed) {
                    adMaterialInfo = SIGMOBWindSplashADData(splashAD, splashEntity)
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    isExposed = true
                }

                splashEntity?.onBaseAdExposed()
            }

            override fun onSplashAdShowError(p0: WindAdError?, p1: String?) {
            }

            override fun onSplashAdClick(p0: String?) {
                ADLog.i(TAG, "onADClicked")
                splashEntity?.onBaseAdClick()
                if (!hasClicked) {
                    // A click can arrive before any show callback has built the material info, so
                    // it is created here in that case.
                    if (adMaterialInfo == null) {
                        adMaterialInfo = SIGMOBWindSplashADData(splashAD, splashEntity)
                    }
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClicked = true
                }

            }

            override fun onSplashAdClose(p0: String?) {
                ADLog.i(TAG, "onADDismissed")
                splashEntity?.onBaseAdClose()
            }

            override fun onSplashAdSkip(p0: String?) {
            }

        })
        onRequestStart()
        // An exception thrown by loadAd is reported through d with code -12111, the same path a
        // load failure takes.
        try {
            splashAD.loadAd()
        } catch (e: Exception) {
            ADLog.i(TAG, "splashAD.loadAd():" + e.message)
            callbackRun {
                val err: CYError = CYError.create("-12111", "SigmobSplashFetcher splashAD.loadAd():" + e.message)
                ADLog.e(TAG, "onNoAD, $err -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread}")
                d(err)
            }
        }
    }

    override fun renderSplashReal(container: ViewGroup) {
        ADLog.i(TAG, "renderSplash")
        splashContainer = container
        // The container is cleared so it holds only this ad's view.
        container.removeAllViews()
        splashAD.show(container)
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        val lossMap = HashMap<String, Any>()
        // toInt truncates toward zero, so a winning price of 12.9 is sent as 12.
        lossMap["AUCTION_PRICE"] = winPrice.toInt()
        SigmobUtil.transAndId(adSource,winSource, lossMap)
        splashAD.sendLossNotificationWithInfo(lossMap)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double, winPrice: Double) {
        val winMap = HashMap<String, Any>()
        winMap["AUCTION_PRICE"] = winPrice.toInt()
        winMap["HIGHEST_LOSS_PRICE"] = nextMaxPrice.toInt()
        splashAD.sendWinNotificationWithInfo(winMap)
    }
}
