package com.cy.business.ad_core.mixed.load

import com.cy.business.ad_core.load.CacheAdLoad
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.library.logger.ADLog

/**
 * A load of several ad types at once: each schedule's source loads the type its schedule names,
 * a source past its request limits is not asked, and the ads go through the mixed cache, one pool
 * per main type at the enter position; the caller's ad types, where it names them, choose the pools
 * it takes from.
 */
class MixedAdLoad : CacheAdLoad<IAdEntity, IAdLoadListener<List<IAdEntity>>>() {

    /** The main types of the schedules this load requested. */
    private val mainTypes = mutableSetOf<com.cy.common.base.constant.adtype.AdMainType>()

    override fun createAdLoader(adSource: String?, mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? =
        SDKProviderManager.getMixedAdLoader(adSource, loadParam)

    override fun createFetcherLoadParam(schedule: AdPosRuleData, index: Int): FetcherLoadParam =
        FetcherLoadParam(flowLoadParam, schedule, codeIdLoadSeq = index, isMixed = true).also { mainTypes += it.adMainType }

    override fun isScheduleAllowed(loadParam: FetcherLoadParam): Boolean {
        val intercepted = CoreFactory.getMixedFreqLimitManager()
            ?.isInterceptByFreq(loadParam.adSource, loadParam.adMainType, flowLoadParam) ?: false
        if (intercepted) {
            ADLog.w(TAG, "isScheduleAllowed, ${loadParam.adSource} ${loadParam.adMainType} past its request limit")
        }
        return !intercepted
    }

    override fun putToCache(ads: List<IAdEntity>): Boolean =
        CoreFactory.getMixedAdCacheManager()?.putAd(flowLoadParam.enterPos, ads) ?: false

    override fun takeFromCache(): List<IAdEntity>? =
        CoreFactory.getMixedAdCacheManager()?.getAd<IAdEntity>(
            flowLoadParam.expectExposePos,
            IAdEntity::class.java,
            flowLoadParam.adMainTypes ?: mainTypes.toList().ifEmpty { null },
            flowLoadParam.adSecondTypes,
            flowLoadParam.loadCount,
            flowLoadParam.adCombiner,
            flowLoadParam.cacheFilter,
            flowLoadParam.extraParam,
        )?.result
}
