package com.cy.business.ad_core.mixturerender

import com.cy.business.ad_core.load.CacheAdLoad
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.manager.MiddleInterstitialManager
import com.cy.common.base.manager.MiddleScreenManager
import com.cy.common.base.sdk.SDKProviderManager

/**
 * A feed load whose schedules may be self-render or template-render, or a middle screen: each
 * source hands the fetcher of the render its schedule names.
 */
class MixtureRenderLoad : CacheAdLoad<IAdEntity, IAdLoadListener<List<IAdEntity>>>() {

    override fun createAdLoader(adSource: String?, mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? =
        SDKProviderManager.getMixtureRenderLoader(adSource, loadParam)

    /** A middle screen of the player feed is asked for only within its daily count and read time. */
    override fun isScheduleAllowed(loadParam: FetcherLoadParam): Boolean =
        !MiddleScreenManager.isInterceptMiddleScreen(loadParam.requestStrategy, flowLoadParam) &&
            !MiddleInterstitialManager.isInterceptMiddleInterstitial(loadParam.requestStrategy, flowLoadParam)
}
