package com.cy.sdk.fl.entity.splash

import android.view.ViewGroup
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.sdk.fl.fetcher.FLSplashFetcher

/**
 * A Fenglan splash; its fetcher shows it and tells Fenglan the bidding result.
 */
class FLSplashEntity(val fetcher: FLSplashFetcher) : BaseSplashEntity(fetcher.loadParam) {

    /** The fetcher keeps the material of the splash's show and click. */
    override fun getAbsAdMaterial(): AbsAdMaterial? = fetcher.adMaterialInfo

    override fun renderSplashReal(container: ViewGroup) {
        fetcher.renderSplashReal(container)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        fetcher.returnBiddingResultAtWin(nextMaxPrice)
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        fetcher.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
    }

    override fun onDestroy() {
        fetcher.onDestroy()
    }
}
