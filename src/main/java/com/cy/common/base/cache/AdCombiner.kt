package com.cy.common.base.cache

import com.cy.common.base.creative.IAdEntity

/**
 * Picks the ads of one page from the cache: the first count ads, told to the hooks, then combined
 * by combineAds. The first pick of an instance is the page's first.
 */
abstract class AdCombiner {

    private var picks = 0

    /** The ads to hand out, made from the picked ones; null hands out the picked ones. */
    abstract fun combineAds(adEntityList: MutableList<IAdEntity>): MutableList<IAdEntity>?

    /** The ads past count, which stay in the cache. */
    open fun onAdOverflow(adEntityList: MutableList<IAdEntity>) {}

    open fun onFirstInPage(adEntityList: MutableList<IAdEntity>) {}

    open fun onNormalInPage(adEntityList: MutableList<IAdEntity>) {}

    open fun onSingleInPage(adEntityList: MutableList<IAdEntity>) {}

    fun combiner(adList: List<IAdEntity>, count: Int): List<IAdEntity> {
        val picked = adList.take(count.coerceAtLeast(0)).toMutableList()
        if (adList.size > picked.size) {
            onAdOverflow(adList.drop(picked.size).toMutableList())
        }
        when {
            picked.size == 1 -> onSingleInPage(picked)
            picks == 0 -> onFirstInPage(picked)
            else -> onNormalInPage(picked)
        }
        picks++
        return combineAds(picked) ?: picked
    }
}
