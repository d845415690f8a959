package com.cy.sdk.taku.fetcher.rewardvideo

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.taku.entity.rewardvideo.TakuRewardInterstitialAd

/**
 * Loads a Taku interstitial ad and wraps it as a single IRewardEntity; load results are reported
 * inside callbackRun.
 */
class TakuRewardInterstitialFetcher(loadParam: FetcherLoadParam): BaseFetcher<IRewardEntity>(loadParam) {

    private var interstitial: ATInterstitial ?= null
    private var rewardAd: TakuRewardInterstitialAd ?= null

    override suspend fun realLoad(
        onLoaded: suspend (List<IRewardEntity>) -> Unit,
        onFailed: suspend (CYError) -> Unit
    ) {
        // With no context the method returns without calling onLoaded or onFailed.
        val context = contextForRequest?:return
        val nativeAd = ATInterstitial(context, codeId)
        nativeAd.setAdListener(object : ATInterstitialListener{
            override fun onInterstitialAdLoaded() {
                callbackRun {
                    ADLog.i(TAG, "[taku][interstitial]onInterstitialAdLoaded,$codeId,isCanceled:${isCancelled}")
                    // A cancelled fetch reports FetchCancel even though the SDK filled, so the
                    // loaded ad is never handed out.
                    if(isCancelled){
                        onFailed(CYError.Load.FetchCancel)
                        return@callbackRun
                    }
                    if(!nativeAd.isAdReady){
                        ADLog.e(TAG, "[taku][interstitial]onInterstitialAdLoaded but nativeAd isNativeExpress,$codeId")
                        onFailed(CYError.Load.InvalidAdError)
                        return@callbackRun
                    }
                    // 回调尝试填充
                    onRequestFill()
                    val takuAd = TakuRewardInterstitialAd(nativeAd, loadParam)
                    rewardAd = takuAd
                    if(isBidding){
                        getEcpm2(nativeAd).let {
                            ADLog.i(TAG,"[taku][interstitial]ecpm：$it,$codeId")
                            // Only a positive value sets a bidding price; zero or the -1.0 failure
                            // value leaves biddingPrice unset.
                            if(it>0){
                                takuAd.biddingPrice = PriceInfo(
                                    it,
                                    PriceType.Bidding
                                )
                            }
                        }
                    }
                    // The price is set before this call, so receivers see it on the entity.
                    onLoaded(listOf(takuAd))
                }
            }

            override fun onInterstitialAdLoadFail(adError: AdError) {
                callbackRun {
                    ADLog.e(TAG, "[taku][interstitial]onInterstitialAdLoadFail,$codeId，${adError.fullErrorInfo}")
                    val error = CYError.create(adError.code.toString(), adError.fullErrorInfo)
                    onFailed(error)
                }
            }

            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                // Events that arrive before a successful load find rewardAd null and are dropped;
                // after loading they go to the entity's adapter.
                rewardAd?.interstitialListenerAdapter?.onInterstitialAdClicked(atAdInfo)
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                rewardAd?.interstitialListenerAdapter?.onInterstitialAdShow(atAdInfo)
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                rewardAd?.interstitialListenerAdapter?.onInterstitialAdClose(atAdInfo)
            }

            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                rewardAd?.interstitialListenerAdapter?.onInterstitialAdVideoStart(atAdInfo)
            }

            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
                rewardAd?.interstitialListenerAdapter?.onInterstitialAdVideoEnd(atAdInfo)
            }

            override fun onInterstitialAdVideoError(adError: AdError?) {
                rewardAd?.interstitialListenerAdapter?.onInterstitialAdVideoError(adError)
            }
        })
        val map: MutableMap<String, Any> = HashMap()
        map["user_id"] = ""
        map["user_custom_data"] = ""
        nativeAd.setLocalExtra(map)
        ADLog.i(TAG, "[taku][interstitial]加载广告，codeId:$codeId")
        onRequestStart()
        nativeAd.load()
        // The field keeps a reference to the ad after realLoad returns.
        interstitial = nativeAd
    }

    /**
     * Reads the top cached ad's ecpm and multiplies it by 100, so 1.5 becomes 150.0; any exception
     * yields -1.0 instead.
     */
    private fun getEcpm2(interstitialAd: ATInterstitial): Double {
        return runCatching {
            //获取当前广告缓存信息
            interstitialAd.checkAdStatus().aTTopAdInfo.ecpm * 100
        }.getOrDefault(-1.0)
    }
}
