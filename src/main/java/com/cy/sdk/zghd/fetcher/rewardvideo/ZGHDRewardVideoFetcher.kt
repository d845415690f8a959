package com.cy.sdk.zghd.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.zghd.entity.rewardvideo.ZGHDRewardVideoAd
import com.starmsg.adsdk.model.AdCode
import com.starmsg.adsdk.starmsgapi.AdSdk
import com.starmsg.adsdk.starmsgapi.StarmsgAdNative
import com.starmsg.adsdk.starmsgapi.StarmsgRewardVideo

class ZGHDRewardVideoFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {
    fun loadTrue(
        san: StarmsgAdNative,
        codeId: String,
        onFetched: suspend (List<IRewardEntity>) -> Unit,
        onFail: suspend (CYError) -> Unit,
    ) {
        val code = AdCode.Builder().setCodeId(codeId).setOrientation(1).setMute(true).build()
        ADLog.i(
            TAG,
            "ZGHDRewardVideoFetcher#loadTrue   codeId:${codeId} 开始请求激励视频"
        )
        onRequestStart()
        san.loadRewardVideoAd(code, object : StarmsgAdNative.RewardVideoAdLoadListener {
            override fun onError(code: Int, msg: String?) {
                callbackRun {
                    ADLog.i(
                        TAG,
                        "ZGHDRewardVideoFetcher#loadTrue#onError   填充失败，codeId:${codeId}, adPos:${loadParam.flowLoadParam.requestPos}, code:${code}, msg:${msg}"
                    )

                    // Here code is the SDK's Int error code, not the AdCode built above; a null
                    // msg becomes "".
                    onFail.invoke(CYError.create(code.toString(), msg ?: ""))
                }
            }

            override fun onRewardVideoAdLoad(ad: StarmsgRewardVideo?) {
                // Logged before callbackRun, on whichever thread the SDK calls back on.
                ADLog.i(
                    TAG,
                    "ZGHDRewardVideoFetcher#loadTrue#onRewardVideoAdLoad   填充成功,  isCancel: ${isCancelled()} -> codeId: $codeId, reqId: ${fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                )
                callbackRun {
                    // A null ad fails with AdIsNull before onRequestFill, so it is not counted as
                    // a fill.
                    if (ad == null) {
                        onFail.invoke(CYError.Load.AdIsNull)
                        return@callbackRun
                    }
                    onRequestFill()
                    // Cancellation is checked after onRequestFill, so a late fill is still
                    // recorded but reported as FetchCancel instead of being delivered.
                    if (!isCancelled()) {
                        val wxad = ZGHDRewardVideoAd(ad, loadParam)

                        // The bidding price comes from the SDK's ECPM, only in bidding mode.
                        if (isBidding) {
                            wxad.biddingPrice = PriceInfo(ad.ecpm, PriceType.Bidding)
                            ADLog.i(TAG, "isBidding, biddingPrice:${wxad.biddingPrice}")
                        }

                        onFetched.invoke(listOf(wxad))
                    } else {
                        onFail.invoke(CYError.Load.FetchCancel)
                    }
                }
            }
        })
    }

    override suspend fun realLoad(
        onSDKFetched: suspend (List<IRewardEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit,
    ) {
        // Without a native loader, fail with ManagerInvalid and return before any request starts.
        val san = AdSdk.getAdManager().createAdNative(contextForRequest)
        if (san == null) {
            onSDKFail.invoke(CYError.Load.ManagerInvalid)
            return
        }
        loadTrue(san, codeId, onSDKFetched, onSDKFail)
    }


}
