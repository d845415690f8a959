/*
 * Loads Fenglan native ads with the feed fetcher's shared loader, but returns only the first ad.
 * That ad is built as a feed entity, with its bidding price, and then wrapped as a reward entity.
 * The loader calls back only with a non-empty list, so first() always finds an ad.
 */
package com.cy.sdk.fl.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.fl.entity.rewardvideo.FLRewardRenderAd
import com.cy.sdk.fl.fetcher.FLSelfRenderFetcher

/**
 * Loads one Fenglan native ad to show in the reward flow.
 */
class FLRewardRenderFetcher(loadParam: FetcherLoadParam) : BaseFetcher<IRewardEntity>(loadParam) {

    override suspend fun realLoad(onSDKFetched: suspend (List<IRewardEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        FLSelfRenderFetcher.loadNative(this, onSDKFail) { ads ->
            onSDKFetched(listOf(FLRewardRenderAd(FLSelfRenderFetcher.selfRenderAd(ads.first(), this), loadParam)))
        }
    }
}
