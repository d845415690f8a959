/*
 * Loads a single Baidu reward video. The entity is created first because its listener goes into
 * the RewardVideoAd constructor. The SDK ad is then handed back to the entity with setNativeAd,
 * and the request start is marked just before load().
 */
package com.cy.sdk.baidu.fetcher.rewardvideo

import com.baidu.mobads.sdk.api.RewardVideoAd
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.baidu.entity.rewardvideo.BaiduRewardVideoAd

/**
 * Loads one Baidu reward video; the entity's listener answers the load.
 */
class BaiduRewardVideoFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<IRewardEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        val iAd = BaiduRewardVideoAd(loadParam)
        val rewardVideoAd = RewardVideoAd(contextForRequest, codeId, iAd.getInteractionListener(onSDKFetched, onSDKFail, callbackFun))
        iAd.setNativeAd(rewardVideoAd)
        onRequestStart()
        rewardVideoAd.load()
    }
}
