package com.cy.sdk.gdt.fetcher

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
import com.cy.sdk.gdt.entity.requestId
import com.cy.sdk.gdt.entity.splash.GDTSplashEntity
import com.cy.sdk.gdt.gdt.GDTSplashADData
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import java.util.HashMap

/**
 * Describe: 广点通开屏请求器
 */
class GDTSplashFetcher(loadParam: FetcherLoadParam) : BaseSplashFetcher<GDTSplashEntity>(loadParam) {

    /**
     * Set only in realLoad; rendering or bidding callbacks before that throw
     * UninitializedPropertyAccessException.
     */
    lateinit var gdtSplashAD: SplashAD

    override suspend fun realLoad(onSuccess: suspend (List<ISplashEntity>) -> Unit, onFailure: suspend (CYError) -> Unit) {
        gdtSplashAD = SplashAD(contextForRequest, codeId, object : SplashADListener {

            var hasShow = false
            var hasClick = false // 标记是否已经点击, 防止重复上报
            override fun onADDismissed() {
                ADLog.i(TAG, "onADDismissed")
                splashEntity?.onBaseAdClose()
            }

            override fun onADPresent() {
                ADLog.i(TAG, "广点通 调用 onAdShow(), ${fetcherUniqueId}")
            }

            override fun onADClicked() {
                ADLog.i(TAG, "onADClicked")
                splashEntity?.onBaseAdClick()

                // As with exposure, onBaseAdClick runs on every click but the click upload is sent
                // once per load.
                if (!hasClick) {
                    adMaterialInfo = GDTSplashADData(gdtSplashAD, splashEntity)
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
            }

            override fun onADTick(time: Long) {
                ADLog.i(TAG, "调用 onADTick, time:$time")
            }

            override fun onADExposure() {
                ADLog.i(TAG, "onADExposure")
                splashEntity?.onBaseAdExposed()

                // The flag lives in this listener, so it resets on each realLoad. onBaseAdExposed
                // still fires on every exposure; only the upload is sent once.
                if (!hasShow) {
                    // 同一条广告实体防止重复上报
                    adMaterialInfo = GDTSplashADData(gdtSplashAD, splashEntity)
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
            }

            override fun onADLoaded(expireTimestamp: Long) {
                ADLog.i(TAG, "onADLoaded, ad:$gdtSplashAD, isCancel: ${isCancelled()} -> codeId: ${codeId}, reqId: ${fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}")
                callbackRun {
                    val id = requestId(gdtSplashAD)
                    ADLog.e(TAG, "sdkRequestId:$id")
                    // A null id leaves the sdk request id unchanged.
                    if (id != null) {
                        sdkRequestId = id
                    }

                    // 请求后，回调填充
                    onRequestFill()

                    // A cancelled fetch still reports fill above, but gets FetchCancel instead of
                    // an entity, so no ad object leaks to a caller that gave up.
                    if (!isCancelled()) {
                        splashEntity = GDTSplashEntity(gdtSplashAD, this@GDTSplashFetcher)
                        if (isBidding) {
                            val ecpm = gdtSplashAD.ecpm
                            ADLog.i(TAG, "[广点通]bidding价格: $ecpm")
                            // An ecpm of zero or less leaves the entity with no bidding price
                            // rather than a price of zero.
                            if (ecpm > 0) {
                                splashEntity!!.setBiddingPrice(PriceInfo(ecpm, PriceType.Bidding))
                            }
                        }
                        onSuccess(listOf(splashEntity!!))
                    } else {
                        onFailure(CYError.Load.FetchCancel)
                    }
                }
            }

            override fun onNoAD(error: AdError) {
                ADLog.e(TAG, "onNoAD_pre, $error -> codeId: ${codeId}, reqId: ${fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}${error.errorCode}${error.errorMsg}")
                callbackRun {
                    val createError = CYError.create(error.errorCode.toString(), error.errorMsg)

                    ADLog.e(TAG, "onNoAD, $createError -> codeId: ${codeId}, reqId: ${fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}")
                    onFailure(createError)
                }
            }
        })

        ADLog.i(TAG, "开始请求, codeId: ${codeId}, reqId: ${fetcherUniqueId}")

        // 请求之前，回调请求开始
        onRequestStart()
        // This only loads. The ad is shown later by showAd in renderSplashReal.
        gdtSplashAD.fetchAdOnly()
    }

    override fun renderSplashReal(container: ViewGroup) {
        ADLog.i(TAG, "renderSplash")
        splashContainer = container
        // Clears the container so that it holds only the splash view.
        container.removeAllViews()
        gdtSplashAD.showAd(container)
    }

    /**
     * 返回竞价结果-丢标
     */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        val params = HashMap<String, Any?>()

        // 媒体最终竞价
        params["winPrice"] = winPrice.toInt()

        // 竞败原因
        params["lossReason"] = 1

        // 获胜方的 ADN ID
        params["adnId"] = 2

        // The default adnId is replaced only when the winner is this fetcher's own source, and the
        // replacement depends on isBidding.
        if (adSource == winSource) {
            if (isBidding) {
                params["adnId"] = 4
            } else {
                params["adnId"] = 1
            }
        }

        gdtSplashAD.sendLossNotification(params)
    }

    /**
     * 返回竞价结果-胜标
     */
    override fun returnBiddingResultAtWin(nextMaxPrice: Double, winPrice: Double) {
        val params = HashMap<String, Any?>()

        // 预期成本价
        params["expectCostPrice"] = winPrice.toInt()

        // 次高出价
        params["highestLossPrice"] = nextMaxPrice.toInt()

        gdtSplashAD.sendWinNotification(params)
    }
}
