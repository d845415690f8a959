package com.cy.sdk.ks.entity.splash

import android.view.ViewGroup
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.library.logger.ADLog
import com.cy.sdk.ks.fetcher.KSSplashFetcher
import com.cy.sdk.ks.ks.KsSplashScreenAdData
import com.kwad.sdk.api.KsSplashScreenAd

/**
 * A Kuaishou splash; its fetcher shows it and tells Kuaishou the bidding result.
 */
class KSSplashEntity(var splashAd: KsSplashScreenAd?, val fetcher: KSSplashFetcher) : BaseSplashEntity(fetcher.loadParam) {

    override fun getAbsAdMaterial(): AbsAdMaterial? = KsSplashScreenAdData(splashAd, this)

    override fun renderSplashReal(container: ViewGroup) {
        fetcher.renderSplashReal(container)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        fetcher.returnBiddingResultAtWin(nextMaxPrice, price)
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        fetcher.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
    }

    /** The SDK could not show the splash: it ends as a close. */
    fun onAdShowError(code: Int, extra: String) {
        ADLog.e(TAG, "onAdShowError, code:$code, extra:$extra")
        onBaseAdClose()
    }

    override fun onDestroy() {
        fetcher.onDestroy()
    }
}
