/*
 * Loads a single Baidu express interstitial for the reward flow. The entity is created first, and
 * its listener reports success or failure through the fetch callbacks and callbackFun. That
 * listener is attached before load() starts the request, and the request start is marked just
 * before it.
 */
package com.cy.sdk.baidu.fetcher.rewardvideo

import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.baidu.entity.rewardvideo.BaiduRewardInterstitialAd

/**
 * Loads one Baidu interstitial, counted as a reward; the entity's listener answers the load.
 */
class BaiduRewardInterstitialFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<IRewardEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        val interstitialAd = ExpressInterstitialAd(contextForRequest, codeId)
        val iAd = BaiduRewardInterstitialAd(interstitialAd, loadParam)
        interstitialAd.setLoadListener(iAd.getInteractionListener(onSDKFetched, onSDKFail, callbackFun))
        onRequestStart()
        interstitialAd.load()
    }
}
