package com.cy.business.ad_core.mixturerender

import com.cy.business.ad_core.load.CacheAdLoad
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.SDKProviderManager

/**
 * A feed load whose schedules may be self-render or template-render: each source hands the
 * fetcher of the render its schedule names.
 */
class MixtureRenderLoad : CacheAdLoad<IAdEntity, IAdLoadListener<List<IAdEntity>>>() {

    override fun createAdLoader(adSource: String?, mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? =
        SDKProviderManager.getMixtureRenderLoader(adSource, loadParam)
}
