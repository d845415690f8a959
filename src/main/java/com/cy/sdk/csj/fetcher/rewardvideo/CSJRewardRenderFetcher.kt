/*
 * Loads CSJ self-render ads through the shared base fetcher and wraps each one in a reward entity,
 * so native ads can fill a reward slot.
 */
package com.cy.sdk.csj.fetcher.rewardvideo

import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.csj.entity.CSJSelfRenderNativeAd
import com.cy.sdk.csj.entity.rewardvideo.CSJRewardRenderAd
import com.cy.sdk.csj.fetcher.BaseCSJSelfRenderFetcher

/**
 * Loads CSJ self-render ads to show as reward ads.
 */
class CSJRewardRenderFetcher(loadParam: FetcherLoadParam) : BaseCSJSelfRenderFetcher<IRewardEntity>(loadParam) {

    override fun mapEntity(csjAd: CSJSelfRenderNativeAd): IRewardEntity = CSJRewardRenderAd(csjAd, loadParam)
}
