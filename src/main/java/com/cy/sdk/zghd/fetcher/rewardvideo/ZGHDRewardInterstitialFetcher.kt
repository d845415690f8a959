package com.cy.sdk.zghd.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.zghd.entity.rewardvideo.ZGHDRewardInterstitialAd
import com.starmsg.adsdk.model.AdCode
import com.starmsg.adsdk.starmsgapi.AdSdk
import com.starmsg.adsdk.starmsgapi.StarmsgAdNative
import com.starmsg.adsdk.starmsgapi.StarmsgInterstitial

class ZGHDRewardInterstitialFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {
    fun loadTrue(
        san: StarmsgAdNative,
        codeId: String,
        onFetched: suspend (List<IRewardEntity>) -> Unit,
        onFail: suspend (CYError) -> Unit,
    ) {
        val code = AdCode.Builder().setCodeId(codeId).setMute(true).build()
        onRequestStart()
        san.loadInterstitialAd(code, object : StarmsgAdNative.InterstitialAdLoadListener {
            override fun onError(code: Int, msg: String?) {
                callbackRun {
                    // Here code is the SDK's Int error code, shadowing the AdCode above; a null
                    // msg becomes "".
                    onFail.invoke(CYError.create(code.toString(), msg ?: ""))
                }
            }

            override fun onInterstitialAdLoad(ad: StarmsgInterstitial?) {
                callbackRun {
                    // A null ad fails with AdIsNull before onRequestFill, so it is not counted as
                    // a fill.
                    if (ad == null) {
                        onFail.invoke(CYError.Load.AdIsNull)
                        return@callbackRun
                    }
                    onRequestFill()
                    val wxad = ZGHDRewardInterstitialAd(ad, loadParam)
                    try {
                        if (isBidding) {
                            wxad.biddingPrice = PriceInfo(ad.ecpm, PriceType.Bidding)
                        }
                    } catch (e: Throwable) {
                        ADLog.e(TAG, e.message)
                    }

                    onFetched.invoke(listOf(wxad))
                }
            }
        })
    }

    override suspend fun realLoad(
        onSDKFetched: suspend (List<IRewardEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit,
    ) {
        // If the SDK returns no native loader, fail with ManagerInvalid and return without calling
        // onRequestStart.
        val san = AdSdk.getAdManager().createAdNative(contextForRequest)
        if (san == null) {
            onSDKFail.invoke(CYError.Load.ManagerInvalid)
            return
        }
        loadTrue(san, codeId, onSDKFetched, onSDKFail)
    }


}
