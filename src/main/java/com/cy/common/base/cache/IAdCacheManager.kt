/*
 * Contract for the cache pools kept per ad position: find one position's pool, take up to
 * needCount ads of a type for a request and expose position, or put a list of ads into a position.
 */
package com.cy.common.base.cache

import android.os.Bundle
import com.cy.common.base.bean.AdResult
import com.cy.common.base.creative.IAdEntity

/**
 * The cache pools of the positions.
 */
interface IAdCacheManager {

    fun findAdCachePool(adPos: String?): IAdCachePool?

    fun <T : IAdEntity> getAd(
        reqPos: String?,
        exposePos: String?,
        needCount: Int?,
        adCombiner: AdCombiner?,
        type: Class<*>?,
        cacheFilter: ServiceLayerCacheFilter? = null,
        extraParams: Bundle? = null,
    ): AdResult<T>?

    fun putAd(adPos: String, adList: List<IAdEntity>): Boolean
}
