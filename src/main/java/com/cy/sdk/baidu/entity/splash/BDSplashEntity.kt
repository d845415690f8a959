/*
 * Wraps a loaded Baidu splash as a splash entity. Showing it, both bidding reports and destroy are
 * handed straight to the fetcher that loaded it, so the fetcher has to stay alive as long as the
 * entity does.
 */
package com.cy.sdk.baidu.entity.splash

import android.view.ViewGroup
import com.baidu.mobads.sdk.api.SplashAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.sdk.baidu.addata.BDSplashAdData
import com.cy.sdk.baidu.fetcher.BaiduSplashFetcher

/**
 * A Baidu splash; its fetcher shows it and tells Baidu the bidding result.
 */
class BDSplashEntity(var splashAd: SplashAd?, val fetcher: BaiduSplashFetcher) : BaseSplashEntity(fetcher.loadParam) {

    /**
     * Builds a new material from the held splashAd on every call; a null splashAd is passed
     * through as it is.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial? = BDSplashAdData(splashAd, this)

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
