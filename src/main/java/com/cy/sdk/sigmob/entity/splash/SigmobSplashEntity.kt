package com.cy.sdk.sigmob.entity.splash

import android.view.ViewGroup
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.sdk.sigmob.fetcher.SigmobSplashFetcher
import com.cy.sdk.sigmob.sigmob.SIGMOBWindSplashADData
import com.sigmob.windad.Splash.WindSplashAD

/**
 * Thin wrapper that forwards rendering, destroy and bidding results to the fetcher that loaded
 * this ad.
 */
class SigmobSplashEntity(
    splashAD: WindSplashAD,
    private val fetcher: SigmobSplashFetcher
) : BaseSplashEntity(fetcher.loadParam) {

    var splashAD: WindSplashAD? = splashAD

    /**
     * 素材对象
     */
    override fun getAbsAdMaterial(): AbsAdMaterial =
        SIGMOBWindSplashADData(splashAD, this)


    override fun renderSplashReal(container: ViewGroup) {
        fetcher.renderSplashReal(container)
    }


    override fun onDestroy() {
        fetcher.onDestroy()
    }


    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        fetcher.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        // This ad's own price is passed along with the runner-up price nextMaxPrice.
        fetcher.returnBiddingResultAtWin(nextMaxPrice, price)
    }

}
