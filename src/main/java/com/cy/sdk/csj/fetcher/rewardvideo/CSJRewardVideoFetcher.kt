package com.cy.sdk.csj.fetcher.rewardvideo

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.BaseRewardEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.csj.entity.requestId
import com.cy.sdk.csj.entity.rewardvideo.CSJRewardVideoAd
import com.cy.sdk.csj.entity.valid.CSJRequestIdManager
import org.json.JSONObject
import java.util.UUID

class CSJRewardVideoFetcher(
    loadParam: FetcherLoadParam
) : BaseFetcher<IRewardEntity>(loadParam) {

    fun loadAd2(
        ttan: TTAdNative,
        codeId: String,
        onSDKFetched: suspend (List<IRewardEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit,
    ) {
        // One transId per request goes into the server-side media extra and onto the entity, so
        // both carry the same id.
        val (adSlot, transId) = buildAdSlot(s2sFlag = loadParam.flowLoadParam.s2sFlag)

        this.onRequestStart()

        // 加载激励视频广告
        ttan.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

            override fun onError(code: Int, msg: String?) {
                callbackRun {
                    ADLog.i(
                        TAG,
                        "onError   adSource:$adSource, pid:$codeId, adPos:${loadParam.flowLoadParam.requestPos}, code:$code, msg:$msg"
                    )
                    onSDKFail(CYError.create(code.toString(), msg ?: ""))
                }
            }

            /**
             * 广告加载成功的回调
             */
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                ADLog.i(
                    TAG,
                    "onRewardVideoAdLoad   $adSource onAdLoad,  isCancel: ${this@CSJRewardVideoFetcher.isCancelled()} -> codeId: $codeId, reqId: $fetcherUniqueId, mainThread：${CYUtil.isUIThread()}"
                )

                callbackRun {
                    if (ad == null) {
                        onSDKFail(CYError.Load.AdIsNull)
                        return@callbackRun
                    }

                    val reqId = ad.requestId()
                    ADLog.e(TAG, "sdkRequestId:$reqId")
                    if (reqId != null) {
                        sdkRequestId = reqId
                        // A request id already held by CSJRequestIdManager marks an ad that was
                        // shown before, so it is rejected; when the SDK gives no request id this
                        // check is skipped.
                        if (CSJRequestIdManager.contains(reqId)) { // 过滤掉无效的广告
                            ADLog.e(TAG, "CSJRewardVideoFetcher#loadRewardVideoAd()#onRewardVideoAdLoad() " +
                                    "  【穿山甲激励视频】" +
                                    "   当前广告已经曝光过了,是无效广告,过滤掉")
                            onSDKFail(CYError.Load.InvalidAdError)
                            return@callbackRun
                        }
                    }

                    // Fill is recorded before the cancel check, so a load cancelled after the ad
                    // arrived still counts as filled.
                    onRequestFill()

                    if (this@CSJRewardVideoFetcher.isCancelled()) onSDKFail(CYError.Load.FetchCancel)
                    else {
                        val rewardVideoAd: BaseRewardEntity<*> = CSJRewardVideoAd(
                            ad,
                            loadParam = loadParam
                        ).apply {
                            this.trans_id = transId
                        }
                        // For bidding ads the price comes from mediaExtraInfo["price"], e.g.
                        // "12.5" becomes PriceInfo(12.5, Bidding); a missing or non-numeric value
                        // leaves biddingPrice unset and only logs the raw value.
                        if (isBidding && ad.mediaExtraInfo != null) { // 单独保存竞价广告价格
                            ad.mediaExtraInfo.get("price")?.toString()?.toDoubleOrNull()?.also {
                                rewardVideoAd.biddingPrice = PriceInfo(it, PriceType.Bidding)
                                ADLog.i(TAG, "isBidding, biddingPrice:${rewardVideoAd.biddingPrice}")
                            } ?: ADLog.i(TAG, "isBidding, toDoubleOrNull:${ad.mediaExtraInfo.get("price")}")
                        }
                        onSDKFetched(listOf(rewardVideoAd))
                    }
                }
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                ADLog.i(TAG, "CSJRewardVideoFetcher#onRewardVideoCached   adSource:$adSource, pid:$codeId, adPos:${loadParam.flowLoadParam.requestPos}, ad:${ad?.toString()}")
            }

            // Empty body is still required, since the listener interface declares this method.
            @Deprecated("Deprecated in Java")
            override fun onRewardVideoCached() {
            }
        })
    }

    fun reportNoVideo(function: suspend (CYError) -> Unit) {
        callbackRun {
            function(CYError.Load.ManagerInvalid)
        }
    }

    fun buildAdSlot(s2sFlag: Boolean): Pair<AdSlot, String> {
        val transId = UUID.randomUUID().toString()
        val adSlotBuilder = AdSlot.Builder().setCodeId(codeId).setAdLoadType(TTAdLoadType.PRELOAD)
        // If building the JSON throws, the config is null and a null media extra is passed on. A
        // null app_id leaves that key out, since org.json drops null values.
        val awareS2sConfig: String? = runCatching {
            JSONObject().apply {
                put("pid", loadParam.codeId)
                put("app_id", SDKContext.initConfig?.cyCustomController?.getApplicationAppId())
                put("trans_id", transId)
            }
        }.getOrNull()?.toString()

        ADLog.d(TAG, "s2sConfig: $awareS2sConfig")
        // The JSON is always built for the log, but media extra and user id reach the slot only
        // for s2s requests.
        if (s2sFlag) {
            adSlotBuilder.setMediaExtra(awareS2sConfig)
            adSlotBuilder.setUserID(SDKContext.initConfig?.cyCustomController?.getUser())
        }

        return adSlotBuilder.build() to transId
    }

    override suspend fun realLoad(
        onSDKFetched: suspend (List<IRewardEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit
    ) {
        // Without a TTAdNative no request starts; the failure is reported as ManagerInvalid.
        val ttan: TTAdNative? = TTAdSdk.getAdManager().createAdNative(contextForRequest)
        if (ttan == null) {
            reportNoVideo(onSDKFail)
            return
        }

        loadAd2(ttan, codeId, onSDKFetched, onSDKFail)
    }
}
