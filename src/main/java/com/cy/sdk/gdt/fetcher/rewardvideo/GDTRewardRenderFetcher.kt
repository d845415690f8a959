package com.cy.sdk.gdt.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import android.text.TextUtils
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.library.util.CYUtil
import com.cy.sdk.gdt.entity.requestId
import com.cy.sdk.gdt.entity.GDTSelfRenderAd
import com.cy.sdk.gdt.entity.rewardvideo.GDTRewardRenderAd
import com.qq.e.comm.pi.LADI
import com.cy.common.base.load.fetcher.ErrorCodeBanManager

/**
 * 广点通激励视频
 */
class GDTRewardRenderFetcher(
    loadParam: FetcherLoadParam
) : BaseFetcher<IRewardEntity>(loadParam) {

    /**
     * 是否返回了有效的 ECPM（-1 视为无效）
     */
    fun NativeUnifiedADData?.hasValidEcpm(): Boolean {
        // A null receiver counts as invalid. Any other ecpm value, including 0, counts as valid.
        return this != null && ecpm != -1
    }

    /**
     * Loads a single self-render ad and wraps it as a reward entity. Every path ends in exactly
     * one call to onSDKFetched or onSDKFail.
     */
    override suspend fun realLoad(
        onSDKFetched: suspend (List<IRewardEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit
    ) {
        try {
            val unifiedADListener = object : NativeADUnifiedListener {
                override fun onNoAD(adError: AdError) {
                    callbackRun {
                        val error = if (adError != null) {
                            CYError.create(adError.errorCode.toString(), adError.errorMsg)
                        } else {
                            CYError.create()
                        }
                        ADLog.e(TAG, "loadData() onError, $error -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}")
                        // Before the failure is reported, the error code and message are recorded
                        // with this placement's backoff and ban time.
                        ErrorCodeBanManager.tryAddBanId(
                            loadParam.requestPos, loadParam.adSource,
                            adError.errorCode, adError.errorMsg,
                            loadParam.codeId,
                            loadParam.backoffSecsIntValue,
                            loadParam.banTimeInSecond
                        )
                        onSDKFail.invoke(error)
                    }
                }

                override fun onADLoaded(list: List<NativeUnifiedADData>) {
                    callbackRun {
                        ADLog.i(TAG, "onADLoaded, size:${list?.size}, isCancel: $isCancelled -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}")
                        // This check comes before the first item is read, so an empty or null list
                        // fails with AdIsNull instead of throwing.
                        if (list.isNullOrEmpty()) {
                            onSDKFail(CYError.Load.AdIsNull)
                            return@callbackRun
                        }
                        // The request id comes only from the first item. A null id leaves the
                        // stored request id unchanged.
                        val reqId = (list[0] as LADI).requestId()
                        ADLog.e(TAG, "sdkRequestId:$reqId")
                        if (reqId != null) {
                            sdkRequestId = reqId
                        }
                        // Fill is recorded before the cancel and image checks, so a filled request
                        // can still end in FetchCancel or AdImageError.
                        onRequestFill()
                        ADLog.i(TAG, "请求成功")
                        // In debug builds every returned item is logged. An empty ecpmLevel is
                        // shown as "0".
                        if (SDKContext.isDebug) {
                            val builder = StringBuilder()
                            builder.append("reqId: ").append(loadParam.fetcherUniqueId)
                            list.forEach {
                                builder.append("\nDesc: ").append(it.desc).append("; \n")
                                    .append("Title: ").append(it.title).append("; \n")
                                    .append(it.imgUrl).append("; \n")
                                    .append("isAppAd: ").append(it.isAppAd)
                                    .append("isIconUrl").append(it.iconUrl)
                                    .append("\nprice: 单位/分").append(if (TextUtils.isEmpty(it.ecpmLevel)) "0" else it.ecpmLevel)
                                    .append("\nE C P M price: 单位/分").append(it.ecpm)
                                    .append(" \n ===========next \n")
                                ADLog.d(TAG, " 广点通原生渲染返回价格 ： ${if (TextUtils.isEmpty(it.ecpmLevel)) "0" else it.ecpmLevel} ECPM price: 单位/分 ${it.ecpm}")
                            }
                            ADLog.i(TAG, "onADLoaded codeId: ${loadParam.codeId}, $builder")
                        }
                        // A cancelled fetch still reports FetchCancel, so the caller is never left
                        // waiting.
                        if (!isCancelled) {
                            // Only the first item is used, which matches the count of 1 passed to
                            // loadData.
                            val adData = list[0]
                            if (!TextUtils.isEmpty(adData.imgUrl)) {
                                val iAd = GDTSelfRenderAd(adData, loadParam)
                                // When bidding, a valid ecpm becomes the Bidding price. If ecpm is
                                // -1 or missing, the configured price is used instead. Outside
                                // bidding, no price is set here.
                                if (loadParam.isBidding) {
                                    if (adData.hasValidEcpm()) {
                                        iAd.biddingPrice = PriceInfo(adData.ecpm, PriceType.Bidding)
                                    } else {
                                        iAd.biddingPrice = loadParam.configPrice
                                    }
                                }
                                val gdtRewardRenderAd = GDTRewardRenderAd(iAd, loadParam)
                                onSDKFetched(listOf(gdtRewardRenderAd))
                            } else {
                                onSDKFail(CYError.Load.AdImageError)
                            }
                        } else {
                            onSDKFail(CYError.Load.FetchCancel)
                        }
                    }
                }
            }
            val nativeUnifiedAD = NativeUnifiedAD(loadParam.contextForRequest, loadParam.codeId, unifiedADListener)
            ADLog.i(TAG, "loadData()开始请求, codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}")
            // The request start is recorded before loadData, so later fill or fail events follow
            // it.
            onRequestStart()
            // 一次拉取广告的数量
            nativeUnifiedAD.loadData(1)
        } catch (e: Throwable){
            ADLog.e(TAG, "EXC: ${e.message}")
            onSDKFail.invoke(CYError.Load.ManagerLoadErr)
        }
    }
}
