package com.cy.business.ad_core.mixed.cache

import com.cy.common.base.cache.ServiceLayerCacheFilter

/**
 * The pools of one take, worked on together.
 */
internal fun List<MixedAdCachePool>.isAllEmpty(): Boolean = all { it.isEmpty() }

/** Removes the invalid and expired ads of every pool, and those the caller's filter drops. */
internal fun List<MixedAdCachePool>.removeInvalidCache(exposePos: String?, cacheFilter: ServiceLayerCacheFilter?) {
    forEach { it.removeInvalidCache(exposePos, isPut = false, layerFilter = cacheFilter) }
}

/** Trims every pool to its capacity. */
internal fun List<MixedAdCachePool>.exceedCount(exposePos: String?) {
    forEach { it.exceedCount(exposePos) }
}
