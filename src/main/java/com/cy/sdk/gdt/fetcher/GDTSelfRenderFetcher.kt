package com.cy.sdk.gdt.fetcher

import android.text.TextUtils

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
import com.cy.sdk.gdt.entity.GDTSelfRenderAd
import com.cy.sdk.gdt.entity.requestId
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.pi.LADI
import com.qq.e.comm.util.AdError

class GDTSelfRenderFetcher(loadParam: FetcherLoadParam) : BaseFetcher<ISelfRenderEntity>(loadParam) {

    override suspend fun realLoad(onSuccess: suspend (adList: List<ISelfRenderEntity>) -> Unit,
                                  onFail: suspend (error: CYError) -> Unit) {
        try {
            val nativeAdUnifiedAd = NativeUnifiedAD(loadParam.contextForRequest, loadParam.codeId,
                    object : NativeADUnifiedListener {
                        override fun onADLoaded(ads: List<NativeUnifiedADData>) {
                            callbackRun {
                                ADLog.i(TAG, StringBuilder().append("onADLoaded, size:")
                                    .append(ads.size)
                                    .append(", isCancel: ")
                                    .append(isCancelled()).append(" -> codeId: ").append(loadParam.codeId)
                                    .append(", reqId: ").append(loadParam.fetcherUniqueId).append(", ")
                                    .append("mainThread：").append(CYUtil.isUIThread())
                                    .toString())
                                // An empty batch counts as AdIsNull. This guard is what makes the
                                // later ads[0] reads valid.
                                if (ads.isNullOrEmpty()) {
                                    onFail(CYError.Load.AdIsNull)
                                    return@callbackRun
                                }
                                // Only the first ad's request id is recorded for the whole batch.
                                // A null id leaves the stored one unchanged.
                                val sdkRequestId: String? = (ads[0] as LADI).requestId()
                                ADLog.e(TAG, "sdkRequestId:" + sdkRequestId)
                                if (sdkRequestId != null) {
                                    this@GDTSelfRenderFetcher.sdkRequestId = sdkRequestId
                                }
                                // The fill is reported before the cancel and image checks, so a
                                // batch that later fails with FetchCancel or AdImageError still
                                // counts as filled.
                                onRequestFill()
                                ADLog.i(TAG, "请求成功")
                                // Debug-only dump of every ad. An empty ecpmLevel is printed as
                                // "0".
                                if (SDKContext.isDebug()) {
                                    val sb = StringBuilder()
                                    sb.append("reqId: ").append(loadParam.fetcherUniqueId)
                                    for (ad in ads) {
                                        sb.append("\nDesc: ").append(ad.desc).append("; \n")
                                        sb.append("Title: ").append(ad.title).append("; \n")
                                        sb.append(ad.imgUrl).append("; \n")
                                        sb.append("isAppAd: ").append(ad.isAppAd).append("isIconUrl")
                                            .append(ad.iconUrl)
                                        sb.append("\nprice: 单位/分")
                                            .append(if (TextUtils.isEmpty(ad.ecpmLevel)) "0" else ad.ecpmLevel)
                                        sb.append("\nE C P M price: 单位/分").append(ad.ecpm).append(" \n ===========next \n")
                                        ADLog.d(
                                            TAG, " 广点通原生渲染返回价格 ： "
                                                    + (if (TextUtils.isEmpty(ad.ecpmLevel)) "0" else ad.ecpmLevel) +
                                                    " ECPM price: 单位/分 " + ad.ecpm
                                        )
                                    }
                                    ADLog.i(TAG, "onADLoaded codeId: " + loadParam.codeId + ", " + sb)
                                }
                                // A load cancelled while the SDK was working reports FetchCancel
                                // instead of delivering ads.
                                if (!isCancelled()) {
                                    // Only the first ad's image URL is checked. If it is empty,
                                    // the whole batch fails with AdImageError.
                                    if (!TextUtils.isEmpty(ads[0].imgUrl)) {
                                        val adList: MutableList<ISelfRenderEntity> = ArrayList<ISelfRenderEntity>(ads.size)
                                        for (ad in ads) {
                                            val selfRenderEntity = GDTSelfRenderAd(ad, loadParam)
                                            // Bidding loads are the only ones that get a bidding
                                            // price. Other loads leave biddingPrice unset.
                                            if (loadParam.isBidding) {
                                                // Fall back to the configured price when the SDK reports no ECPM
                                                selfRenderEntity.biddingPrice =
                                                    if (isEcpmValid(ad)) PriceInfo(ad.ecpm, PriceType.Bidding)
                                                    else loadParam.configPrice
                                            }
                                            adList.add(selfRenderEntity)
                                        }
                                        onSuccess.invoke(adList)
                                    } else {
                                        onFail(CYError.Load.AdImageError)
                                    }
                                } else {
                                    onFail(CYError.Load.FetchCancel)
                                }
                            }
                        }

                        override fun onNoAD(adError: AdError) {
                            callbackRun {
                                val cyError = adError?.let {
                                    CYError.create(it.errorCode.toString(), adError.errorMsg)
                                } ?: CYError.create()
                                ADLog.e(
                                    TAG, "loadData() onError, " + cyError + " -> codeId: " + loadParam.codeId + ", reqId: " +
                                            loadParam.fetcherUniqueId + ", " + "mainThread：" + CYUtil.isUIThread()
                                )
                                // The ban is recorded before onFail runs, so the code id may
                                // already be banned when the caller sees the failure.
                                ErrorCodeBanManager.tryAddBanId(
                                    loadParam.requestPos, loadParam.adSource,
                                    adError.errorCode, adError.errorMsg, loadParam.codeId,
                                    loadParam.backoffSecsIntValue, loadParam.banTimeInSecond)
                                onFail(cyError)
                            }
                        }

                    })
            ADLog.i(TAG, "loadData()开始请求, codeId: " + loadParam.codeId + ", reqId: " + loadParam.fetcherUniqueId)
            // The start is reported before loadData, so it is recorded ahead of any load callback.
            onRequestStart()
            // Requests a single ad.
            nativeAdUnifiedAd.loadData(1)
        } catch (e: Throwable) {
            ADLog.e(TAG, "EXC: " + e.message)
            onFail(CYError.Load.ManagerLoadErr)
        }
    }

    /**
     * An ECPM of -1 means the SDK gave no price. A null ad is also invalid.
     */
    fun isEcpmValid(ad: NativeUnifiedADData?) = ad != null && ad.ecpm != -1
}
