package com.cy.business.ad_core.cache

import android.os.Bundle

import com.cy.common.base.bean.AdResult
import com.cy.common.base.cache.AdCombiner
import com.cy.common.base.cache.IAdCacheManager
import com.cy.common.base.cache.IAdCachePool
import com.cy.common.base.cache.ServiceLayerCacheFilter
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.tech.TechEventManager
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil

@Implementation
class AdCacheManagerImpl : IAdCacheManager {

    val TAG: String by lazy { "${javaClass.simpleName}@${CYUtil.hashCodeHexFormat(this)}" }

    init {
        ADLog.i(TAG, "init")
    }

    /**
     * Pools are keyed by cachePoolDest, not by position, so positions whose strategies name the
     * same destination share one pool.
     */
    private val cachePools = mutableMapOf<String, IAdCachePool>()

    private fun posToShareCachePool(adPos: String?): IAdCachePool? {
        return if (adPos.isNullOrBlank()) {
            ADLog.i(TAG, "posToShareCachePool adPos.isNullOrBlank():$adPos")
            null
        } else {
            val strategyManager = CoreFactory.strategyManager
            // A missing strategy manager, strategy or cachePoolDest all become an empty type, and
            // an empty type means no pool.
            val cachePoolType = strategyManager?.getPosStrategy(adPos)?.normalCfg?.cachePoolDest ?: ""
            ADLog.i(
                TAG,
                "posToShareCachePool   adPos: $adPos, cachePoolType: $cachePoolType，缓存池为 $cachePoolType"
            )
            val pool: IAdCachePool?
            if (cachePoolType.isNotEmpty()) {
                // A pool is created once per cache pool type and keeps the adPos of the first
                // position that asked for it. Later positions with the same type reuse that pool.
                pool = CYUtil.getOrCreate(cachePools, cachePoolType) {
                    AdCachePool(
                        adPos,
                        cachePoolType
                    )
                }
                ADLog.i(TAG, "posToShareCachePool, adPos:$adPos, pool: $pool")
            } else {
                pool = null
                ADLog.e(TAG, "posToShareCachePool, adPos:$adPos, pool is null")
            }
            pool
        }
    }

    override fun findAdCachePool(adPos: String?): IAdCachePool? {
        return posToShareCachePool(adPos)
    }

    override fun <T : IAdEntity> getAd(requestPos: String?, exposePos: String?, adCount: Int?, adCombiner: AdCombiner?, type: Class<*>?, cacheFilter: ServiceLayerCacheFilter?, bidExtraParam: Bundle?): AdResult<T>? {
        val pool = findAdCachePool(requestPos)
        return when (pool) {
            // With no pool, the caller gets a NoFindCachePool error result instead of null.
            null -> {
                TechEventManager.reportByPos(requestPos, "cache_bid_cancel", EventMsg("TAG" to TAG, "reason" to "getAd 配置错误，没有对应的缓存池！").toString())
                AdResult(null, CYError.Load.NoFindCachePool)
            }

            else -> {
                // A blank exposePos falls back to requestPos, and a null adCount means one ad.
                pool.getAd(
                    if (exposePos.isNullOrBlank()) requestPos else exposePos,
                    type,
                    adCount ?: 1,
                    adCombiner,
                    cacheFilter,
                    bidExtraParam
                )
            }
        }
    }

    override fun putAd(adPos: String, adList: List<IAdEntity>): Boolean {
        ADLog.i(TAG, "putAd adPos: $adPos, adList.size: ${adList.size}")
        val result = findAdCachePool(adPos)?.putAd(adList)
        if (result == true) {
            TechEventManager.reportByPos(adPos, "put_cache_success", EventMsg("TAG" to TAG).toString())
        }
        // Returns false when adPos has no pool, and that case reports a failure event with a
        // reason.
        return result ?: false.also {
            TechEventManager.reportByPos(adPos, "put_cache_fail", EventMsg("TAG" to TAG, "reason" to "putAd 配置错误，没有对应的缓存池！").toString())
        }
    }
}
