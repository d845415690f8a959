package com.cy.business.ad_core.cache.sorter

import com.cy.common.base.creative.IAdEntity

/**
 * The order in which a full pool keeps its ads, kept first: the higher price, then the ad that
 * entered later (it stays valid longer).
 */
class ExceedCountComparator : Comparator<IAdEntity> {

    override fun compare(a: IAdEntity, b: IAdEntity): Int =
        compareValuesBy(b, a, { it.price }, { it.enterPoolTimeStamp }, { it.uniqueId })
}
