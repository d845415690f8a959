package com.cy.common.base.load

/**
 * How a load uses the cache pool.
 * @param isPutCache whether fetched ads that the caller no longer waits for go to the cache pool
 */
sealed class LoadMode(val isPutCache: Boolean) {

    /** Load and put everything in the cache; the caller gets an empty answer. */
    object LoadToCache : LoadMode(true)

    /** Load, put in the cache, and hand the caller ads from the cache. */
    object LoadToCacheToReturn : LoadMode(true)

    /** Hand the caller cached ads at once where there are some, else load to the cache and try to return. */
    object GetCacheOrLoadToCacheTryReturn : LoadMode(true)

    /** Only take from the cache; nothing is loaded. */
    object LoadFromCacheOnly : LoadMode(false)

    /** Load and hand the ads to the caller; nothing goes to the cache. */
    object LoadToReturn : LoadMode(false)

    fun isA(mode: LoadMode): Boolean = this == mode

    fun isNot(mode: LoadMode): Boolean = this != mode

    override fun toString(): String = javaClass.simpleName
}
