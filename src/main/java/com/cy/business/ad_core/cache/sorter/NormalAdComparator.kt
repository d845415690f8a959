package com.cy.business.ad_core.cache.sorter

import com.cy.common.base.creative.IAdEntity

/**
 * Plain price order, the highest first; equal prices keep the order the ads entered the pool.
 */
class NormalAdComparator : Comparator<IAdEntity> {

    override fun compare(a: IAdEntity, b: IAdEntity): Int =
        compareValuesBy(a, b, { -it.price }, { it.enterPoolTimeStamp }, { it.uniqueId })
}
