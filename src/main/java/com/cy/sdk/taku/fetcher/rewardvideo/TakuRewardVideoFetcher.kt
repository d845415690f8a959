package com.cy.sdk.taku.fetcher.rewardvideo

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.taku.entity.rewardvideo.TakuRewardVideoAd

/**
 * Loads one Taku reward video through ATRewardVideoAd and delivers it wrapped in a
 * TakuRewardVideoAd.
 */
class TakuRewardVideoFetcher(
    loadParam: FetcherLoadParam
) : BaseFetcher<IRewardEntity>(loadParam) {

    private var rewardVideoAd: ATRewardVideoAd? = null

    // 取广告的 ecpm 并乘以 100，取不到时返回 -1.0
    private fun calculateEcpm(ad: ATRewardVideoAd): Double {
        // For example, a top ecpm of 0.5 gives 50.0. Any exception, including a missing top ad
        // info, gives -1.0.
        return try {
            ad.checkAdStatus().let { ecpm ->
                ecpm.aTTopAdInfo.ecpm * 100
            }
        } catch (_: Throwable) {
            -1.0
        }
    }

    /**
     * Set only after a load passes its checks, so play callbacks that arrive before then are
     * dropped by the null-safe calls.
     */
    private var takuRewardVideoAd: TakuRewardVideoAd? = null

    override suspend fun realLoad(
        onLoaded: suspend (List<IRewardEntity>) -> Unit,
        onError: suspend (error: CYError) -> Unit
    ) {
        // With no context, this returns without calling onLoaded or onError.
        val context = contextForRequest ?: return
        val ad = ATRewardVideoAd(context, codeId)
        // The listener is attached before load() so that no load callback is missed.
        ad.setAdListener(object : ATRewardVideoListener {
            override fun onReward(aTAdInfo: ATAdInfo?) {
                takuRewardVideoAd?.rewardVideoListenerAdapter?.onReward(aTAdInfo)
            }

            override fun onRewardedVideoAdClosed(aTAdInfo: ATAdInfo?) {
                takuRewardVideoAd?.rewardVideoListenerAdapter?.onRewardedVideoAdClosed(aTAdInfo)
            }

            override fun onRewardedVideoAdFailed(adError: AdError) {
                callbackRun {
                    val error = "[taku][reward]onRewardedVideoAdFailed,$codeId，${adError.fullErrorInfo}"
                    ADLog.e(TAG, error)
                    onError.invoke(CYError.create(adError.code.toString(), adError.fullErrorInfo))
                }
            }

            override fun onRewardedVideoAdLoaded() {
                callbackRun {
                    val error = "[taku][reward]onRewardedVideoAdLoaded,$codeId,isCanceled:${isCancelled()}"
                    ADLog.i(TAG, error)

                    // A fetch cancelled while loading reports FetchCancel and does not deliver the
                    // ad.
                    if (isCancelled()) {
                        onError.invoke(CYError.Load.FetchCancel)
                        return@callbackRun
                    }

                    // The loaded callback alone is not enough; the ad must also report ready.
                    val ready = ad.isAdReady
                    if (!ready) {
                        ADLog.e(TAG, "[taku][reward]onRewardedVideoAdLoaded but nativeAd isNativeExpress,$codeId")
                        onError.invoke(CYError.Load.InvalidAdError)
                        return@callbackRun
                    }
                    onRequestFill()
                    val rewardVideoAd = TakuRewardVideoAd(ad, loadParam)
                    // Assigned before onLoaded so that later play callbacks reach this ad's
                    // adapter.
                    takuRewardVideoAd = rewardVideoAd
                    if (isBidding) {
                        val ecpm = calculateEcpm(ad)
                        ADLog.i(TAG, "[taku][reward]ecpm：$ecpm,$codeId")
                        // A non-positive value, including the -1.0 failure result, leaves
                        // biddingPrice unset.
                        if (ecpm > 0) {
                            rewardVideoAd.biddingPrice = PriceInfo(ecpm, PriceType.Bidding)
                        }
                    }
                    calculateEcpm(ad)
                    onLoaded.invoke(listOf(rewardVideoAd))
                }
            }

            override fun onRewardedVideoAdPlayClicked(aTAdInfo: ATAdInfo?) {
                takuRewardVideoAd?.rewardVideoListenerAdapter?.onRewardedVideoAdPlayClicked(aTAdInfo)
            }

            override fun onRewardedVideoAdPlayEnd(aTAdInfo: ATAdInfo?) {
                takuRewardVideoAd?.rewardVideoListenerAdapter?.onRewardedVideoAdPlayEnd(aTAdInfo)
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, aTAdInfo: ATAdInfo?) {
                takuRewardVideoAd?.rewardVideoListenerAdapter?.onRewardedVideoAdPlayFailed(adError, aTAdInfo)
            }

            override fun onRewardedVideoAdPlayStart(aTAdInfo: ATAdInfo?) {
                takuRewardVideoAd?.rewardVideoListenerAdapter?.onRewardedVideoAdPlayStart(aTAdInfo)
            }
        })
        val extra = hashMapOf<String, String>()
        extra["user_id"] = ""
        extra["user_custom_data"] = ""
        ad.setLocalExtra(extra)
        ADLog.i(TAG, "[taku][reward]加载广告，codeId:$codeId")
        // Called before load() so the request start is recorded before any fill.
        onRequestStart()
        ad.load()
        this.rewardVideoAd = ad
    }
}
