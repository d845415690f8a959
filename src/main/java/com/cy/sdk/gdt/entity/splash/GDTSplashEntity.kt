package com.cy.sdk.gdt.entity.splash

import android.view.ViewGroup

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.sdk.gdt.fetcher.GDTSplashFetcher
import com.cy.sdk.gdt.gdt.GDTSplashADData
import com.qq.e.ads.splash.SplashAD

class GDTSplashEntity(gdtSplashAD: SplashAD, val fetcher: GDTSplashFetcher) : BaseSplashEntity(fetcher.loadParam) {
    var gdtSplashAD: SplashAD? = gdtSplashAD

    /**
     * Builds a new GDTSplashADData on every read, wrapping whatever gdtSplashAD holds at that
     * moment, which may be null.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial = GDTSplashADData(gdtSplashAD, this)

    override fun onDestroy() {
        fetcher.onDestroy()
    }

    /**
     * Passes this entity's own price along with the runner-up price.
     */
    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        fetcher.returnBiddingResultAtWin(nextMaxPrice, price)
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        fetcher.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
    }

    override fun renderSplashReal(container: ViewGroup) {
        fetcher.renderSplashReal(container)
    }
}
