package com.cy.sdk.csj.fetcher.rewardvideo

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.csj.entity.requestId
import com.cy.sdk.csj.entity.rewardvideo.CSJRewardInterstitialAd
import com.cy.sdk.csj.entity.valid.CSJRequestIdManager

/**
 * 穿山甲 激励视频插屏 拉取器
 **/
class CSJRewardInterstitialFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {

    /***BEGIN************************************************************************接口*********************END***/
    fun loadFullScreenVideo(
        ttAdNative: TTAdNative,
        codeId: String,
        onSDKFetched: suspend (expectedAds: List<IRewardEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit
    ) {
        //创建请求 广告位参数
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(300f, 450f)
            //支持 DeepLink
            .setSupportDeepLink(true)
            .setOrientation(1)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        //请求 开始
        onRequestStart()
        //加载资源
        ttAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                callbackRun {
                    // A null message becomes an empty string so the error is always created.
                    onSDKFail(CYError.create(code.toString(), message ?: ""))
                }
            }

            // Load success is ignored on purpose: the ad is reported only from the cached callback
            // below, after its video is cached.
            override fun onFullScreenVideoAdLoad(p0: TTFullScreenVideoAd?) {
                //无需处理
            }

            // The old no-argument overload does nothing; all handling is in the overload that
            // receives the ad.
            @Deprecated("Deprecated in Java")
            override fun onFullScreenVideoCached() {
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                callbackRun {
                    if (ad == null) {
                        onSDKFail(CYError.Load.AdIsNull)
                        return@callbackRun
                    }

                    val sdkRequestId = ad.requestId()
                    ADLog.e(TAG, "sdkRequestId:$sdkRequestId")

                    // A null request id skips the repeated-id check, and the ad is still
                    // delivered.
                    if (sdkRequestId != null) {
                        this@CSJRewardInterstitialFetcher.sdkRequestId = sdkRequestId
                        // 已曝光过的请求 id 视为无效广告
                        if (CSJRequestIdManager.contains(sdkRequestId)) {
                            ADLog.e(
                                TAG,
                                "CSJRewardInterstitialFetcher#loadTrue()#onFullScreenVideoCached()   【穿山甲激励插屏】   当前广告已经曝光过了,是无效广告,过滤掉"
                            )
                            onSDKFail(CYError.Load.InvalidAdError)
                            return@callbackRun
                        }
                    }

                    // Fill is recorded only after the null check and the repeated-id check pass,
                    // so rejected ads never count as filled.
                    onRequestFill()

                    //生成包装后的广告类
                    val realAd = CSJRewardInterstitialAd(ad, loadParam)

                    // Price parsing is guarded so a bad extra-info map cannot stop delivery; the
                    // ad is then delivered without a bidding price.
                    try {
                        if (isBidding && ad.getMediaExtraInfo() != null) {
                            // A stored "12.5" becomes 12.5. A value that is not numeric, such as
                            // "abc", gives null, and only the raw value is logged.
                            ad.getMediaExtraInfo()["price"]?.toString()?.toDoubleOrNull()
                                ?.let {
                                    realAd.biddingPrice = PriceInfo(it, PriceType.Bidding)
                                } ?: ADLog.i(TAG, "isBidding, toDoubleOrNull:${ad.getMediaExtraInfo()["price"]}")
                        }
                    } catch (e: Throwable) {
                        ADLog.e(TAG, e.message)
                    }

                    //通知 拉取完成
                    onSDKFetched(listOf(realAd))
                }
            }
        })
    }

    /***END**************************************************************************接口*********************END***/

    /***BEGIN************************************************************************加载*********************BEGIN***/
    /**
     * 真实加载数据
     */
    override suspend fun realLoad(
        onSDKFetched: suspend (expectedAds: List<IRewardEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit
    ) {
        //创建广告 住广告类
        val ttAdNative: TTAdNative? = TTAdSdk.getAdManager().createAdNative(contextForRequest)
        // Without a native instance no request is started, so onRequestStart is never called.
        if (ttAdNative == null) {
            //失败就是没有广告
            onSDKFail(CYError.Load.ManagerInvalid)
            return
        }
        loadFullScreenVideo(ttAdNative, codeId, onSDKFetched, onSDKFail)
    }

    /***END**************************************************************************加载*********************END***/
}
