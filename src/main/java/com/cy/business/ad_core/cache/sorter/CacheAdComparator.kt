package com.cy.business.ad_core.cache.sorter

import com.cy.common.base.creative.IAdEntity

/**
 * The order in which cached ads are handed out, best first: the higher bidding price, then a
 * bidding ad before a fixed-price one, then the ad that came first (its place in [pool] when one
 * is given, else the earlier entry to the pool). Distinct ads never compare equal, so a sorted set
 * keeps them all.
 *
 * @param priceDescending whether the higher price comes first
 */
class CacheAdComparator(
    private val pool: List<IAdEntity> = emptyList(),
    private val priceDescending: Boolean = true,
) : Comparator<IAdEntity> {

    override fun compare(a: IAdEntity, b: IAdEntity): Int {
        if (a === b) return 0
        val byPrice = a.priceForBid.compareTo(b.priceForBid)
        if (byPrice != 0) return if (priceDescending) -byPrice else byPrice
        if (a.isBidding != b.isBidding) return if (a.isBidding) -1 else 1
        val aIndex = pool.indexOf(a)
        val bIndex = pool.indexOf(b)
        if (aIndex >= 0 && bIndex >= 0) return aIndex.compareTo(bIndex)
        return compareValuesBy(a, b, { it.enterPoolTimeStamp }, { it.uniqueId })
    }
}
