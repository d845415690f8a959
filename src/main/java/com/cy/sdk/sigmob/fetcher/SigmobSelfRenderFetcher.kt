package com.cy.sdk.sigmob.fetcher

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.sigmob.entity.SigmobSelfRenderAd
import com.sigmob.windad.WindAdError
import com.sigmob.windad.natives.WindNativeAdData
import com.sigmob.windad.natives.WindNativeAdRequest
import com.sigmob.windad.natives.WindNativeUnifiedAd

class SigmobSelfRenderFetcher(loadParam: FetcherLoadParam) : BaseFetcher<ISelfRenderEntity>(loadParam) {

    /**
     * Assigned on every realLoad call, so reading it before the first load throws.
     */
    lateinit var windNativeUnifiedAd: WindNativeUnifiedAd

    /**
     * 加载实现
     */
    override suspend fun realLoad(onSuccess: suspend (List<ISelfRenderEntity>) -> Unit, onError: suspend (CYError) -> Unit) {
        try {
            // 创建Native请求参数
            val request = WindNativeAdRequest(loadParam.codeId, "", null)
            //创建 广告请求对象
            windNativeUnifiedAd = WindNativeUnifiedAd(request)
            // 设置ADN竞价的 比价底价
            if (isBidding) {
                // Only a positive parsed floor is sent to the SDK. A zero or negative result loads
                // with no floor set.
                val bid = CYUtil.parseInteger(biddingFloor)
                if (bid > 0) {
                    ADLog.i(TAG, "sigmob设置bidding底价 biddingFloor: $bid")
                    windNativeUnifiedAd.setBidFloor(bid)
                } else {
                    ADLog.i(TAG, "sigmob设置bidding底价 biddingFloor: 价格不对")
                }
            }


            windNativeUnifiedAd.setNativeAdLoadListener(object : WindNativeUnifiedAd.WindNativeAdLoadListener {
                override fun onAdError(error: WindAdError?, placeId: String?) {
                    callbackRun {
                        ADLog.i(TAG, "onAdError:$error,placementId=$placeId")
                        val cyError: CYError = CYError.create("", error?.message)
                        onError.invoke(cyError)
                    }
                }

                override fun onAdLoad(ads: MutableList<WindNativeAdData>?, placeId: String?) {
                    callbackRun {
                        ADLog.i(TAG, "onADLoaded, size:${ads?.size}, isCancel: $isCancelled -> codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}, mainThread：${CYUtil.isUIThread()}")
                        // A null or empty list counts as no fill and goes to onError.
                        if (ads.isNullOrEmpty()) {
                            onError(CYError.Load.AdIsNull)
                        } else {
                            // Fill is recorded even if the request was cancelled while loading.
                            onRequestFill()
                            ADLog.i(TAG, "请求成功")
                            // A cancelled fetch reports FetchCancel instead of delivering the ads.
                            if (!isCancelled) {
                                val entities = ArrayList<ISelfRenderEntity>(ads.size)
                                for (ad in ads) {
                                    // 注意，自渲染 如果返回多个广告位，每一个广告位都需要传入👉BaseSelfRenderEntity 实现 ISelfRenderEntity接口
                                    val entity = SigmobSelfRenderAd(ad, loadParam, windNativeUnifiedAd)
                                    // The ecpm is read from the shared request object, so every
                                    // entity in one batch gets the same price.
                                    if (isBidding) {
                                        // 💥 解析ecpm
                                        val ecpmStr = windNativeUnifiedAd.ecpm?.toDoubleOrNull()
                                        // A missing or non-numeric ecpm is only logged. The entity
                                        // is still delivered, but with no bidding price.
                                        if (ecpmStr != null) {
                                            // A zero or negative ecpm also leaves biddingPrice
                                            // unset.
                                            if (ecpmStr > 0) {
                                                // 普通竞价 设置ecpm价格
                                                entity.biddingPrice = PriceInfo(ecpmStr, PriceType.Bidding)
                                            }
                                        } else {
                                            ADLog.i(TAG, "isBidding, toDoubleOrNull:${windNativeUnifiedAd.ecpm}")
                                        }
                                    }
                                    entities.add(entity)
                                }
                                onSuccess.invoke(entities)
                            } else {
                                onError(CYError.Load.FetchCancel)
                            }
                        }
                    }
                }

            })
            ADLog.i(TAG, "loadData()开始请求, codeId: ${loadParam.codeId}, reqId: ${loadParam.fetcherUniqueId}")
            // Start is reported before loadAd so that it is recorded before the listener can fire.
            onRequestStart()
            windNativeUnifiedAd.loadAd(1)
        } catch (e: Throwable) {
            ADLog.e(TAG, "EXC: ${e.message}")
            onError(CYError.Load.ManagerLoadErr)
        }
    }
}
