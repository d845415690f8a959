package com.cy.business.ad_core.mixed.cache

import android.os.Bundle

import com.cy.business.ad_core.cache.sorter.CacheAdComparator
import com.cy.business.ad_core.load.BiddingUtil
import com.cy.common.base.bean.AdResult
import com.cy.common.base.cache.AdCombiner
import com.cy.common.base.cache.ServiceLayerCacheFilter
import com.cy.common.base.constant.CYError.Load
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.event.BidEvent
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.mixed.IMixedAdCacheManager
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.tech.bean.BidLogHandler
import com.cy.common.base.tech.bean.adLoggerForBid
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * 广告缓存头管理者，负责广告缓存操作
 */
@Implementation
class MixedAdCacheManagerImpl : IMixedAdCacheManager {

    private val tagLazy = lazy {
        "MixedAdCache-Manager@${CYUtil.hashCodeHexFormat(this)}"
    }

    // 每个广告位对应的混合广告缓存池 map
    private val adCachePools = mutableMapOf<String, ConcurrentMap<AdMainType, MixedAdCachePool>>()

    /**
     * The delegate reads tagLazy when this property is initialised, so tagLazy must stay declared
     * above it, and the init block below must stay after it because it logs with TAG.
     */
    val TAG by tagLazy

    init {
        ADLog.i(TAG, "init")
    }

    /**
     * 步骤 ： 根据广告位获取一个 缓存池对象
     */

    private fun findAdCacheMapByExposePos(adPos: String?): ConcurrentMap<AdMainType, MixedAdCachePool>? {
        // A null or blank position has no pool, so every caller treats it as "nothing cached".
        if (adPos.isNullOrBlank()) {
            ADLog.i(TAG, "findAdCacheMapByExposePos exposePos.isNullOrBlank()")
            return null
        }
        // Pools are keyed by the position's exposePosCache value, not by adPos, so positions
        // configured with the same value share one set of pools.
        val cachePos =
            CoreFactory.strategyManager?.getPosStrategy(adPos)?.normalCfg?.exposePosCache
        ADLog.i(TAG, "findAdCacheMapByExposePos adPos: $adPos, cachePos: $cachePos")
        // A position whose strategy has no exposePosCache gets no pool.
        if (cachePos.isNullOrEmpty()) {
            ADLog.e(TAG, "findAdCacheMapByExposePos, adPos:$adPos, pool is null")
            return null
        }
        // adCachePools is a plain map, so creation runs under its monitor; this makes concurrent
        // callers for one cachePos share a single pool map.
        val pool = synchronized(adCachePools) {
            CYUtil.getOrCreate(adCachePools, cachePos) {
                val poolMap = ConcurrentHashMap<AdMainType, MixedAdCachePool>()
                // Every pool map starts with one pool per AdMainType.all entry, so a lookup by
                // main type finds a pool for each of those types.
                AdMainType.all.forEach {
                    poolMap[it] = MixedAdCachePool(cachePos, it)
                }
                poolMap
            }
        }
        ADLog.i(TAG, "findAdCacheMapByExposePos, adPos:$adPos, pool: $pool")
        return pool
    }

    /**
     * 获取缓存的广告（根据 AdMainType）
     * @param exposePos 广告位标识
     * @param types 要获取的广告类型（可变参数）
     * @return 匹配的广告列表
     */
    private fun getAdsByMainType(
        exposePos: String,
        vararg types: AdMainType
    ): List<IAdEntity> {
        val result = mutableListOf<IAdEntity>()
        findAdCacheMapByExposePos(exposePos)?.let { adCachePools ->
            for (type in types) {
                // 获取对应的缓存池并读锁
                adCachePools[type]?.let { pool ->
                    pool.lock.readLock().lock()
                    // The read lock lets callers read the pool concurrently while excluding
                    // writers. A type passed twice adds that pool's ads twice.
                    try {
                        // 将缓存池中的广告添加到结果中
                        result.addAll(pool.caches)
                    } finally {
                        pool.lock.readLock().unlock()
                    }
                }
            }
        }
        return result
    }


    /**
     * 获取缓存的广告（根据 AdSecondType）
     * @param exposePos 广告位标识
     * @param types 要获取的广告类型（可变参数）
     * @return 匹配的广告列表
     */
    private fun getAdsBySecondType(
        exposePos: String,
        vararg types: AdSecondType
    ): List<IAdEntity> {
        val result = mutableListOf<IAdEntity>()
        findAdCacheMapByExposePos(exposePos)?.let { adCachePools ->
            val secondTypeMap = types.groupBy { it.mainType }
            secondTypeMap.forEach { (mainType, secondTypeList) ->
                // 获取对应的缓存池并读锁
                adCachePools[mainType]?.let { pool ->
                    pool.lock.readLock().lock()
                    try {
                        // 遍历缓存中的广告，检查是否与广告类型匹配
                        val ads = mutableListOf<IAdEntity>()
                        // Only ads whose second type is in the group for this pool's main type are
                        // kept. Grouping first means each pool is read-locked once.
                        pool.caches.forEach { ad ->
                            if (secondTypeList.contains(ad.adSecondType)) {
                                ads.add(ad)
                            }
                        }
                        result.addAll(ads)
                    } finally {
                        pool.lock.readLock().unlock()
                    }
                }
            }
        }
        return result
    }

    /**
     * 检查缓存池中是否有指定类型的广告
     * @param exposePos 广告位标识
     * @param mainTypes 要检查的广告类型
     * @return 如果缓存池中有任意一种类型的广告，则返回 true
     */
    fun hasAdInCache(exposePos: String, vararg mainTypes: AdMainType): Boolean {
        ADLog.i(TAG, "hasAdInCache exposePos:$exposePos, mainTypes:$mainTypes")
        // 获取缓存的广告并检查列表是否为空
        val ads = getAdsByMainType(exposePos, *mainTypes)
        // Only emptiness matters, so duplicates from repeated types do not change the answer.
        return ads.isNotEmpty()
    }

    /**
     * 检查缓存池中是否有指定类型的广告
     * @param exposePos 广告位标识
     * @param secondTypes 要检查的广告类型
     * @return 如果缓存池中有任意一种类型的广告，则返回 true
     */
    fun hasAdInCache(exposePos: String, vararg secondTypes: AdSecondType): Boolean {
        ADLog.i(TAG, "hasAdInCache exposePos:$exposePos, secondTypes:$secondTypes")
        // 获取缓存的广告并检查列表是否为空
        val ads = getAdsBySecondType(exposePos, *secondTypes)
        return ads.isNotEmpty()
    }

    /**
     * 获取指定广告类型的缓存池中的第一个广告价格
     * 该方法检索指定广告类型的缓存池，找到第一个广告，并返回其价格
     * 如果没有找到广告，则返回默认价格0
     *
     * @param exposePos  广告位标识
     * @param mainTypes  广告的主类型，表示广告的类型和分类
     * @return 返回广告的价格，如果没有找到有效的广告，则返回默认价格0
     */
    override fun firstAdPriceInPool(exposePos: String, vararg mainTypes: AdMainType): Double {
        // This is the first ad in pool order for the first listed type that has ads, not the
        // highest price. It is 0.0 when no listed type has ads.
        ADLog.i(TAG, "firstAdPriceInPool exposePos:$exposePos, mainTypes:$mainTypes")
        // 获取缓存的第一个广告并返回其价格
        return getAdsByMainType(exposePos, *mainTypes).firstOrNull()?.price ?: 0.0
    }

    /**
     * 从缓存池中获取广告
     *
     * @param exposePos 广告位标识
     * @param type 广告的类型类，用于过滤广告列表
     * @param mainTypes 指定的广告主类型列表，用于调整广告获取的范围
     * @param secondTypes 指定的广告二级类型列表，用于进一步调整广告获取的范围
     * @param adCount 广告的数量，表示需要获取的广告个数
     * @param adCombiner 广告组合器，用于广告的组合和过滤
     * @param cacheFilter 缓存过滤器，用于对缓存的广告进行进一步的筛选
     * @param bidExtraParam 中标广告携带的额外参数
     * @return 返回筛选后的广告列表
     */
    @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST")
    override fun <T : IAdEntity> getAd(
        exposePos: String?,
        type: Class<*>?,
        mainTypes: List<AdMainType>?,
        secondTypes: List<AdSecondType>?,
        adCount: Int,
        adCombiner: AdCombiner?,
        cacheFilter: ServiceLayerCacheFilter?,
        bidExtraParam: Bundle?
    ): AdResult<T> {
        ADLog.i(TAG, "getAd exposePos:$exposePos, type:$type, mainTypes:$mainTypes, secondTypes:${secondTypes}, adCount:$adCount, adCombiner:$adCombiner, cacheFilter:$cacheFilter")
        if (mainTypes.isNullOrEmpty() && secondTypes.isNullOrEmpty()) {
            return AdResult(
                null,
                Load.LoadCacheAdTypeIsNull
            )
        }
        // 存储已锁定的缓存池
        val lockedPools = mutableListOf<MixedAdCachePool>()
        val mainTypeMap = mutableMapOf<AdMainType, MutableList<AdSecondType>?>()
        // Second types are grouped under their main type first. A main type also listed in
        // mainTypes is then overwritten with null, and null means "match every second type", so
        // mainTypes wins over secondTypes.
        secondTypes?.groupBy { it.mainType }?.forEach {
            mainTypeMap[it.key] = it.value.toMutableList()
        }

        // 添加广告主类型
        tagAdTypesLoop@ for (mainAdType in mainTypes ?: emptyList()) {
            // 只匹配主类型时次级类型为空
            mainTypeMap[mainAdType] = null
        }

        // 已经锁定的只匹配 广告主类型的缓存池
        val mainTypePools = mutableListOf<MixedAdCachePool>()
        // 已经锁定的只匹配 广告次级类型的缓存池
        val secondTypePools = mutableListOf<MixedAdCachePool>()
        // 混合广告池中，可以通过 广告类型的枚举来获取对应的缓存池
        val adCachePools = if (mainTypeMap.isNotEmpty()) {
            // 获取缓存池综合
            findAdCacheMapByExposePos(exposePos)?.also { adCachePools ->
                for ((adType, groupSecondTypes) in mainTypeMap) {
                    val adCachePool = adCachePools[adType]
                    if (adCachePool != null) {
                        lockedPools.add(adCachePool)
                        // A null entry routes the pool to main-type-only matching; a list routes
                        // it to second-type matching. The map has one entry per main type, so each
                        // pool is added once.
                        if (groupSecondTypes == null) {
                            mainTypePools.add(adCachePool)
                        } else {
                            secondTypePools.add(adCachePool)
                        }
                    }
                }

            } ?: return AdResult(
                null,
                Load.LoadCacheAdTypeIsNull
            )
        } else null

        ADLog.e(TAG, "getAd cachePools:$lockedPools, mainTypePools:$mainTypePools, secondTypePools:$secondTypePools")

        if (lockedPools.isEmpty()) {
            return AdResult(
                null,
                Load.NoFindCachePool
            )
        }

        // 锁定所有指定的缓存池
        // They are locked in the main types' order, so two callers never each hold a pool the
        // other waits for.
        lockedPools.sortedBy { it.adMainType }.forEach { it.lock.writeLock().lock() }

        // Write locks on every chosen pool are held from the emptiness checks through removal and
        // trimming. Other callers therefore cannot change these pools between filtering, sorting
        // and taking.
        try {
            if (lockedPools.isAllEmpty()) {
                return AdResult(
                    null,
                    Load.CachePoolIsEmpty
                )
            }

            // 1. 移除无效缓存
            lockedPools.removeInvalidCache(exposePos, cacheFilter)

            if (lockedPools.isAllEmpty()) {
                return AdResult(
                    null,
                    Load.PoolEmptyAfterRemoveInvalid
                )
            }

            // 2. 类型过滤
            val typeList = filterCacheAds(
                type,
                mainTypePools,
                secondTypePools,
                secondTypes,
                cacheFilter,
                exposePos
            )

            if (typeList.isEmpty()) {
                ADLog.e(TAG, "getAd   typeList is empty after typeFilter")
                return AdResult(
                    null,
                    Load.PoolEmptyAfterTypeFilter
                )
            }

            // 3. 暴露频控过滤
            CoreFactory.mixedFreqLimitManager?.filterByExposeFreq(typeList, exposePos)
            // filterByExposeFreq removes entries from typeList in place, so the list must stay
            // mutable and is checked for emptiness again.
            if (typeList.isEmpty()) {
                ADLog.e(TAG, "getAd   typeList is empty after filterByExposeFreq ")
                return AdResult(
                    null,
                    Load.PoolEmptyAfterFreqLimit
                )
            }

            // 4. 准备竞价日志
            val handler = BidLogHandler()
            handler.logStringBuilder.apply {
                append("adCount:${adCount}")
                append(", mainTypes:${mainTypes}")
                append(", secondTypes:${secondTypes}")
                append(System.lineSeparator())
            }
            // 5. 按照出价进行排序
            val sortedAds = sortAdsByBid(typeList, exposePos, handler)

            // 6. 已经排序好，获取中标广告
            val winningAds = takeWinningAds(sortedAds, adCombiner, adCount, exposePos, handler)
            // The error code tells whether the plain take or the combiner produced nothing.
            if (winningAds.isNullOrEmpty()) {
                ADLog.e(TAG, "getAd   win is empty")
                return AdResult(
                    null,
                    if (adCombiner == null) {
                        Load.PoolEmptyAfterTake
                    } else {
                        Load.PoolEmptyAfterAdCombiner
                    }
                )
            }

            // 7. 是否是合并返回
            val combine = winningAds.size > 1

            // 8. 标记曝光广告位
            sortedAds.forEach { ad ->
                ad.exposePos = exposePos
            }

            // 9. 标记中标成功相关
            winningAds.forEach {
                it.win = 1
                it.isCombine = combine
                // Each winner gets its own Bundle, copied from bidExtraParam or empty when it is
                // null, so bidExtraParam on a winner is never null.
                it.bidExtraParam = bidExtraParam?.let { extrParam ->
                    Bundle(extrParam)
                } ?: kotlin.run {
                    Bundle()
                }
            }

            // 10. 标记未中标的广告信息
            val loseAds = sortedAds.filter {
                // Losers are the sorted ads that are not in winningAds, compared with contains.
                !winningAds.contains(it)
            }

            // 11. 竞价通知并记录日志
            BiddingUtil.biddingResult(TAG, sortedAds, winningAds, loseAds, handler)

            // 12. 清理中标的广告数据
            winningAds.groupBy { it.adMainType }.forEach {
                val groupAds = it.value
                // adCachePools is non-null here. The first check guarantees mainTypeMap has at
                // least one entry, and a missing pool map has already returned.
                adCachePools!![it.key]?.remove(groupAds, exposePos)
            }

            // 13. 移除无效缓存，并进行数量超标处理
            lockedPools.removeInvalidCache(exposePos, cacheFilter)
            lockedPools.exceedCount(exposePos)

            // 上报中标结果
            TechEventManager.reportByPos(
                exposePos, "cache_bid_win", EventMsg(
                    "TAG" to TAG,
                    "size" to "返回数量: ${winningAds.size}"
                ).toString()
            )

            return AdResult(
                winningAds as List<T>,
                Load.Success
            )

        } finally {
            lockedPools.forEach { it.lock.writeLock().unlock() }
        }
    }

    /**
     * 对所有缓存池的广告按出价排序
     * @param vAdList 待排序的广告列表
     */
    private fun <T : IAdEntity> sortAdsByBid(
        vAdList: List<T>,
        posId: String?,
        handler: BidLogHandler
    ): List<T> {
        //步骤一 记录排序前的广告列表
        ADLog.i(TAG, "sort now")
        handler.logStringBuilder.append("排序前").append(System.lineSeparator())
        // 为每个广告添加竞价事件
        vAdList.forEachIndexed { index, ad ->
            ADLog.i(TAG, "排序前, index: ${index}, ad hash:${ad.adLoggerForCache()}")
            // Bid events from an earlier round are cleared first, so the log holds only this
            // round's ad_bid and later ad_win.
            ad.cleanBidEvents()
            ad.addBidEvent(BidEvent(ad, "ad_bid"))
            handler.logStringBuilder.append(ad.adLoggerForBid())
                .append(System.lineSeparator())
            // 记录最高价的广告
            if (handler.maxPriceAd != null) {
                // The comparison is strict, so among equal prices the first ad in list order stays
                // maxPriceAd.
                if (ad.price > handler.maxPriceAd!!.price) {
                    handler.maxPriceAd = ad
                }
            } else {
                handler.maxPriceAd = ad
            }
        }
        handler.logStringBuilder.append("最高价:${handler.maxPriceAd?.adLoggerForBid()}")
            .append(System.lineSeparator())
        //步骤二 按优先级从大到小排序
        val sortByDescList = vAdList.sortedWith(CacheAdComparator(vAdList, true))
        //步骤三 按广告优先级从大到小遍历
        handler.logStringBuilder.append("排序后").append(System.lineSeparator())
        sortByDescList.forEachIndexed { index, ad ->
            ADLog.i(TAG, "排序后, index: ${index}, ad hash:${ad.adLoggerForCache()}")
            handler.logStringBuilder.append(ad.adLoggerForBid())
                .append(System.lineSeparator())
        }
        TechEventManager.reportByPos(
            posId,
            "cache_sorted",
            EventMsg("TAG" to TAG).toString()
        )
        // The result is a fresh list in descending order from CacheAdComparator; vAdList itself is
        // left unsorted.
        return sortByDescList.toMutableList()
    }

    /**
     * 根据缓存过滤器和广告类型过滤缓存广告。
     * @param mainTypePools 类型池
     * @param filter 缓存过滤器，用于进一步筛选广告
     * @param posId 广告位ID
     * @return 过滤后的广告列表
     */
    private fun filterCacheAds(
        typeClass: Class<*>?,
        mainTypePools: List<MixedAdCachePool>,
        secondTypePools: List<MixedAdCachePool>,
        mainTypeList: List<AdSecondType>?,
        filter: ServiceLayerCacheFilter?,
        posId: String?
    ): MutableList<IAdEntity> {
        val filteredAds = mutableListOf<IAdEntity>()
        // 只匹配主类型： 按主类型过滤，只保证广告类型即可
        mainTypePools.forEach { pool ->
            pool.caches.forEach {
                // isAdUsable is false when typeClass is null, so a getAd call without a type
                // always ends with PoolEmptyAfterTypeFilter.
                if (isAdUsable(typeClass, it, filter)) {
                    filteredAds.add(it)
                }
            }
        }
        // 按次级类型：这里除了按照主类型过滤，广告复合主类型一致即可，同时还需要广告属于配置中广告次级类型中的一个
        secondTypePools.forEach { pool ->
            pool.caches.forEach {
                var matched = isAdUsable(typeClass, it, filter)
                if (matched && !mainTypeList.isNullOrEmpty()) {
                    matched = mainTypeList.contains(it.adSecondType)
                }
                if (matched) {
                    filteredAds.add(it)
                }
            }
        }

        // 过滤黑名单中的广告
        val adSourceBannedCfgMap =
            CoreFactory.strategyManager?.getPosStrategy(posId)?.normalCfg?.adSourceBannedCfgMap
        ADLog.i(TAG, "广告源屏蔽 配置是:$adSourceBannedCfgMap")
        if (adSourceBannedCfgMap != null) {
            CYUtil.removeIfAndLog(
                filteredAds,
                {
                    // An ad is dropped when its source's config lists its main type value in
                    // codeMergeTypeList or its codeId in codeList. For example, a config with
                    // codeList [a1] removes only ads whose codeId is a1.
                    val cfg = adSourceBannedCfgMap[it.adSource]
                    val isInMergeList = cfg?.codeMergeTypeList?.contains(it.adMainType.value) == true
                    isInMergeList || cfg?.codeList?.contains(it.codeId) == true
                }
            ) {
                ADLog.i(TAG, "广告源屏蔽 过滤掉了:${it.adLoggerForCache()}")
            }
        }
        TechEventManager.reportByPos(
            posId, "cache_type_filter",
            EventMsg("TAG" to TAG, "type" to "${typeClass}", "size" to "${filteredAds.size}").toString()
        )
        return filteredAds
    }

    /**
     * 根据类型、广告状态和过滤器判断广告是否可用。
     * @param type 广告类型类，用于判断广告的类型是否匹配
     * @param ad 当前广告对象
     * @param filter 广告过滤器，用于进一步过滤广告
     * @return 如果广告可用且未被过滤，则返回true，否则返回false
     */
    private fun isAdUsable(
        type: Class<*>?,
        ad: IAdEntity,
        filter: ServiceLayerCacheFilter?
    ) = type?.isAssignableFrom(ad::class.java) == true &&
            ad.isAdReady &&
            filter?.skipAd(ad) != true


    // 向广告池添加广告
    private fun putAdToPool(
        cachePool: MutableMap<AdMainType, MixedAdCachePool>,
        enterPos: String,
        type: AdMainType,
        ads: List<IAdEntity>
    ): Boolean {
        // Gives false when the map has no pool for this type.
        return cachePool[type]?.putAd(enterPos, ads) ?: false
    }

    /**
     * 将多个广告（包括混合广告）添加到缓存池
     * @param enterPos 广告聚合位 只是提供一个逻辑拿到缓存池的辅助作用
     * @param adList 提供的原始广告
     */
    override fun putAd(
        enterPos: String?,
        adList: List<IAdEntity>
    ): Boolean {
        ADLog.i(TAG, "putAd enterPos:$enterPos, adList:$adList")
        // 步骤一 根据广告位获取缓存池
        var putSuccess = false
        // enterPos is non-null inside this block because a null or blank position returns no pool
        // map.
        findAdCacheMapByExposePos(enterPos)?.let { cachePool ->
            adList.groupBy { it.adMainType }.forEach { typeGroup ->
                putSuccess = putSuccess or putAdToPool(
                    cachePool,
                    enterPos!!,
                    typeGroup.key,
                    typeGroup.value
                )
            }
        }
        return putSuccess
    }


    /**
     * 取走中标广告
     * @param sortedList 已排序好过滤出的广告列表（出价从高到低）
     * @param adCombiner 高阶函数：广告筛选器
     * @param adCount 广告数量
     * @param posId 广告位id
     * @return 中标广告集合
     */
    private fun <T : IAdEntity> takeWinningAds(
        sortedList: List<T>,
        adCombiner: AdCombiner?,
        adCount: Int,
        posId: String?,
        handler: BidLogHandler
    ): List<T>? {
        handler.logStringBuilder.append("take adCombiner:$adCombiner").append(System.lineSeparator())
        // Without a combiner, the first adCount ads in bid order win. For example, 5 sorted ads
        // with adCount 2 give the top two. An adCount of 0 gives an empty list, and a negative one
        // makes take throw IllegalArgumentException.
        val winAds = adCombiner?.combiner(sortedList, adCount) ?: sortedList.take(adCount)
        TechEventManager.reportByPos(
            posId,
            "cache_take",
            EventMsg(
                "TAG" to TAG,
                "size" to "${winAds.size}",
                "adCombiner" to "$adCombiner",
                "count" to "$adCount"
            ).toString()
        )
        // 记录中标广告
        winAds.forEachIndexed { index, ad ->
            ADLog.i(TAG, "胜出的广告 index:${index}, ad: ${ad.adLoggerForCache()}")
            ad.addBidEvent(BidEvent(ad, "ad_win"))
            handler.logStringBuilder.append("胜出的广告:${ad.adLoggerForBid()}").append(System.lineSeparator())
        }
        // The cast only checks that the result is a List; element types are not checked at
        // runtime.
        return winAds as? List<T>
    }

    /**
     * 将广告位未使用的广告全部推给另一个广告位
     * 逻辑：
     * 1. 获取 sourcePos 的缓存池
     * 2. 获取缓存的未使用的广告，并从源缓存池中移除这些广告
     * 3. 将这些广告存入目标缓存池（targetPos）
     */
    override fun moveRemainingAdsToCache(
        sourcePos: String,
        targetPos: String,
        mainTypes: List<AdMainType>?,
    ): Int {
        ADLog.i(TAG, "moveRemainingAdsToCache sourcePos:$sourcePos, targetPos:$targetPos, mainTypes:$mainTypes")

        // 1. 获取源缓存池
        val sourcePoolMap = findAdCacheMapByExposePos(sourcePos)
        if (sourcePoolMap == null) {
            ADLog.e(TAG, "moveRemainingAdsToCache sourcePoolMap is null")
            TechEventManager.reportByPos(
                sourcePos,
                "cache_move_fail",
                EventMsg(
                    "TAG" to TAG,
                    "reason" to "源缓存池不存在",
                    "sourcePos" to sourcePos,
                    "targetPos" to targetPos
                ).toString()
            )
            return 0
        }

        // 2. 获取目标缓存池
        val targetPoolMap = findAdCacheMapByExposePos(targetPos)
        if (targetPoolMap == null) {
            ADLog.e(TAG, "moveRemainingAdsToCache targetPoolMap is null")
            TechEventManager.reportByPos(
                sourcePos,
                "cache_move_fail",
                EventMsg(
                    "TAG" to TAG,
                    "reason" to "目标缓存池不存在",
                    "sourcePos" to sourcePos,
                    "targetPos" to targetPos
                ).toString()
            )
            return 0
        }

        // 3. 收集源缓存池中未使用的广告并从源缓存池移除
        val allRemainingAds = mutableListOf<IAdEntity>()
        // A null mainTypes means every main type; an empty list moves nothing.
        val typesToProcess = mainTypes ?: AdMainType.all.toList()

        // Source locks are released before any target lock is taken, so in between the ads exist
        // only in allRemainingAds. If both positions resolve to the same exposePosCache, source
        // and target are the same pools.
        typesToProcess.forEach { adType ->
            sourcePoolMap[adType]?.let { sourcePool ->
                // 获取写锁
                sourcePool.lock.writeLock().lock()
                try {
                    // 收集该类型的所有广告
                    val ads = sourcePool.caches.toList()
                    // The contents are copied before clear, so the moved ads survive emptying the
                    // source.
                    allRemainingAds.addAll(ads)

                    // 从源缓存池移除这些广告
                    sourcePool.caches.clear()

                    ADLog.i(TAG, "moveRemainingAdsToCache removed ${ads.size} ads from source pool $adType")
                } finally {
                    sourcePool.lock.writeLock().unlock()
                }
            }
        }

        if (allRemainingAds.isEmpty()) {
            ADLog.i(TAG, "moveRemainingAdsToCache no ads to move")
            return 0
        }

        ADLog.i(TAG, "moveRemainingAdsToCache collected ${allRemainingAds.size} ads to move")

        // 4. 按广告类型分组并向目标缓存池添加广告
        var totalMovedCount = 0
        allRemainingAds.groupBy { it.adMainType }.forEach { (adType, ads) ->
            targetPoolMap[adType]?.let { targetPool ->
                // 获取写锁
                targetPool.lock.writeLock().lock()
                try {
                    // 清理目标池的过期缓存
                    targetPool.removeInvalidCache(targetPos, true)

                    // 将广告标记为缓存广告并添加到目标池
                    ads.forEach { ad ->
                        ad.cache = 1
                        targetPool.caches.add(ad)
                        // Only ads that found a target pool for their main type are counted.
                        totalMovedCount++
                        ADLog.i(TAG, "moveRemainingAdsToCache moved ad: ${ad.adLoggerForCache()}")
                    }

                    // 处理超标
                    targetPool.exceedCount(targetPos)
                } finally {
                    targetPool.lock.writeLock().unlock()
                }
            }
        }

        ADLog.i(TAG, "moveRemainingAdsToCache completed, moved $totalMovedCount ads")
        TechEventManager.reportByPos(
            sourcePos,
            "cache_move_success",
            EventMsg(
                "TAG" to TAG,
                "sourcePos" to sourcePos,
                "targetPos" to targetPos,
                "movedCount" to "$totalMovedCount"
            ).toString()
        )
        return totalMovedCount
    }

}
