package com.cy.sdk.gdt.fetcher.rewardvideo

import com.cy.common.base.constant.ADPos
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.gdt.entity.rewardvideo.GDTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import org.json.JSONObject

/**
 * 广点通激励视频
 */
class GDTRewardVideoFetcher(
    loadParam: FetcherLoadParam
) : BaseFetcher<IRewardEntity>(loadParam) {

    /**
     * Does nothing when disabled. Otherwise the custom data is JSON such as {"pid": codeId,
     * "app_id": …}. A null app id leaves that key out. If the JSON cannot be built, the custom
     * data is null.
     */
    fun applyServerSideVerification(enabled: Boolean, ad: RewardVideoAD) {
        if (!enabled) {
            // 未开启服务器验证
            return
        }
        val config = runCatching {
            JSONObject().apply {
                put("pid", loadParam.codeId)
                val initConfig = SDKContext.initConfig
                val customController = initConfig?.cyCustomController
                val applicationAppId = customController?.applicationAppId
                put("app_id", applicationAppId)
            }
        }.getOrNull()
        val s2sConfig = config?.toString()

        ADLog.i(TAG, "s2sConfig: $s2sConfig")

        ad.setServerSideVerificationOptions(
            ServerSideVerificationOptions.Builder()
                .setUserId(SDKContext.initConfig?.cyCustomController?.user)    // 服务端验证所需的UserID
                .setCustomData(s2sConfig)                                  // 服务端验证所需的Custom data
                .build()                                                   // 生成ServerSideVerificationOptions对象
        )
    }

    /**
     * The fourth argument is false for screen positions and true for all other positions.
     */
    @Suppress("DEPRECATION")
    override suspend fun realLoad(
        onSDKFetched: suspend (List<IRewardEntity>) -> Unit,
        onSDKFail: suspend (CYError) -> Unit
    ) {
        val iAd = GDTRewardVideoAd(loadParam)
        val rewardVideoAD = RewardVideoAD(
            /* context = */ loadParam.contextForRequest,
            /* placementId = */ loadParam.codeId,
            /* adListener = */ iAd.getAdListener(onSDKFetched, onSDKFail, callbackFun),
            !ADPos.Screen.isScreenPos(loadParam.requestPos)
        )
        iAd.setNativeAd(rewardVideoAD)
        // Verification options are set before loadAD so that they apply to this request.
        applyServerSideVerification(loadParam.flowLoadParam.s2sFlag, rewardVideoAD)
        onRequestStart()
        rewardVideoAD.loadAD()
    }
}
