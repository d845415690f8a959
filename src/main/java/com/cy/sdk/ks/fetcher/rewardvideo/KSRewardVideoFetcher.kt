package com.cy.sdk.ks.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.ks.entity.requestId
import com.cy.sdk.ks.entity.rewardvideo.KSRewardVideoAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import org.json.JSONObject
import java.util.UUID

/**
 * KSRewardVideoFetcher
 * 激励视频Fetcher
 */
class KSRewardVideoFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {

    fun buildRewardScene(isS2S: Boolean): Pair<KsScene, String> {
        val rewardSceneBuilder =
            KsScene.Builder(
                loadParam.codeId.toLong(),
            )
        // A fresh trans_id is made on every call, S2S or not. It is returned so the loaded entity
        // carries the same id that is sent in the reward callback extra data.
        val trans_id = UUID.randomUUID().toString()
        if (isS2S) {
            // If building the JSON fails, s2sConfig becomes null and the load still goes on.
            val s2sConfig = runCatching {
                JSONObject().apply {
                    put("pid", loadParam.codeId)
                    val gdtAppID = SDKContext.initConfig?.cyCustomController?.applicationAppId
                    put("app_id", gdtAppID)
                    put("trans_id", trans_id)
                }
            }.getOrNull()?.toString()

            val s2sMap: MutableMap<String, String?> = HashMap()
            s2sMap["thirdUserId"] = SDKContext.initConfig?.cyCustomController?.getUser()
            s2sMap["extraData"] = s2sConfig.toString()
            ADLog.i(TAG, "s2sConfig: $s2sMap")
            rewardSceneBuilder.rewardCallbackExtraData(s2sMap)
        }
        return Pair(
            rewardSceneBuilder.build(),
            trans_id
        )
    }

    override suspend fun realLoad(onSuccess: suspend (List<IRewardEntity>) -> Unit, onFailure: suspend (CYError) -> Unit) {
        // codeId must parse as a Long, since buildRewardScene calls toLong() on it; failing here
        // comes before any scene is built or a request is counted as started.
        if (!CYUtil.isLong(loadParam.codeId)) {
            onFailure.invoke(CYError.Load.CodeIdError)
            return
        }
        ADLog.i(TAG, "KSRewardVideoFetcher#realLoad " +
                " loadParam.flowLoadParam.s2sFlag:${loadParam.flowLoadParam.s2sFlag}")
        val p = buildRewardScene(loadParam.flowLoadParam.s2sFlag)
        val loadManager = KsAdSDK.getLoadManager()
        // Marks the request as started before the load call, so a later fill or error has a start
        // to pair with.
        onRequestStart()
        loadManager
            .loadRewardVideoAd(p.first, object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    callbackRun {
                        onFailure.invoke(CYError.create(code.toString(), msg))
                    }
                }

                override fun onRewardVideoAdLoad(ksRewardVideoAds: List<KsRewardVideoAd>?) {
                    callbackRun {
                        if (ksRewardVideoAds.isNullOrEmpty()) {
                            onFailure.invoke(CYError.Load.ManagerLoadErr)
                            return@callbackRun
                        }
                        // Only the first ad is used; any others in the list are dropped.
                        val ks = ksRewardVideoAds[0]
                        val requestId = ks.requestId()
                        ADLog.e(TAG, "sdkRequestId:${requestId}")
                        // A null request id leaves the earlier sdkRequestId in place.
                        if (requestId != null) {
                            sdkRequestId = requestId
                        }
                        onRequestFill()
                        val entity = KSRewardVideoAd(ks, loadParam)
                        entity.trans_id = p.second
                        //竞价，设置一价
                        if (loadParam.isBidding) {
                            entity.biddingPrice = PriceInfo(ks.ecpm, PriceType.Bidding)
                        }
                        onSuccess.invoke(listOf(entity))
                    }
                }

                // Nothing is done here; results are reported only from onRewardVideoAdLoad and
                // onError.
                override fun onRewardVideoResult(ksRewardVideoResults: List<KsRewardVideoAd>?) {}
            })
    }
}
