package com.cy.common.base.creative.cache

import com.cy.common.base.load.fetcher.FetcherLoadParam

/**
 * The cache times of an ad of the request that loadParam describes.
 */
open class BaseCache(@Suppress("UNUSED_PARAMETER") loadParam: FetcherLoadParam) : ICache {

    override var enterPoolTimeStamp: Long = 0L

    override var cacheMins: Long = 0L

    override var expirationTimestamp: Long = 0L
}
