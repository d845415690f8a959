/*
 * Loads a Taku splash ad for one code id and shows it in a caller's container. realLoad builds an
 * ATSplashAd whose listener turns the load result into onSuccess with one TakuSplashEntity or
 * onError with a CYError, and passes show, click and dismiss events to splashEntity. The ad is
 * kept in splashAd, which isAdReady, the bid-price read and renderSplashReal all use, so realLoad
 * must run before rendering. onDestroy clears the container that rendering stored.
 */
package com.cy.sdk.taku.fetcher

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.load.fetcher.BaseSplashFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.Device
import com.cy.library.logger.ADLog
import com.cy.sdk.taku.entity.splash.TakuSplashEntity

internal class TakuSplashFetcher(loadParam: FetcherLoadParam) : BaseSplashFetcher<TakuSplashEntity>(loadParam) {
    private var splashAd: ATSplashAd? = null

    fun isAdReady(): Boolean {
        // False until realLoad has created an ad.
        return splashAd?.isAdReady ?: false
    }

    // Top ad eCPM multiplied by 100, or -1.0 if it cannot be read
    private fun readEcpmCents(ad: ATSplashAd): Double = runCatching {
        // An eCPM of 1.5 gives 150.0; any exception while reading the status or top ad info yields
        // -1.0.
        ad.checkAdStatus().atTopAdInfo.ecpm * 100
    }.getOrDefault(-1.0)

    override fun onDestroy() {
        super.onDestroy()
        // When no container was stored by renderSplashReal, nothing is removed.
        splashContainer?.removeAllViews()
    }

    override suspend fun realLoad(onSuccess: suspend (List<ISplashEntity>) -> Unit, onError: suspend (CYError) -> Unit) {
        // Without a context the load ends without calling onSuccess or onError.
        val ctx = contextForRequest ?: return
        val mATSplashAd: ATSplashAd = ATSplashAd(ctx, codeId, object : ATSplashExListener() {
            var hasClick = false
            var hasShow = false
            override fun onAdLoaded(isTimeout: Boolean) {
                callbackRun {
                    ADLog.i(TAG, "[taku][splash]onAdLoaded,isTimeout: $isTimeout,isCanceled:${isCancelled()}")
                    // Cancellation is checked before timeout, so a cancelled fetch reports
                    // FetchCancel even if the load also timed out.
                    if (isCancelled()) {
                        onError(CYError.Load.FetchCancel)
                        return@callbackRun
                    }
                    if (isTimeout) {
                        onError(CYError.Load.TimeoutNoFill)
                        return@callbackRun
                    }
                    // Fill is recorded only after both checks pass, so cancelled or timed-out
                    // loads are never counted as fills.
                    onRequestFill()
                    val entity = TakuSplashEntity(this@TakuSplashFetcher)
                    if (isBidding) {
                        //记录一下ecpm
                      val ecpm =  splashAd?.let { readEcpmCents(it) }?:-1.0
                        ADLog.i(TAG, "[taku][splash]ecpm：$ecpm,$codeId")
                        // Only a positive value becomes a bidding price; 0.0 or -1.0 leaves
                        // biddingPrice unset.
                        if (ecpm > 0) entity.biddingPrice = PriceInfo(ecpm, PriceType.Bidding)
                    }
                    // The entity is added before onSuccess hands it to the caller.
                    addEntity(entity)
                    onSuccess(listOf(entity))
                }
            }

            override fun onAdLoadTimeout() {
                // Only logs; a late fill is turned into an error by the isTimeout branch of
                // onAdLoaded.
                ADLog.e(TAG, "[taku][splash]onAdLoadTimeout")
            }

            override fun onNoAdError(adError: AdError) {
                callbackRun {
                    ADLog.e(TAG, "[taku][splash]onNoAdError，${adError.fullErrorInfo}")
                    // The SDK's numeric code becomes the CYError's string code, with fullErrorInfo
                    // passed alongside.
                    val error = CYError.create(adError.code.toString(), adError.fullErrorInfo)
                    onError(error)
                }
            }

            override fun onAdShow(entity: ATAdInfo?) {
                ADLog.i(TAG, "[taku][splash]onAdShow")
                // Show, dismiss and click events run outside callbackRun and act on the current
                // splashEntity; when it is null the event is dropped.
                splashEntity?.onBaseAdExposed()
            }

            override fun onAdDismiss(entity: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
                ADLog.i(TAG, "[taku][splash]onAdDismiss")
                splashEntity?.onBaseAdClose()
            }

            override fun onAdClick(entity: ATAdInfo?) {
                ADLog.i(TAG, "[taku][splash]onAdClick")
                splashEntity?.onBaseAdClick()
            }

            override fun onDeeplinkCallback(entity: ATAdInfo?, isSuccess: Boolean) {
                ADLog.i(TAG, "[taku][splash]onDeeplinkCallback")
            }

            override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?) {
                ADLog.i(TAG, "[taku][splash]onDownloadConfirm")
            }
        }, loadTimeout)

        val w = Device.displayWidth(ctx)
        // Uses the display height when activityContentHeight is null.
        val h = activityContentHeight ?: Device.displayHeight(ctx)
        // The size reaches the SDK as local extras before loadAd.
        mATSplashAd.setLocalExtra(hashMapOf<String, Any>().apply {
            put("key_width", w)
            put("key_height", h)
        })
        ADLog.i(TAG, "[taku][splash]宽高：【${w}】【${h}】")
        ADLog.i(TAG, "[taku][splash]加载广告，codeId:${codeId}")
        // Called before loadAd, so the start is recorded before any callback can report fill or
        // error.
        onRequestStart()
        // onAdLoaded reads this field for the bid price, so it is set before the load can answer.
        splashAd = mATSplashAd
        mATSplashAd.loadAd()
    }

    override fun renderSplashReal(container: ViewGroup) {
        // Without an Activity-backed container or a loaded ad this returns without touching the
        // container.
        val act = container.context as? Activity ?: return
        val ad = splashAd ?: return
        ADLog.i(TAG, "[taku][splash]渲染，container: $container")

        // Stored so onDestroy can clear this container later.
        splashContainer = container
        // Old views are removed even if the ad then proves not ready, which leaves the container
        // empty.
        container.removeAllViews()
        if (ad.isAdReady) {
            ad.show(act, container)
        } else {
            ADLog.e(TAG, "[taku][splash]渲染失败，isAdReady == false")
        }
    }

    fun returnBiddingResultAtLoss(winAd: IAdEntity) {

    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {

    }
}
