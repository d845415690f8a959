package com.cy.business.ad_core.mixed.cache

import android.os.SystemClock
import com.cy.business.ad_core.cache.sorter.CacheAdComparator
import com.cy.common.base.cache.ServiceLayerCacheFilter
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.tech.TechEventManager
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * des : 缓存池
 */
internal data class MixedAdCachePool(
    val cachePos: String,// 对于哪个广告位的cache-Pool
    val adMainType: AdMainType,// cache-Pool对应的广告类型
    val caches: TreeSet<IAdEntity> = TreeSet(CacheAdComparator()),// 广告缓存池
    val lock: ReentrantReadWriteLock = ReentrantReadWriteLock() // 读写锁
) {

    /**
     * 需要进行requestId校验的adSource
     */
    companion object {
        /**
         * Only ads whose adSource is in this set take part in the sdkRequestId duplicate check;
         * other sources are never removed by it.
         */
        private val requestIdSources: Set<String> = setOf(SDK.CSJ.source)

    }

    val TAG: String by lazy { "MixedAdCache-Pool@${CYUtil.hashCodeHexFormat(this)}" }

    override fun toString(): String {
        return "MixedAdCachePool{" +
                "pos:" + cachePos +
                ", type:" + adMainType +
                ", caches.size:" + caches.size +
                "}"
    }

    fun isEmpty(): Boolean {
        val empty = caches.isEmpty()
        ADLog.i(TAG, "缓存池是否为空:$empty, $adMainType ")
        return empty
    }

    /**
     * des 广告缓存池的容量上限，无配置时默认10个
     */
    fun sizeLimit(): Long {
        // The limit is looked up per position and per adMainType.value; a missing strategy,
        // config, map or entry falls back to 10.
        val normalCfg = CoreFactory.strategyManager?.getPosStrategy(cachePos)?.normalCfg
        val poolSizeLimit = normalCfg?.cachePoolSizeMap?.get(adMainType.value)
        ADLog.i(TAG, "配置的缓存池类型${adMainType}, 上限:${poolSizeLimit}个")
        if (poolSizeLimit != null) return poolSizeLimit

        ADLog.i(TAG, "无配置，默认缓存池上限:10个, $adMainType ")
        return 10L
    }

    /**
     * 同一次请求如果配置了多个广告位，有概率会请求到同一广告，
     * 按 adSource;sdkRequestId 移除缓存池中重复的广告
     */
    private fun checkRequestIds(newCaches: List<IAdEntity>) {
        // Key is "adSource;sdkRequestId", e.g. source "s" with request id "r1" gives "s;r1".
        val newSdkRequestAppendIds = newCaches.mapNotNull { ad ->
            if (requestIdSources.contains(ad.adSource)) return@mapNotNull "${ad.adSource};${ad.sdkRequestId}"

            return@mapNotNull null
        }.toSet()
        ADLog.i(
            TAG, "cache_check_requestId   本次新增需要检查的requestId:" +
                    "$newSdkRequestAppendIds"
        )
        if (newSdkRequestAppendIds.isNotEmpty()) {
            // Only entries already in the pool are removed here, so a new ad replaces an older
            // cached ad with the same key.
            CYUtil.removeIfAndLog(this.caches, filter = { ad ->
                requestIdSources.contains(ad.adSource)
                        && newSdkRequestAppendIds.contains("${ad.adSource};${ad.sdkRequestId}")
            }, reason = { ad ->
                TechEventManager.reportByPos(
                    adMainType.key,
                    "cache_check_requestId", EventMsg(
                        "TAG" to TAG,
                        "ad" to ad.adLoggerForCache(),
                    ).toString()
                )

            })

        }
    }

    /**
     * 单位分钟
     */
    private fun getCacheMinutes(adEntity: IAdEntity): Long {
        // Cache time is chosen per adSource; when nothing matches, 45 minutes is used.
        val normalCfg = CoreFactory.strategyManager?.getPosStrategy(cachePos)?.normalCfg
        val cacheTimeSourceMap = normalCfg?.cacheTimeSourceMap
        ADLog.i(TAG, "getCacheMin cacheTimeSourceMap:$cacheTimeSourceMap")
        if (null != cacheTimeSourceMap) {
            val cacheTime = cacheTimeSourceMap[adEntity.adSource]
            ADLog.i(TAG, "getCacheMin source:${adEntity.adSource}, cacheTime:$cacheTime")
            cacheTime?.let {
                ADLog.i(TAG, "getCacheMin   缓存时间=$it 分钟")
                return it
            }
        }
        ADLog.i(TAG, "getCacheMin   缓存时间: 45 ")
        return 45L
    }


    fun putAd(requestPos: String, adList: List<IAdEntity>): Boolean {
        // The time is taken once, so every ad in the batch shares the same enter time and expiry
        // base. elapsedRealtime does not move when the wall clock is changed.
        val realtimeStamp = SystemClock.elapsedRealtime()
        // Order matters. Expired ads are purged first, then duplicates by request id, and only
        // then is the new batch added.
        lock.writeLock().withLock {
            // 进入缓存池之前，先执行 过期清理操作，保持缓存池干净
            removeInvalidCache(exposePos = requestPos, isPut = true)
            // 同一次请求可能拉取到同一广告，先去重
            checkRequestIds(adList)
            for (ad in adList) {
                // 标记为缓存广告
                ad.cache = 1
                // 缓存池时间戳
                ad.enterPoolTimeStamp = realtimeStamp
                // Ads that skip the pool get 0 minutes, so their expiry equals the enter time.
                // Under the expiry rule they are removed only when bid == 1.
                val cacheMins = if (ad.needEnterCachePool) getCacheMinutes(ad) else 0L
                // 进入缓存池要缓存多久
                ad.cacheMins = cacheMins
                // 过期时间
                ad.expirationTimestamp = realtimeStamp + TimeUnit.MINUTES.toMillis(cacheMins)
                ADLog.i(TAG, "putAd   ad:\n ${ad.adLoggerForCache()}")
            }
            // The TreeSet drops any ad that CacheAdComparator ranks equal to one already present.
            this.caches.addAll(adList).also {
                ADLog.i(TAG, "putAd    finish,pool now size:${caches.size}, new size:${adList.size}")
            }
        }


        // The result is always true.
        return true
    }

    fun remove(adList: List<IAdEntity>, exposePos: String?) {
        CYUtil.removeAndLog(this.caches, saleList = adList, reason = { adEntity ->
            ADLog.i(TAG, "removeAndLog   移除竞胜的广告" + adEntity.adLoggerForCache())
        })
    }

    /**
     * 动态修正 缓存池大小
     */
    fun exceedCount(exposePos: String?) {
        // e.g. 13 cached with a limit of 10 gives 3 ads polled from the tail of the comparator
        // order.
        val sizeRemove = caches.size - sizeLimit()
        if (sizeRemove > 0) {
            TechEventManager.reportByPos(
                exposePos,
                "cache_pool_size_remove", EventMsg(
                    "TAG" to TAG,
                    "reason" to "容量修正 移除的广告size:$sizeRemove"

                ).toString()
            )
            var i = sizeRemove
            while (i > 0) {
                --i
                // pollLast returns null on an empty set, so the loop just runs out.
                val removeAdEntity = caches.pollLast()
                if (removeAdEntity != null) {
                    // 移除队列尾的广告
                    removeAdEntity.removeFromInvalidCache(
                        price = removeAdEntity.price,
                        adSource = removeAdEntity.adSource, isBidding = removeAdEntity.isBidding
                    ).also {
                        ADLog.i(TAG, "exceedCount   容量修正，移除的广告: ${removeAdEntity.adLoggerForCache()}")
                    }
                }
            }

        } else {
            TechEventManager.reportByPos(
                exposePos,
                "cache_pool_size_remove", EventMsg(
                    "TAG" to TAG,
                    "reason" to "容量修正 不需要移除广告"

                ).toString()
            )
        }
    }

    fun removeInvalidCache(
        exposePos: String?,
        isPut: Boolean,
        layerFilter: ServiceLayerCacheFilter? = null
    ) {
        // One timestamp serves the whole pass, so every ad is judged against the same moment.
        val realtimeStamp = SystemClock.elapsedRealtime()
        // Checks run in order: self-invalid (reported), then the optional layer filter, then
        // expiry. The first match removes the ad.
        CYUtil.removeIfAndLog(this.caches, filter = { ad ->
            val (filtered, filterName) = ad.isInvalidBySelf()
            when {
                // 不符合广告信息展示筛选条件
                filtered -> {
                    TechEventManager.reportByPos(
                        exposePos,
                        "cache_bid_fail_isInvalidBySelf", EventMsg(
                            "TAG" to TAG,
                            "isPut" to isPut.toString(),
                            "ad" to ad.adLoggerForCache(),
                            "reason" to filterName,
                        ).toString()
                    )
                    return@removeIfAndLog true
                }

                // 层级筛选
                layerFilter?.filterOut(ad) == true -> {
                    return@removeIfAndLog true
                }

                // 过期失效策略
                else -> {
                    // 返回true，满足移除条件
                    // cacheMins <= 0 时，仅移除 bid 为 1 的广告
                    return@removeIfAndLog if (ad.cacheMins <= 0) {
                        // With cacheMins <= 0 time never expires the ad; only bid == 1 removes it.
                        ad.bid == 1
                    } else realtimeStamp >= ad.expirationTimestamp
                }
            }

        }, reason = { ad ->
            ADLog.i(TAG, "removeInvalidCacheAd   移除无效的广告" + ad.adLoggerForCache())
            ad.removeFromInvalidCache(
                price = ad.price,
                adSource = ad.adSource,
                isBidding = ad.isBidding
            )
            TechEventManager.reportByPos(
                exposePos,
                "cache_check_expired",
                EventMsg(
                    "TAG" to TAG,
                    "isPut" to isPut.toString(),
                    "ad" to ad.adLoggerForCache(),
                ).toString()
            )

        })
    }


}
