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
        requestPos: String?,
        exposePos: String?,
        adCount: Int?,
        adCombiner: AdCombiner?,
        type: Class<*>?,
        cacheFilter: ServiceLayerCacheFilter? = null,
        bidExtraParam: Bundle? = null,
    ): AdResult<T>?

    fun putAd(adPos: String, adList: List<IAdEntity>): Boolean
}
