package com.cy.sdk.zghd.entity

import android.view.ViewGroup

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.library.logger.ADLog
import com.cy.sdk.zghd.fetcher.ZGHDSplashFetcher

/**
 * Every call is passed to the fetcher, which holds the loaded splash ad.
 */
class ZGHDSplashEntity(val fetcher: ZGHDSplashFetcher) : BaseSplashEntity(fetcher.loadParam) {

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return null
    }

    override fun onDestroy() {
        // Teardown is handed wholly to the fetcher.
        fetcher.onDestroy()
    }

    override fun isAdReady():Boolean {
        // Readiness is whatever the fetcher reports as valid.
        val valid = fetcher.isValid()
        ADLog.i(TAG, "isAdReady: $valid")
        return valid
    }

    override fun renderSplashReal(container: ViewGroup) {
        fetcher.renderSplashReal(container)
    }

    override fun returnBiddingResultAtLoss(winPrice: Double,
                                           winSource: String,
                                           isBidding: Boolean) {
        fetcher.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        fetcher.returnBiddingResultAtWin(nextMaxPrice)
    }
}
