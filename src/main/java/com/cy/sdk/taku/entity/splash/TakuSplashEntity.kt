package com.cy.sdk.taku.entity.splash

import android.view.ViewGroup

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.sdk.taku.fetcher.TakuSplashFetcher

/**
 * Splash loads are delegated to the fetcher. This entity only forwards lifecycle, rendering and
 * bidding results to it.
 */
internal class TakuSplashEntity(val fetcher: TakuSplashFetcher) :
    BaseSplashEntity(fetcher.loadParam) {
    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return null
    }

    override fun isAdReady(): Boolean {
        return fetcher.isAdReady()
    }

    override fun onDestroy() {
        fetcher.onDestroy()
    }

    override fun renderSplashReal(container: ViewGroup) {
        fetcher.renderSplashReal(container)
    }

    /**
     * Only this entity is passed on a loss. The winning price, source and bidding flag are not
     * forwarded.
     */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        fetcher.returnBiddingResultAtLoss(this)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        fetcher.returnBiddingResultAtWin(nextMaxPrice)
    }
}
