package com.cy.common.base.cache

import com.cy.common.base.creative.IAdEntity

/**
 * The caller's rule over the cached ads it may be given.
 */
interface ServiceLayerCacheFilter {

    /** The ad is dropped from the cache. */
    fun filterOut(ad: IAdEntity): Boolean = false

    /** The ad stays in the cache but is not given to this caller. */
    fun skipAd(ad: IAdEntity): Boolean = false
}
