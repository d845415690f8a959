/*
 * Loads one Sigmob reward video. realLoad creates the entity and a WindRewardVideoAd for codeId
 * and gives the ad to the entity. It then registers the entity's listener with the fetched, fail
 * and callback functions, records the request start, and finally calls loadAd.
 */
package com.cy.sdk.sigmob.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.cy.sdk.sigmob.entity.rewardvideo.SigmobRewardVideoAd
import com.sigmob.windad.rewardVideo.WindRewardAdRequest
import com.sigmob.windad.rewardVideo.WindRewardVideoAd

/**
 * Loads a Sigmob reward video; its entity listens to the SDK.
 */
class SigmobRewardVideoFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<IRewardEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        val entity = SigmobRewardVideoAd(loadParam)
        val ad = WindRewardVideoAd(WindRewardAdRequest(codeId, null, null))
        entity.setAd(ad)
        ad.setWindRewardVideoAdListener(entity.getAdListener(onSDKFetched, onSDKFail, callbackFun))
        ADLog.i(TAG, "loadAd 开始请求, codeId: $codeId, reqId: $fetcherUniqueId")
        // onRequestStart runs after the listener is set and just before the load begins.
        onRequestStart()
        ad.loadAd()
    }
}
