package com.cy.sdk.csj.fetcher

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.ErrorCodeBanManager
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.csj.entity.CSJSelfRenderDrawAd
import com.cy.sdk.csj.entity.CSJSelfRenderFeedAd
import com.cy.sdk.csj.entity.CSJSelfRenderNativeAd
import com.cy.sdk.csj.entity.requestId
import com.cy.sdk.csj.entity.valid.CSJRequestIdManager

/**
 * Base fetcher for CSJ self-render ads. It picks a CSJ load call from the load parameters, filters
 * out ads whose request id was already seen, and maps each kept ad to R through mapEntity.
 */
abstract class BaseCSJSelfRenderFetcher<R : IAdEntity>(
    loadParam: FetcherLoadParam
) : BaseFetcher<R>(loadParam) {

    /**
     * Turns one wrapped CSJ ad into the entity type R. It runs once per kept ad, after any bidding
     * price has been set on the wrapper.
     */
    abstract fun mapEntity(csjAd: CSJSelfRenderNativeAd): R

    private suspend fun loadByAdType(
        fetcher: BaseCSJSelfRenderFetcher<R>,
        onSDKFetched: suspend (List<R>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit
    ) {
        // getAdManager may throw if the CSJ SDK is not ready. A throw and a null result both end
        // in ManagerInvalid, and no request is sent.
        val ttAdManager = try {
            TTAdSdk.getAdManager()
        } catch (e: Throwable) {
            ADLog.i(TAG + "ttAdManager error", e.message)
            null
        }
        if (ttAdManager == null) {
            ADLog.i(TAG, "ttAdManager null${CYError.Load.ManagerInvalid}")
            onSDKFail(CYError.Load.ManagerInvalid)
            return
        }

        val ttan = ttAdManager.createAdNative(fetcher.loadParam.contextForRequest)
        // Branches are tried in order and only the first match runs. A load param with several
        // flags set is loaded as banner first, then draw, stream and interstitial; anything else
        // falls through to a plain feed load.
        when {
            fetcher.loadParam.isBanner || fetcher.loadParam.adSecondType == AdSecondType.CSJ_Feed_Banner -> {
                // 信息流广告--大图（690x388）
                val adSlot = AdSlot.Builder() //广告位id
                    .setCodeId(fetcher.loadParam.codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(690, 388) //广告类型：TYPE_BANNER：banner广告，TYPE_INTERACTION_AD：插屏广告
                    .setNativeAdType(AdSlot.TYPE_BANNER)
                    .setAdloadSeq(fetcher.loadParam.codeIdLoadSeq)
                    .setPrimeRit(fetcher.loadParam.csjPrimeRit)
                    .setAdCount(fetcher.loadParam.loadCount) //广告加载数量
                    .build()
                ADLog.i(TAG, "isBanner 开始请求, codeId: ${fetcher.loadParam.codeId}, reqId: ${fetcher.loadParam.fetcherUniqueId}, AdloadSeq: ${adSlot.adloadSeq}, PrimeRit: ${adSlot.primeRit}")
                fetcher.onRequestStart()
                ttan.loadNativeAd(adSlot, object : TTAdNative.NativeAdListener {
                    override fun onError(errorCode: Int, message: String) {
                        fetcher.onErrorCallback(errorCode, message, "isBanner", onSDKFail)
                    }

                    override fun onNativeAdLoad(ads: MutableList<TTNativeAd>) {
                        fetcher.onAdLoaded("isBanner", ads, onSDKFail, onSDKFetched) {
                            CSJSelfRenderNativeAd(it, fetcher.loadParam)
                        }
                    }
                })
            }

            fetcher.loadParam.isDrawNative || fetcher.loadParam.adSecondType == AdSecondType.CSJ_Feed_Draw -> {
                // 视频广告--沉浸式
                val adSlot = AdSlot.Builder()
                    .setAdCount(fetcher.loadParam.loadCount) //广告位id
                    .setCodeId(fetcher.loadParam.codeId)
                    .setAdloadSeq(fetcher.loadParam.codeIdLoadSeq)
                    .setPrimeRit(fetcher.loadParam.csjPrimeRit) //设置视频素材尺寸
                    .setImageAcceptedSize(720, 1280).build()
                ADLog.i(TAG, "isDrawFeed 开始请求, codeId: ${fetcher.loadParam.codeId}, reqId: ${fetcher.loadParam.fetcherUniqueId}, AdloadSeq: ${adSlot.adloadSeq}, PrimeRit: ${adSlot.primeRit}")
                fetcher.onRequestStart()
                ttan.loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {

                    override fun onDrawFeedAdLoad(ttDrawFeedAds: MutableList<TTDrawFeedAd>) {
                        fetcher.onAdLoaded("isDrawFeed", ttDrawFeedAds, onSDKFail, onSDKFetched) {
                            CSJSelfRenderDrawAd(it, fetcher.loadParam)
                        }
                    }

                    override fun onError(errorCode: Int, message: String) {
                        fetcher.onErrorCallback(errorCode, message, "isDrawFeed", onSDKFail)
                    }
                })
            }

            // The stream slot sets no ad count and no image size, so loadCount is not used here.
            fetcher.loadParam.isAdTypeStream || fetcher.loadParam.adSecondType == AdSecondType.CSJ_Feed_Stream -> {
                val adSlot = AdSlot.Builder().setCodeId(fetcher.loadParam.codeId)
                    .setAdloadSeq(fetcher.loadParam.codeIdLoadSeq)
                    .setPrimeRit(fetcher.loadParam.csjPrimeRit).build()
                ADLog.i(TAG, "isAdTypeStream 开始请求, codeId: ${fetcher.loadParam.codeId}, reqId: ${fetcher.loadParam.fetcherUniqueId}, AdloadSeq: ${adSlot.adloadSeq}, PrimeRit: ${adSlot.primeRit}")
                fetcher.onRequestStart()
                ttan.loadStream(adSlot, object : TTAdNative.FeedAdListener {
                    override fun onError(errorCode: Int, message: String) {
                        fetcher.onErrorCallback(errorCode, message, "isAdTypeStream", onSDKFail)
                    }

                    override fun onFeedAdLoad(ttFeedAds: MutableList<TTFeedAd>) {
                        fetcher.onAdLoaded("isAdTypeStream", ttFeedAds, onSDKFail, onSDKFetched) {
                            CSJSelfRenderFeedAd(it, fetcher.loadParam)
                        }
                    }
                })
            }

            // The interstitial slot sets no ad count, so loadCount is not used here.
            fetcher.loadParam.isAdTypeNativeInterstitial || fetcher.loadParam.adSecondType == AdSecondType.CSJ_Feed_Interstitial -> {
                val adSlot = AdSlot.Builder().setCodeId(fetcher.loadParam.codeId)
                    .setSupportDeepLink(true)
                    .setAdloadSeq(fetcher.loadParam.codeIdLoadSeq)
                    .setPrimeRit(fetcher.loadParam.csjPrimeRit)
                    .setImageAcceptedSize(1080, 1920)
                    .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                    .build()
                ADLog.i(TAG, "isAdTypeNativeInterstitial 开始请求, codeId: ${fetcher.loadParam.codeId}, reqId: ${fetcher.loadParam.fetcherUniqueId}, AdloadSeq: ${adSlot.adloadSeq}, PrimeRit: ${adSlot.primeRit}")
                fetcher.onRequestStart()
                ttan.loadNativeAd(adSlot, object : TTAdNative.NativeAdListener {
                    override fun onError(errorCode: Int, message: String) {
                        fetcher.onErrorCallback(errorCode, message, "isAdTypeNativeInterstitial", onSDKFail)
                    }

                    override fun onNativeAdLoad(ads: MutableList<TTNativeAd>) {
                        fetcher.onAdLoaded("isAdTypeNativeInterstitial", ads, onSDKFail, onSDKFetched) {
                            CSJSelfRenderNativeAd(it, fetcher.loadParam)
                        }
                    }
                })
            }

            else -> {
                val adSlot = AdSlot.Builder()
                    .setCodeId(fetcher.loadParam.codeId)
                    .setAdCount(fetcher.loadParam.loadCount)
                    .setAdloadSeq(fetcher.loadParam.codeIdLoadSeq)
                    .setPrimeRit(fetcher.loadParam.csjPrimeRit)
                    .build()
                ADLog.i(TAG, "isFeedAd 开始请求, codeId: ${fetcher.loadParam.codeId}, reqId: ${fetcher.loadParam.fetcherUniqueId}, AdloadSeq: ${adSlot.adloadSeq}, PrimeRit: ${adSlot.primeRit}")
                fetcher.onRequestStart()
                ttan.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                    override fun onError(errorCode: Int, message: String) {
                        fetcher.onErrorCallback(errorCode, message, "isFeedAd", onSDKFail)
                    }

                    override fun onFeedAdLoad(ttFeedAds: MutableList<TTFeedAd>) {
                        fetcher.onAdLoaded("isFeedAd", ttFeedAds, onSDKFail, onSDKFetched) {
                            CSJSelfRenderFeedAd(it, fetcher.loadParam)
                        }
                    }
                })
            }
        }
    }


    fun <T : TTNativeAd> onAdLoaded(
        adType: String,
        ads: List<T>,
        onFail: suspend (CYError) -> Unit,
        onSuccess: suspend (List<R>) -> Unit,
        mapper: (T) -> CSJSelfRenderNativeAd
    ) {
        // The SDK listener methods are not suspend, so the suspend onFail and onSuccess are only
        // called inside callbackRun.
        callbackRun {
            ADLog.i(TAG, "$adType onAdLoad, size:${ads.size}, isCancel: $isCancelled -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}")
            // 过滤掉已经曝光过的广告
            val csjAds = ArrayList<T>()

            // An ad whose request id is already in CSJRequestIdManager is dropped. Only the
            // remaining ads are checked, logged and mapped.
            ads.forEach {
                val requestId = it.requestId()
                val contains = CSJRequestIdManager.contains(requestId)
                if (contains) {
                    ADLog.i(TAG, "$adType 当前广告已经曝光过，过滤掉，requestId: $requestId")
                }
                if (!contains) {
                    csjAds.add(it)
                }
            }
            // An empty SDK list, or one where every ad was filtered out, fails with AdIsNull
            // before onRequestFill, so no fill is recorded.
            if (csjAds.isEmpty()) {
                onFail(CYError.Load.AdIsNull)
                return@callbackRun
            }
            onRequestFill()
            ADLog.i(TAG, "请求成功")
            if (SDKContext.isDebug()) {
                val builder = StringBuilder()
                builder.append("\nreqId: ").append(loadParam.fetcherUniqueId)
                csjAds.forEach {
                    builder.append("\nInteractionType: ").append(it.interactionType).append("; \n")
                    builder.append("ImageMode: ").append(it.imageMode).append("; \n")
                    builder.append(it.description).append("; \n")
                    builder.append(it.title).append("; \n")
                    it.imageList?.forEach { image ->
                        builder.append(image.imageUrl).append(", ").append(image.width).append("/").append(image.height).append(", ")
                    }
                    builder.append(" ===========next ").append("\n")
                }
                ADLog.i(TAG, "$adType onAdLoad codeId: ${loadParam.codeId}, $builder")
            }

            // Cancellation is checked after the fill is recorded, so a cancelled fetch still
            // counts as filled and then reports FetchCancel.
            if (!isCancelled) {
                // Only the first kept ad's image list is checked. If it is null, empty or starts
                // with null, the whole batch fails with AdImageError.
                val imageU = csjAds[0].imageList
                if (imageU == null || imageU.size <= 0 || imageU[0] == null) {
                    return@callbackRun onFail(CYError.Load.AdImageError)
                }

                // The request id is taken from the first kept ad only. A null id leaves the
                // earlier sdkRequestId in place.
                val sdkRequestId = csjAds[0].requestId()
                ADLog.e(TAG, "sdkRequestId:$sdkRequestId")
                if (sdkRequestId != null) {
                    this.sdkRequestId = sdkRequestId
                }
                val entities = csjAds.map {
                    var entity = mapper(it)
                    // 竞价价格
                    try {
                        // The price is read as mediaExtraInfo["price"], turned into a string, then
                        // parsed as a double. For example, 12.5 or "12.5" becomes PriceInfo(12.5,
                        // Bidding); a value like "abc" leaves biddingPrice unset.
                        if (loadParam.isBidding && it.mediaExtraInfo != null) {
                            ADLog.i(TAG, "$adType bidding price ${it.mediaExtraInfo["price"]}")
                            it.mediaExtraInfo["price"]
                                ?.toString()
                                ?.toDoubleOrNull()
                                ?.let { price ->
                                    entity.biddingPrice = PriceInfo(price, PriceType.Bidding)
                                }

                        }
                    } catch (e: Throwable) {
                        // A failure while reading the price is only logged, so the ad is still
                        // mapped and delivered without a bidding price.
                        ADLog.i(TAG, e.message)
                    }
                    mapEntity(entity)
                }
                // The entities keep the order of the filtered SDK list.
                onSuccess(entities)
            } else {
                onFail(CYError.Load.FetchCancel)
            }
        }
    }

    fun onErrorCallback(
        errorCode: Int, message: String, adType: String, onFail: suspend (CYError) -> Unit
    ) {
        callbackRun {
            // The CSJ numeric error code is kept as a string inside the CYError.
            val error = CYError.create(errorCode.toString(), message)
            ADLog.e(TAG, "$adType onError, $error -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}")
            // The error is passed to ErrorCodeBanManager, with the configured backoff and ban
            // seconds, before the failure is reported.
            ErrorCodeBanManager.tryAddBanId(
                loadParam.requestPos,
                loadParam.adSource,
                errorCode,
                message,
                loadParam.codeId,
                loadParam.backoffSecsIntValue,
                loadParam.banTimeInSecond
            )
            onFail(error)
        }
    }

    override suspend fun realLoad(onSDKFetched: suspend (List<R>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        loadByAdType(this, onSDKFetched, onSDKFail)
    }

}
