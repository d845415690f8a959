/*
 * Loads one Taku native ad for self-rendered display and hands it to the base fetcher's callbacks.
 * realLoad builds a listener, stores a new ATNative in the atNative field, and then fires the
 * request. The listener later reads that field back and pulls the ad with a config from
 * buildShowConfig. A loaded ad must pass null, cancellation and express-type checks before it is
 * wrapped in TakuSelfRenderNativeAd. Bidding entities are then priced through getEcpmCents, and
 * the entity is delivered as a one-item list; each failure inside the listener reports one CYError
 * and returns.
 */
package com.cy.sdk.taku.fetcher

import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.taku.entity.TakuSelfRenderNativeAd

internal class TakuSelfRenderFetcher(loadParam: FetcherLoadParam) :
    BaseFetcher<ISelfRenderEntity>(loadParam) {

    /**
     * Holds the request object from the latest realLoad and is passed on to the built entity.
     */
    var atNative: ATNative? = null

    override suspend fun realLoad(
        c: suspend (List<ISelfRenderEntity>) -> Unit,
        b: suspend (CYError) -> Unit,
    ) {
        // Without a request context the load returns at once and neither callback is invoked.
        val ctx = contextForRequest ?: return

        val codeId = codeId

        // 3.当SDK获取到广告素材以及设置的广告信息后，会回调onNativeAdLoaded
        val listener = object : ATNativeNetworkListener {
            // 1.当广告请求失败，会回调此接口，详细错误参考AdError
            override fun onNativeAdLoadFail(adError: AdError) {
                callbackRun {
                    ADLog.e(TAG, "[taku][native]onNativeAdLoadFail，${adError.fullErrorInfo}")
                    b(
                        CYError.create(
                            adError.code.toString(),
                            adError.fullErrorInfo
                        )
                    )
                }
            }

            // 2.当广告请求成功后，可开始用素材渲染创意，当广告具备视频等资源后回调
            override fun onNativeAdLoaded() {
                callbackRun {
                    ADLog.i(TAG, "[taku][native]onAdLoaded,isCanceled:$isCancelled")
                    // Reads the field rather than a captured local, so a null field ends the load
                    // with AdIsNull.
                    val atNative = atNative ?: let {
                        ADLog.e(TAG, "[taku][native]onNativeAdLoaded but ATNative == null")
                        b(CYError.Load.AdIsNull)
                        return@callbackRun
                    }
                    val nativeAd = atNative.getNativeAd(buildShowConfig()) ?: let {
                        ADLog.e(TAG, "[taku][native]onNativeAdLoaded but nativeAd == null")
                        b(CYError.Load.AdIsNull)
                        return@callbackRun
                    }

                    // Cancellation is checked only after the ad is obtained and before
                    // onRequestFill, so a cancelled fetch reports FetchCancel instead of a fill.
                    if (isCancelled) {
                        b(CYError.Load.FetchCancel)
                        return@callbackRun
                    }
                    // 因为走的是自渲染逻辑，所以不允许用视频直出
                    if (nativeAd.isNativeExpress) {
                        ADLog.e(TAG, "[taku][native]onNativeAdLoaded but nativeAd isNativeExpress")
                        b(CYError.Load.AdTypeError)
                        return@callbackRun
                    }
                    onRequestFill()

                    val entity = TakuSelfRenderNativeAd(this@TakuSelfRenderFetcher.atNative, nativeAd, loadParam)
                    // Only bidding entities get a price; a failed read (-1.0) or a zero eCPM fails
                    // takeIf and leaves biddingPrice unset.
                    if (entity.isBidding) {
                        // 竞价
                        getEcpmCents(nativeAd).takeIf { it > 0 }?.let { ecpm ->
                            ADLog.i(
                                entity.getTAG(),
                                "[taku][native]ecpm：$ecpm,${entity.codeId}"
                            )
                            entity.biddingPrice = PriceInfo(ecpm, PriceType.Bidding)
                        }
                    }
                    // The success callback always receives exactly one entity.
                    c(listOf(entity))
                }
            }
        }

        ADLog.i(TAG, "[taku][native]加载广告，codeId:${codeId}")
        // Runs before the ATNative exists, so it precedes any listener callback.
        onRequestStart()
        // 配置参数，上下文，adsourceId，监听器
        val nativeAd = ATNative(ctx, codeId, listener)
        // onNativeAdLoaded reads this field, so it is set before the request can answer.
        atNative = nativeAd
        nativeAd.makeAdRequest()
    }

    /**
     * Builds a new config on each call, used when onNativeAdLoaded pulls the ad from ATNative.
     */
    fun buildShowConfig(): ATShowConfig {
        val builder = ATShowConfig.Builder()
        //对应上报维度【场景ID】=>1:1
        builder.scenarioId("")
        //对应上报维度【展示自定义参数】
        builder.showCustomExt("")
        return builder.build()
    }

    /**
     * Multiplies by 100 with no rounding, so 1.234 becomes 123.4. Any exception while reading
     * adInfo yields -1.0, which the caller drops by requiring a positive value.
     */
    fun getEcpmCents(ad: NativeAd) = runCatching {
        // 得到的ecpm值单位是元, 需要转换成 分
        ad.adInfo.ecpm * 100
    }.getOrElse { -1.0 }
}
