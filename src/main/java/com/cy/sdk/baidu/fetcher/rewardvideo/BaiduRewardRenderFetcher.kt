package com.cy.sdk.baidu.fetcher.rewardvideo

import android.os.Looper
import android.text.TextUtils
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.Device
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.baidu.entity.BaiduSelfRenderAd
import com.cy.sdk.baidu.entity.requestId
import com.cy.sdk.baidu.entity.rewardvideo.BaiduRewardRenderAd
import java.util.Collections

class BaiduRewardRenderFetcher(loadParam: FetcherLoadParam) :
    BaseFetcher<IRewardEntity>(loadParam) {

    /**
     * True only when the first ad carries a non-blank image URL. The other ads are not inspected.
     */
    fun hasImageUrl(ads: List<NativeResponse>?): Boolean {
        if (ads.isNullOrEmpty()) {
            return false
        }
        return !ads[0].imageUrl.isNullOrBlank()
    }

    /**
     * Runs only in debug builds. A missing ecpmLevel is printed as "0".
     */
    fun logAds(ads: List<NativeResponse>) {
        if (SDKContext.isDebug()) {
            val data = StringBuilder()
            data.append("\nreqId: ").append(loadParam.fetcherUniqueId)
            for (nativeResponse in ads) {
                data.append("\nDesc: ")
                    .append(nativeResponse.desc).append("; \n")
                    .append("Title: ")
                    .append(nativeResponse.title).append("; \n")
                    .append("\niconUrl: ")
                    .append(nativeResponse.iconUrl).append("; \n")
                    .append("\nimageUrl: ")
                    .append(nativeResponse.imageUrl).append("; \n")
                    .append("\nmainPicWidth: ")
                    .append(nativeResponse.mainPicWidth).append("; \n")
                    .append("\nmainPicHeigth: ")
                    .append(nativeResponse.mainPicHeight).append("; \n")
                    .append("\nadLogoUrl: ")
                    .append(nativeResponse.adLogoUrl).append("; \n")
                    .append("\ncontainerWidth: ")
                    .append(nativeResponse.containerWidth).append("; \n")
                    .append("\ncontainerHeight: ")
                    .append(nativeResponse.containerHeight).append("; \n")
                    .append("\nprice: 单位/分")
                    .append(if (TextUtils.isEmpty(nativeResponse.ecpmLevel)) "0" else nativeResponse.ecpmLevel)
                    .append("; \n")
                    .append(" \n ===========next \n")

                ADLog.d(
                    TAG,
                    " 百度原生渲染返回价格 ： " + (if (TextUtils.isEmpty(nativeResponse.ecpmLevel)) "0" else nativeResponse.ecpmLevel)
                )
            }
            ADLog.i(
                "${TAG}_onFeedAdLoad",
                "百度原生渲染成功日志\n" +
                        "========================================================\n" +
                        "data :$data" + " ->isCanceled $isCancelled" +
                        "\n" + "curThread ${Thread.currentThread().id}" + "\n" +
                        " mainThread ${Looper.getMainLooper().thread.id}" + "\n" +
                        " ad is null!  reqId: ${loadParam.fetcherUniqueId}" + "\n" +
                        "========================================================"
            )
        }
    }

    override suspend fun realLoad(
        onSuccess: suspend (List<IRewardEntity>) -> Unit,
        onError: suspend (CYError) -> Unit
    ) {
        try {
            val densityDpi = Device.getDensity(contextForRequest)
            val builder = RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .setWidth((640 * densityDpi).toInt()).setHeight((360 * densityDpi).toInt())
            val params = builder.build()
            val adListener = BaiduNativeManager(contextForRequest, codeId)
            if (isBidding) {
                val biddingPriceTo = CYUtil.parseInteger(biddingFloor)
                // A floor of zero or below is not sent, so the request goes out with no bid floor.
                if (biddingPriceTo > 0) {
                    ADLog.i(TAG, "baidu设置bidding底价 biddingFloor: $biddingPriceTo")
                    adListener.setBidFloor(biddingPriceTo)
                } else {
                    ADLog.i(TAG, "baidu设置bidding底价 biddingFloor: 价格不对")
                }
            }
            onRequestStart()
            adListener.loadFeedAd(params, object : BaiduNativeManager.FeedAdListener {
                override fun onNativeFail(code: Int, message: String, response: NativeResponse?) {
                    // Every SDK callback goes through callbackRun before it reaches onSuccess or
                    // onError.
                    callbackRun {
                        val error = CYError.create("onNativeFail: $code", message)
                        ADLog.e(
                            TAG,
                            "onNativeFail, $error -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, " + "mainThread：${CYUtil.isUIThread()}"
                        )
                        onError(error)
                    }
                }

                override fun onNativeLoad(ads: MutableList<NativeResponse>) {
                    callbackRun {
                        ADLog.i(
                            TAG,
                            "onADLoaded, size:${ads.size}, isCancel: $isCancelled -> codeId: $codeId, " + "reqId: ${fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                        )
                        // The first ad's imageUrl is checked here; the delivered ad is checked
                        // again below. An empty or null list also fails here, which keeps the
                        // ads[0] reads below from indexing an empty list.
                        if (!hasImageUrl(ads)) {
                            onError(CYError.Load.AdImageError)
                            return@callbackRun
                        }
                        val sdkRequestId = requestId(ads[0])
                        ADLog.e(TAG, "sdkRequestId:$sdkRequestId")
                        // A null request id leaves any previously stored sdkRequestId in place.
                        if (sdkRequestId != null) {
                            this@BaiduRewardRenderFetcher.sdkRequestId = sdkRequestId
                        }
                        // The fill is recorded before the cancel check, so a cancelled fetch still
                        // counts as filled but reports FetchCancel.
                        onRequestFill()
                        logAds(ads)
                        if (!isCancelled) {
                            if (isBidding) {
                                // Highest eCPM first
                                Collections.sort(
                                    ads,
                                    object : Comparator<NativeResponse> {
                                        override fun compare(response: NativeResponse?,target:NativeResponse?): Int {
                                            var compare = 0
                                            if (!(response == null || TextUtils.isEmpty(response.ecpmLevel))
                                                && !(target == null ||TextUtils.isEmpty(target.ecpmLevel)))
                                                // Ads whose ecpmLevel is null or empty count as
                                                // equal to every other ad. For "300" against "500"
                                                // this returns 200, so the "500" ad sorts ahead.
                                                compare = Integer.parseInt(target.ecpmLevel) - Integer.parseInt(response.ecpmLevel)
                                            return compare
                                        }
                                    }
                                )
                            }
                            // In bidding mode this is the highest-eCPM ad after the sort.
                            // Otherwise it is whatever the SDK returned first.
                            val baiduAd = ads[0]
                            if (!hasImageUrl(ads)) {
                                onError(CYError.Load.AdImageError)
                                return@callbackRun
                            }
                            val ssp = BaiduSelfRenderAd(baiduAd, loadParam)
                            if (loadParam.isBidding) {
                                // A non-numeric or missing ecpmLevel leaves biddingPrice unset,
                                // and only a log line records it.
                                baiduAd.ecpmLevel?.toDoubleOrNull()?.let {
                                    ssp.biddingPrice = PriceInfo(it, PriceType.Bidding)
                                } ?: ADLog.i(TAG, "isBidding, toDoubleOrNull:${baiduAd.ecpmLevel}")
                            }
                            val cyAd = BaiduRewardRenderAd(ssp, loadParam)

                            // Exactly one entity is delivered no matter how many ads came back.
                            onSuccess(listOf(cyAd))
                        } else {
                            onError(CYError.Load.FetchCancel)
                        }
                    }
                }

                override fun onNoAd(code: Int, message: String, response: NativeResponse?) {
                    callbackRun {
                        val error = CYError.create("onNoAd: $code", message)
                        ADLog.e(
                            TAG,
                            "onNoAd, $error -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, " + "mainThread：${CYUtil.isUIThread()}"
                        )
                        onError(error)
                    }
                }

                override fun onVideoDownloadSuccess() {}

                override fun onVideoDownloadFailed() {}

                override fun onLpClosed() {}

            })
        } catch (e: Exception) {
            // Exceptions thrown while building the request or starting the load end as
            // ManagerLoadErr, not as an SDK error code.
            ADLog.e(TAG, "EXC: " + e.message)
            onError(CYError.Load.ManagerLoadErr)
        }
    }
}
