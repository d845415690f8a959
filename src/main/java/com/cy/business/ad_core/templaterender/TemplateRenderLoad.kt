package com.cy.business.ad_core.templaterender

import com.cy.business.ad_core.load.CacheAdLoad
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.SDKProviderManager

class TemplateRenderLoad : CacheAdLoad<
        ITemplateRenderEntity, // T 加载内容返回层实体类型
        IAdLoadListener<List<ITemplateRenderEntity>> // CB 加载内容回调接口类型
        >() {

    /**
     * Declares the load modes this loader accepts; modes not listed here are not declared as
     * supported.
     */
    override val supportLoadModes: Set<LoadMode> = setOf(
        LoadMode.LoadToCache,
        LoadMode.LoadFromCacheOnly,
        LoadMode.LoadToCacheToReturn,
        LoadMode.GetCacheOrLoadToCacheTryReturn,
    )

    override fun createAdLoader(
        adSource: String?,
        mixAdType: String?,
        loadParam: FetcherLoadParam
    ): IAdFetcher<List<ITemplateRenderEntity>>? {
        // mixAdType is not passed on; the loader is chosen by adSource and loadParam only.
        return SDKProviderManager.getTemplateRenderLoader(adSource, loadParam)
    }
}
