package com.cy.common.base.mixed

import android.os.Bundle
import com.cy.common.base.bean.AdResult
import com.cy.common.base.cache.AdCombiner
import com.cy.common.base.cache.ServiceLayerCacheFilter
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity

/**
 * The cache of mixed ads, a pool per position and main type.
 */
interface IMixedAdCacheManager {

    fun firstAdPriceInPool(exposePos: String, vararg mainTypes: AdMainType): Double

    fun <T : IAdEntity> getAd(
        exposePos: String?,
        type: Class<*>?,
        mainTypes: List<AdMainType>?,
        secondTypes: List<AdSecondType>?,
        adCount: Int,
        adCombiner: AdCombiner?,
        cacheFilter: ServiceLayerCacheFilter?,
        bidExtraParam: Bundle?,
    ): AdResult<T>

    fun putAd(enterPos: String?, adList: List<IAdEntity>): Boolean

    /** Moves what is left in sourcePos's pools to targetPos's; the count moved. */
    fun moveRemainingAdsToCache(sourcePos: String, targetPos: String, mainTypes: List<AdMainType>?): Int
}
