/*
 * Loads a single Fenglan reward video. The entity is made first because its listener, carrying the
 * fetch callbacks and callbackFun, goes into the RewardVideoAd constructor. The SDK ad is then
 * handed back to the entity, and the request start is marked just before loadAd().
 */
package com.cy.sdk.fl.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.fl.entity.rewardvideo.FLRewardVideoAd
import com.galtedor.adsdk.video.RewardVideoAd

/**
 * Loads one Fenglan reward video; the entity's listener answers the load.
 */
class FLRewardVideoFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<IRewardEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        val iAd = FLRewardVideoAd(loadParam)
        val rewardVideoAd = RewardVideoAd(contextForRequest, codeId, iAd.getInteractionListener(onSDKFetched, onSDKFail, callbackFun))
        iAd.setNativeAd(rewardVideoAd)
        onRequestStart()
        rewardVideoAd.loadAd()
    }
}
