package com.cy.sdk.zghd.fetcher

import android.os.Looper
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.zghd.entity.ZGHDSelfRenderAd
import com.starmsg.adsdk.model.AdCode
import com.starmsg.adsdk.starmsgapi.AdSdk
import com.starmsg.adsdk.starmsgapi.StarmsgAdNative
import com.starmsg.adsdk.starmsgapi.StarmsgFeed

/**
 * Loads feed ads and wraps each one as a self-render entity.
 */
class ZGHDSelfRenderFetcher(
    loadParam: FetcherLoadParam
) : BaseFetcher<ISelfRenderEntity>(loadParam) {

    override suspend fun realLoad(
        onSuccess: suspend (ds: List<ISelfRenderEntity>) -> Unit,
        onFailure: suspend (e: CYError) -> Unit,
    ) {
         // Without a native instance no request is sent and the load fails with ManagerInvalid.
         val starmsgAdNative = AdSdk.getAdManager().createAdNative(contextForRequest)?:run {
            ADLog.e(TAG, "ZGHDSelfRenderFetcher#realLoad   adNative == null,fail")
            return onFailure(CYError.Load.ManagerInvalid)
        }

        // Only one ad is asked for, but every ad the callback returns is wrapped.
        val code = AdCode
            .Builder()
            .setCodeId(codeId)                                 //广告id
            .setAdCount(1)                                  //只请求一条
            .build()
        ADLog.i(TAG, "ZGHDSelfRenderFetcher#realLoad " +
                "  codeId:$codeId 开始请求")

        // The request start is recorded before loadFeedAd, so a callback from the SDK always
        // follows it.
        onRequestStart()
        starmsgAdNative.loadFeedAd(code,object : StarmsgAdNative.FeedAdLoadListener{
            override fun onError(errorCode: Int, msg: String) {
                // SDK callbacks go through callbackRun so the suspend onFailure and onSuccess can
                // be called from them.
                callbackRun {
                    val error = CYError.create(errorCode.toString(), msg)
                    ADLog.e(
                        TAG,
                        "ZGHDSelfRenderFetcher#loadData() onError, $error -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                    )
                    onFailure(error)
                }
            }

            override fun onFeedAdLoad(ads: List<StarmsgFeed>?) {
                callbackRun {
                    ADLog.i(
                        TAG,
                        "ZGHDSelfRenderFetcher#onADLoaded, size:${ads?.size}, isCancel: ${
                            isCancelled()
                        } " +
                                "-> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                    )

                    // A null or empty list counts as a failure and is never recorded as a fill.
                    if(ads.isNullOrEmpty()) {
                        onFailure(CYError.Load.AdIsNull)
                        return@callbackRun
                    }

                    onRequestFill()

                    // A per-ad dump is logged in debug builds only.
                    if (SDKContext.isDebug) {
                        val stringBuilder = StringBuilder()
                        stringBuilder.append("\nreqId: " + loadParam.fetcherUniqueId)
                        ads.forEach {
                            stringBuilder.append("\ncreativeType: ")
                                .append(it.creativeType)
                                .append("; \n")
                                .append(it.title)
                                .append("; \n")
                                .append(it.desc)
                                .append("; \n")

                            // If imageUrls is null, the single imageUrl is logged instead. Each
                            // URL is printed with the ad's own width and height.
                            val imageList = it.imageUrls ?: listOf(it.imageUrl)
                            imageList.forEach { url ->
                                stringBuilder.append(url)
                                    .append(", ")
                                    .append(it.width)
                                    .append("/")
                                    .append(it.height)
                                    .append(", ")
                            }

                            stringBuilder.append(" ===========next \n")
                        }
                        ADLog.i(
                            TAG,
                            "onNativeAdLoad ${stringBuilder}curThread ${Thread.currentThread().id} mainThread ${
                                Looper.getMainLooper().thread.id
                            } isCanceled ${isCancelled()}"
                        )
                    }

                    // Cancellation is checked after the fill is recorded, so a cancelled request
                    // still counts as filled but reports FetchCancel.
                    if (!isCancelled()) {
                        val firstAd = ads[0]

                        val adList = mutableListOf<ISelfRenderEntity>()
                        ads.forEach {
                            val materialInfo = ZGHDSelfRenderAd(it, loadParam).apply {
                                if (loadParam.isBidding) {
                                    // In bidding mode every ad gets the first ad's ecpm. For
                                    // example, with ecpm values 120 and 80, both entities bid 120.
                                    biddingPrice = PriceInfo(firstAd.ecpm, PriceType.Bidding)
                                }
                            }

                            adList.add(materialInfo)
                        }
                        //回调成功
                        onSuccess(adList)
                    } else {
                        onFailure(CYError.Load.FetchCancel)
                    }
                }
            }

        })
    }


}
