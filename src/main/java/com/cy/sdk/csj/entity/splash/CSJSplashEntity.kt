package com.cy.sdk.csj.entity.splash

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.sdk.csj.csj.CSJSplashAdData
import com.cy.sdk.csj.fetcher.CSJSplashFetcher

/**
 * <pre>
 *
 * pls use Chinese ~~~
 *
 * 穿山甲开屏广告实体类。
 *
 * </pre>
 *
 */
class CSJSplashEntity(
    var splashAd: CSJSplashAd?,
    val fetcher: CSJSplashFetcher,
) : BaseSplashEntity(fetcher.loadParam) {

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        // A new wrapper is built on every call, holding the current splashAd, which may be null.
        return CSJSplashAdData(splashAd, this)
    }

    override fun isLiveAd(): Boolean {
        // No ad or no extra info means not live.
        val info = splashAd?.mediaExtraInfo ?: return false
        val proType = info["pro_type"]?.toString()
        // Live only when pro_type reads "2" as text (an Int 2 also matches through toString) and a
        // live_room key exists, whatever its value.
        return proType == "2" && info.containsKey("live_room")
    }

    override fun renderSplashReal(container: ViewGroup) {
        fetcher.renderSplashReal(container)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        fetcher.returnBiddingResultAtWin(nextMaxPrice)
    }

    override fun returnBiddingResultAtLoss(
        winPrice: Double, winSource: String, isBidding: Boolean
    ) {
        fetcher.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
    }

    override fun onDestroy() {
        fetcher.onDestroy()
    }
}
