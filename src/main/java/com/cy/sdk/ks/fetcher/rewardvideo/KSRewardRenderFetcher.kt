package com.cy.sdk.ks.fetcher.rewardvideo

import android.os.Looper
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.ErrorCodeBanManager
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.ks.entity.KSSelfRenderAd
import com.cy.sdk.ks.entity.requestId
import com.cy.sdk.ks.entity.rewardvideo.KSRewardRenderAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.NativeAdExtraData

class KSRewardRenderFetcher(loadParam: FetcherLoadParam):BaseFetcher<IRewardEntity>(loadParam){

    override suspend fun realLoad(onSuccess: suspend (List<IRewardEntity>) -> Unit, onFail: suspend (CYError) -> Unit) {
        // The code id must parse as a Long because the scene is built from it; any other value
        // fails with CodeIdError and nothing is requested.
        if (CYUtil.isLong(loadParam.codeId)) {
            val extraData = NativeAdExtraData()
            extraData.setEnableShake(true) // 设置是否要开启摇一摇
            // Only one ad is asked for, and only the first returned ad is ever used below.
            val scene: KsScene = KsScene.Builder(CYUtil.parseLong(loadParam.codeId))
                .adNum(1)
                .setNativeAdExtraData(extraData) //设置自渲染广告信息拓展项
                .build()

            ADLog.i(TAG, "开始请求")

            val ksLoadManager: KsLoadManager? = KsAdSDK.getLoadManager()
            if (ksLoadManager == null) {
                ADLog.e(TAG, "KsAdSDK.getLoadManager() = null")
                onFail(CYError.Load.ManagerInvalid)
                return
            }
            // Reached only once a load manager exists, so a null manager fails without
            // onRequestStart being called.
            onRequestStart()
            ksLoadManager.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                override fun onNativeAdLoad(ads: List<KsNativeAd>?) {
                    callbackRun {
                        ADLog.i(
                            TAG,
                            "onADLoaded, size:${ads?.size}, isCancel: ${isCancelled} -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                        )
                        if (ads.isNullOrEmpty()) {
                            onFail(CYError.Load.AdIsNull)
                            return@callbackRun
                        }
                        val requestId = requestId(ads[0])
                        ADLog.e(TAG, "sdkRequestId:$requestId")
                        // A null request id leaves any earlier sdkRequestId unchanged.
                        requestId?.let {
                            sdkRequestId = it
                        }
                        // The fill is reported before the cancel check, so a cancelled load still
                        // counts as filled.
                        onRequestFill()

                        if (SDKContext.isDebug()) {
                            val builder = StringBuilder()
                            builder.append("\n")
                                .append("reqId: ").append(loadParam.fetcherUniqueId)
                            for (ad in ads) {
                                builder.append("\nMaterialType: ")
                                    .append(ad.materialType)
                                    .append("; \n")
                                    .append(ad.getAdDescription())
                                    .append("; \n")
                                    .append(ad.getProductName())
                                    .append("; \n")

                                for (image in ad.getImageList().orEmpty()) {
                                    builder.append(image.getImageUrl())
                                        .append(", ")
                                        .append(image.getWidth()).append("/")
                                        .append(image.getHeight())
                                        .append(", ")
                                }
                                builder.append(" ===========next ")
                                builder.append("\n")
                            }
                            ADLog.i(
                                TAG,
                                "onNativeAdLoad " + builder + "curThread " + Thread.currentThread()
                                    .getId()
                                        + " mainThread " + Looper.getMainLooper()
                                    .getThread().getId()
                                        + " isCanceled " + isCancelled
                            )
                        }

                        // Cancellation is checked only after the fill is reported; a cancelled
                        // result fails with FetchCancel instead of reaching onSuccess.
                        if (isCancelled) {
                            onFail(CYError.Load.FetchCancel)
                            return@callbackRun
                        }
                        val mAdItem = ads[0]

                        // The ad needs at least a first image or a video cover; with neither it
                        // fails with AdImageError.
                        if (mAdItem.imageList?.getOrNull(0) == null
                            && mAdItem.videoCoverImage == null
                        ) {
                            onFail(CYError.Load.AdImageError)
                            return@callbackRun
                        }
                        //KS 正常只有一条广告数据
                        val selfRenderAd = KSSelfRenderAd(mAdItem, loadParam)

                        // The price is set only for bidding loads, taken from the ad's eCPM.
                        if (loadParam.isBidding) {
                            selfRenderAd.biddingPrice = PriceInfo(mAdItem.getECPM(), PriceType.Bidding)
                        }
                        val adEntity = KSRewardRenderAd(selfRenderAd, loadParam)
                        onSuccess(listOf(adEntity))
                    }
                }

                override fun onError(code: Int, msg: String) {
                    callbackRun {
                        val error = CYError.create(code.toString(), msg)
                        ADLog.e(
                            TAG,
                            "loadData() onError, $error -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                        )
                        // The raw error code and message, with the backoff and ban times from the
                        // load params, are handed to the ban manager before the failure is
                        // reported.
                        ErrorCodeBanManager.tryAddBanId(loadParam.requestPos,loadParam.adSource,code,msg,loadParam.codeId,
                            loadParam.backoffSecsIntValue,loadParam.banTimeInSecond)
                        onFail(error)
                    }
                }
            })
        } else {
            onFail(CYError.Load.CodeIdError)
        }
    }

}
