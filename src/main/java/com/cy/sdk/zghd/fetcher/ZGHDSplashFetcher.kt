package com.cy.sdk.zghd.fetcher

import android.view.ViewGroup

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.load.fetcher.BaseSplashFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.Device
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.zghd.entity.ZGHDSplashEntity
import com.starmsg.adsdk.model.AdCode
import com.starmsg.adsdk.starmsgapi.AdSdk
import com.starmsg.adsdk.starmsgapi.StarmsgAdNative
import com.starmsg.adsdk.starmsgapi.StarmsgSplash

class ZGHDSplashFetcher(loadParam: FetcherLoadParam) :
    BaseSplashFetcher<ZGHDSplashEntity>(loadParam) {

    private var splashAd: StarmsgSplash? = null

    override fun isValid(): Boolean {
        // Both a stored ad and the ad's own isValid flag are required.
        return splashAd != null && splashAd!!.isValid
    }

    override suspend fun realLoad(
        onSuccess: suspend (data: List<ISplashEntity>) -> Unit,
        onFail: suspend (error: CYError) -> Unit
    ) {
        //2.初始化adBnative
        val adNative = AdSdk.getAdManager().createAdNative(contextForRequest)
        // 3.获取屏幕宽度
        val width = Device.displayWidth(contextForRequest)
        // Uses the activity content height when it is known, otherwise the full display height.
        val height = activityContentHeight?.run {
            this.toInt()
        } ?: Device.displayHeight(contextForRequest)
        //4.初始化AdCode
        val adCode: AdCode = AdCode.Builder()
            .setCodeId(codeId)
            .setImgAcceptedSize(width, height)
            .build()
        // Marked before loadSplashAd so the request start comes before any load callback.
        onRequestStart()
        // 5.联网请求开屏广告
        adNative.loadSplashAd(adCode, object : StarmsgAdNative.SplashAdLoadListener {
            override fun onError(code: Int, message: String) {
                callbackRun {
                    val error = CYError.create(code.toString(), message)
                    ADLog.e(
                        TAG,
                        "ZGHDSplashFetcher#realLoad#onSplashAdLoad onError, $error" +
                                " -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}"
                    )
                    onFail(error)
                }
            }

            override fun onSplashAdLoad(ad: StarmsgSplash?) {
                callbackRun {
                    ADLog.i(
                        TAG,
                        "ZGHDSplashFetcher#realLoad#onSplashAdLoad onAdLoad, ad:${ad}, isCancel: " +
                                "$isCancelled -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}"
                    )
                    // A null ad is reported as AdIsNull before onRequestFill, so it is not counted
                    // as a fill.
                    if (ad == null) {
                        onFail(CYError.Load.AdIsNull)
                        return@callbackRun
                    }

                    onRequestFill()

                    // Fill is recorded before the cancel check, so a cancelled load still counts
                    // as filled but reports FetchCancel and never stores the ad.
                    if (!isCancelled) {
                        setSplashEntity(ZGHDSplashEntity(this@ZGHDSplashFetcher))
                        if (isBidding) {
                            ADLog.i(
                                TAG,
                                "ZGHDSplashFetcher#realLoad#onSplashAdLoad   bidding price ${ad.ecpm}"
                            )
                            // The price is set before onSuccess so the entity already carries its
                            // bidding price when it is handed on. ecpm is converted to Double,
                            // e.g. 150 becomes 150.0.
                            splashEntity!!.biddingPrice = PriceInfo(ad.ecpm.toDouble(), PriceType.Bidding)
                        }

                        // The ad is stored only on a successful, uncancelled load, so isValid
                        // stays false and rendering does nothing after any failure or cancel.
                        this@ZGHDSplashFetcher.splashAd = ad

                        onSuccess(listOf(splashEntity!!))
                    } else {
                        onFail(CYError.Load.FetchCancel)
                    }
                }
            }
        })
        ADLog.i(TAG, "ZGHDSplashFetcher#realLoad   codeId:$codeId,开始请求开屏")
    }

    override fun renderSplashReal(container: ViewGroup) {
        splashAd?.run {
            // The listener is attached before showAd so exposure and click callbacks reach the
            // entity.
            setAdInteractionListener(object : StarmsgSplash.AdInteractionListener {
                override fun onAdExposure() {
                    ADLog.i(
                        TAG,
                        "ZGHDSplashFetcher#renderSplashReal#onAdExposure   codeId:$codeId,开屏曝光"
                    )
                    splashEntity?.run {
                        onBaseAdExposed()
                    }
                }

                override fun onAdShow() {
                    ADLog.i(
                        TAG,
                        "ZGHDSplashFetcher#renderSplashReal#onAdShow   codeId:$codeId,开屏展示"
                    )
                }

                override fun onAdClicked() {
                    ADLog.i(
                        TAG,
                        "ZGHDSplashFetcher#renderSplashReal#onAdClicked   codeId:$codeId,开屏点击"
                    )
                    splashEntity?.run {
                        onBaseAdClick()
                    }
                }

                override fun onAdClose() {
                    ADLog.i(
                        TAG,
                        "ZGHDSplashFetcher#renderSplashReal#onAdClose   codeId:$codeId,开屏关闭"
                    )
                    splashEntity?.run {
                        onBaseAdClose()
                    }
                }
            });
            splashContainer = container
            // The container is cleared first so only this splash view is shown in it.
            container.removeAllViews()
            showAd(container)
        }
    }

    /**
     * Bidding results are only logged here and are not reported to the ad network.
     */
    override fun returnBiddingResultAtLoss(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean
    ) {
        ADLog.i(
            TAG,
            "ZGHDSplashFetcher#returnBiddingResultAtLoss：$fetcherUniqueId, 不支持"
        )
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        ADLog.i(
            TAG,
            "ZGHDSplashFetcher#returnBiddingResultAtWin：$fetcherUniqueId, 不支持"
        )
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }
}
