package com.cy.sdk.ks.fetcher

import android.os.Looper
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.ErrorCodeBanManager
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.ks.entity.KSSelfRenderAd
import com.cy.sdk.ks.entity.requestId
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.NativeAdExtraData

class KSSelfRenderFetcher constructor(
    loadParam: FetcherLoadParam
) : BaseFetcher<ISelfRenderEntity>(loadParam) {

    override suspend fun realLoad(
        c: suspend (List<ISelfRenderEntity>) -> Unit,
        b: suspend (CYError) -> Unit
    ) {

        // codeId must parse as a Long, because the scene builder below calls toLong() on it, which
        // would otherwise throw.
        if (!CYUtil.isLong(loadParam.codeId)) {
            b(CYError.Load.CodeIdError)
            return
        }

        val dataExtra = NativeAdExtraData()
        dataExtra.setEnableShake(true)

        // adNum(1) asks the SDK for a single ad per request.
        val scenario = KsScene.Builder(loadParam.codeId.toLong())
            .adNum(1)
            .setNativeAdExtraData(dataExtra)
            .build()

        ADLog.i(TAG, "开始请求")
        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            ADLog.e(TAG,"KsAdSDK.getLoadManager() = null")
            b(CYError.Load.ManagerInvalid)
            return
        }
        // Called only after the load manager check passes, so a CodeIdError or ManagerInvalid
        // failure records no request start.
        onRequestStart()
        loadManager.loadNativeAd(scenario, object : KsLoadManager.NativeAdListener {

            override fun onError(code: Int, msg: String) {
                callbackRun {
                    val cyError = CYError.create(code.toString(), msg)
                    ADLog.e(
                        TAG,
                        "loadData() onError, $cyError -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                    )
                    // The raw SDK code, message, codeId and the backoff and ban seconds from
                    // loadParam are handed over before the error callback runs.
                    ErrorCodeBanManager.tryAddBanId(
                        loadParam.requestPos,
                        loadParam.adSource,
                        code,
                        msg,
                        loadParam.codeId,
                        loadParam.backoffSecsIntValue,
                        loadParam.banTimeInSecond
                    )
                    b(cyError)
                }
            }

            override fun onNativeAdLoad(ads: MutableList<KsNativeAd>?) {
                callbackRun {
                    ADLog.i(
                        TAG,
                        "onADLoaded, size:${ads?.size}, isCancel: ${isCancelled} -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}"
                    )

                    // A null or empty list returns before onRequestFill, so no fill is recorded.
                    if (ads.isNullOrEmpty()) {
                        b(CYError.Load.AdIsNull)
                        return@callbackRun
                    }

                    val sdkRequestId = ads[0].requestId()
                    ADLog.e(TAG, "sdkRequestId:$sdkRequestId")
                    // A null SDK request id leaves any previously stored sdkRequestId unchanged.
                    sdkRequestId?.let {
                        this@KSSelfRenderFetcher.sdkRequestId = it
                    }
                    // Fill is recorded before the cancel check, so a cancelled load still counts
                    // as filled.
                    onRequestFill()

                    if (SDKContext.isDebug()) {
                        val sb = StringBuilder()
                        sb.append("\nreqId: ${loadParam.fetcherUniqueId}")
                        ads.forEach {
                            sb.append("\nMaterialType: ${it.materialType}")
                            sb.append("; \n${it.adDescription}")
                            sb.append("; \n${it.productName}")
                            val list = it.imageList
                            list?.forEach { image ->
                                sb.append(image.imageUrl)
                                sb.append(", ${image.width}/${image.height}")
                                sb.append(", ")
                            }

                            sb.append(" ===========next ")
                            sb.append("\n")
                        }

                        val threadId = Thread.currentThread().id
                        val mainThreadId = Looper.getMainLooper().thread.id
                        ADLog.i(
                            TAG,
                            "onNativeAdLoad ${sb}curThread $threadId mainThread $mainThreadId isCanceled $isCancelled"
                        )
                    }

                    // A cancelled fetch reports FetchCancel instead of delivering entities, even
                    // though ads arrived.
                    if (!isCancelled) {

                        // Only the first ad's images decide whether the whole batch is delivered
                        // or rejected with AdImageError.
                        val adData = ads[0]
                        val imageList = adData.imageList
                        val image = if (imageList != null && imageList.size > 0)
                            imageList[0]
                        else
                            null

                        // Falls back to the video cover when there is no first image
                        if ((image ?: adData.videoCoverImage) != null) {

                            val list: MutableList<ISelfRenderEntity> = mutableListOf()
                            ads.forEach {
                                val renderAd = KSSelfRenderAd(it, loadParam)
                                if (loadParam.isBidding) {
                                    // Every entity's bidding price comes from the first ad's ecpm,
                                    // not from its own ad.
                                    renderAd.biddingPrice = PriceInfo(adData.ecpm, PriceType.Bidding)
                                }
                                list.add(renderAd)
                            }
                            c(list)
                        } else
                            b(CYError.Load.AdImageError)
                    } else {
                        b(CYError.Load.FetchCancel)
                    }
                }
            }

        })
    }
}
