/*
 * Loads CSJ self-render ads through the shared base fetcher and returns each ad itself as the
 * entity, without wrapping it.
 */
package com.cy.sdk.csj.fetcher

import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.csj.entity.CSJSelfRenderNativeAd

/**
 * Loads CSJ self-render ads.
 */
class CSJSelfRenderFetcher(loadParam: FetcherLoadParam) : BaseCSJSelfRenderFetcher<ISelfRenderEntity>(loadParam) {

    override fun mapEntity(csjAd: CSJSelfRenderNativeAd): ISelfRenderEntity = csjAd
}
