package com.cy.business.ad_core.selfrender

import com.cy.business.ad_core.load.CacheAdLoad
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.SDKProviderManager

/**
 * 广告位流程类 SelfRenderLoad#= AdFlow
 *
 * 一个广告位的加载 对应的槽位信息。
 */

class SelfRenderLoad :
    CacheAdLoad<ISelfRenderEntity, IAdLoadListener<List<ISelfRenderEntity>>>() {


    /**
     * Unlike reward video, this also allows LoadFromCacheOnly.
     */
    override val supportLoadModes: Set<LoadMode> = setOf(
        LoadMode.LoadToCache,
        LoadMode.LoadFromCacheOnly,
        LoadMode.LoadToCacheToReturn,
        LoadMode.GetCacheOrLoadToCacheTryReturn
    )

    override fun createAdLoader(
        adSource: String?,
        mixAdType: String?,
        loadParam: FetcherLoadParam
    ): IAdFetcher<List<ISelfRenderEntity>>? {
        // Only the ad source and load parameters reach this loader; mixAdType is not passed on.
        return SDKProviderManager.instance.getSelfRenderLoader(adSource, loadParam)
    }
}
