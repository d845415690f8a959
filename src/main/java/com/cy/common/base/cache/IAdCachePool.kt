package com.cy.common.base.cache

import android.os.Bundle
import com.cy.common.base.bean.AdResult
import com.cy.common.base.creative.IAdEntity

/**
 * The cached ads of one position.
 */
interface IAdCachePool {

    fun <T : IAdEntity> getAd(
        exposePos: String?,
        type: Class<*>?,
        count: Int,
        adCombiner: AdCombiner?,
        cacheFilter: ServiceLayerCacheFilter?,
        bidExtraParam: Bundle?,
    ): AdResult<T>?

    fun putAd(adList: List<IAdEntity>): Boolean

    fun hasAdInPool(cacheFilter: ServiceLayerCacheFilter?): Boolean

    /** Whether an ad priced at price or more is cached. */
    fun hasExpensiveAd(price: Int, cacheFilter: ServiceLayerCacheFilter? = null): Boolean

    fun firstAdPriceInPool(cacheFilter: ServiceLayerCacheFilter?): Double
}
