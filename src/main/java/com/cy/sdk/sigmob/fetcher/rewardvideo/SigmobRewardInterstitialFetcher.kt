/*
 * Loads one Sigmob interstitial and hands it on as a reward entity. realLoad builds the entity and
 * the SDK ad for the fetcher's codeId and links the two. The entity's listener, carrying
 * onSDKFetched, onSDKFail and callbackFun, delivers the result, and the load starts only after
 * that listener is set.
 */
package com.cy.sdk.sigmob.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.sigmob.entity.rewardvideo.SigmobRewardInterstitialAd
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest

/**
 * Loads a Sigmob interstitial as a reward ad; its entity listens to the SDK.
 */
class SigmobRewardInterstitialFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<IRewardEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        val entity = SigmobRewardInterstitialAd(loadParam)
        val ad = WindNewInterstitialAd(WindNewInterstitialAdRequest(codeId, null, null))
        // The ad is attached to the entity and the listener is registered before loadAd, so the
        // listener is already in place when the load begins.
        entity.setAd(ad)
        ad.setWindNewInterstitialAdListener(entity.getInterstitialADListener(onSDKFetched, onSDKFail, callbackFun))
        ADLog.i(TAG, "loadAd 开始请求, codeId: $codeId, reqId: $fetcherUniqueId")
        onRequestStart()
        ad.loadAd()
    }
}
