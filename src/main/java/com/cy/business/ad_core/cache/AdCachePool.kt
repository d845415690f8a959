package com.cy.business.ad_core.cache

import android.os.Bundle
import android.os.SystemClock
import com.cy.business.ad_core.cache.sorter.CacheAdComparator
import com.cy.business.ad_core.cache.sorter.ExceedCountComparator
import com.cy.business.ad_core.cache.sorter.NormalAdComparator
import com.cy.business.ad_core.load.BiddingUtil
import com.cy.common.base.bean.AdResult
import com.cy.common.base.cache.AdCombiner
import com.cy.common.base.cache.IAdCachePool
import com.cy.common.base.cache.ServiceLayerCacheFilter
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.SDK
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.manager.FreqManager
import com.cy.common.base.tech.TechEventManager
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import java.util.concurrent.TimeUnit

/**
 * 广告缓存池
 */
data class AdCachePool(var adPos: String, var poolType: String?) : IAdCachePool {

    /**
     * The identity hash tells apart pools with the same position and type. The tag is built once,
     * so later changes to adPos or poolType do not show in it.
     */
    private val logTag = "AdCachePool#${poolType}#${adPos}@${CYUtil.hashCodeHexFormat(this)}"


    /**
     * 池子中的广告
     */
    private var ads = mutableListOf<IAdEntity>()

    /**
     * 入池时需要按 requestId 去重的广告平台
     */
    private val cacheSources = setOf(SDK.CSJ.source)

    /**
     * 移除超出容量的广告
     *
     * [ads]中的广告按照 ExceedCountComparator 排序，然后取前[getPoolCapacity]个，剩余的就是要移除的广告
     */
    private fun trimExceedCount(){
        ADLog.i(logTag, "exceedCount   当前size:${ads.size}，maxCount: ${getPoolCapacity()}")
        val moveCnt = ads.size - getPoolCapacity()
        if (moveCnt > 0){
            // Only the first getPoolCapacity() ads in ExceedCountComparator order are kept. For
            // example, 7 ads with capacity 5 give moveCnt 2, and the last two after sorting are
            // dropped. With no strategy the capacity is 0, so every ad is removed.
            ads.sortedWith(ExceedCountComparator()).take(getPoolCapacity()).apply {
                forEach {ad->
                    ADLog.i(logTag, "exceedCount   容量修正，剩余的广告: ${IAdEntity.adLogger(ad)}")
                }
                ads = this.toMutableList()
            }
            TechEventManager.reportByPos(adPos, "cache_pool_size_remove", EventMsg("TAG" to logTag, "reason" to  "容量修正 移除的广告size:$moveCnt").toString())
        }else{
            TechEventManager.reportByPos(adPos, "cache_pool_size_remove", EventMsg("TAG" to logTag, "reason" to "容量修正 不需要移除广告").toString())
        }
    }

    /**
     * 检查新增的广告实例在缓存池中是否已存在，若已存在则需进行移除操作
     */
    private fun removeByRequestId(newAdList: List<IAdEntity>) {
        // Only sources in cacheSources get a "source;requestId" key. Ads from other sources are
        // never deduplicated.
        val newAdSet = newAdList
                .mapNotNull { if(cacheSources.contains(it.adSource)) "${it.adSource};${it.sdkRequestId}" else null }
                .toSet()

        ADLog.i(logTag, "cache_check_requestId   本次新增需要检查的requestId:$newAdSet")
        if (newAdSet.isEmpty()) return

        CYUtil.removeIfAndLog(ads,{
            cacheSources.contains(it.adSource) && newAdSet.contains("${it.adSource};${it.sdkRequestId}")
        },{
            TechEventManager.reportByPos(adPos, "cache_check_requestId", EventMsg("TAG" to logTag, "ad" to IAdEntity.adLogger(it)).toString())
        })
    }

    /**
     * 获取缓存时长
     */
    private fun getCacheMinutes(adEntity: IAdEntity): Long {
        // The first cacheTimeCfg entry whose source matches wins. With no match or no strategy the
        // result is 0, which removeInvalidCacheAd treats as having no expiry.
        CoreFactory.strategyManager?.getPosStrategy(poolType)?.normalCfg?.cacheTimeCfg?.let {
            it.forEach { sdkCache ->
                if (adEntity.adSource == sdkCache.source) {
                    return sdkCache.expireMins.apply {
                        ADLog.i(logTag, "getCacheMin   缓存时间=$this 分钟")
                    }
                }
            }
        }
        ADLog.i(logTag, "getCacheMin   缓存时间: 0 ")
        return 0L
    }

    /**
     * 获取缓存池可容纳的广告数量
     */
    private fun getPoolCapacity(): Int {
        val capacity = CoreFactory.strategyManager?.getPosStrategy(poolType)?.normalCfg?.cachePoolNumber ?: 0
        ADLog.i(logTag, "缓存池容量上限   $capacity")
        return capacity
    }

    /**
     * 是否开启缓存池
     */
    private fun isCachePoolEnabled(): Boolean {
        // A missing strategy or setting counts as enabled. Once the setting is present, only the
        // exact string "YES" enables the pool.
        val enabled = "YES" == (CoreFactory.strategyManager?.getPosStrategy(poolType)?.normalCfg?.isCachePool ?:
        "YES")

        ADLog.i(logTag, "$ 是否支持缓存池：$enabled")
        return enabled
    }

    /**
     * 移除无效的缓存广告
     */
    private fun removeInvalidCacheAd(cacheFilter: ServiceLayerCacheFilter?) {
        val current = SystemClock.elapsedRealtime()
        // Checks run in this order: self-invalid, then the service filter, then expiry. The first
        // one that matches removes the ad.
        CYUtil.removeIfAndLog(ads, filterOutFun@{
            it.isInvalidBySelf().let { (isInvalid, reason) ->
                if (isInvalid) {
                    TechEventManager.reportByPos(adPos, "cache_bid_fail_isInvalidBySelf", EventMsg("TAG" to logTag, "ad" to IAdEntity.adLogger(it), "reason" to reason).toString())
                    return@filterOutFun true
                }
            }

            cacheFilter?.apply {
                if (cacheFilter.filterOut(it)) return@filterOutFun true
            }
            // Ads with no cache time never expire by clock. They leave the pool only once bid is
            // 1.
            if (it.cacheMins <=0L){//不需要过期时间的广告
                return@filterOutFun  it.bid == 1
            }
            //常规广告按照规则移除
            current >= it.expirationTimestamp
        }, {
            ADLog.i(logTag, "removeInvalidCacheAd   移除无效的广告${IAdEntity.adLogger(it)}")
            TechEventManager.reportByPos(adPos, "cache_check_expired", EventMsg("TAG" to logTag, "ad" to IAdEntity.adLogger(it)).toString())
        }
        )
    }


    /**
     * 返回缓存池内第一条广告的价格。
     */
    @Synchronized
    override fun firstAdPriceInPool(cacheFilter: ServiceLayerCacheFilter?): Double {
        ADLog.i(logTag, "firstAdPriceInPool   ")
        removeInvalidCacheAd(cacheFilter)
        var priceInFirstAd = 0.0
        if (ads.isEmpty()) {
            ADLog.e(logTag, "firstAdPriceInPool     list is empty,price is 0")
            return priceInFirstAd
        }
        //排序

        ads.forEachIndexed(){i,it->
            ADLog.i(logTag, "排序前, index: $i, price: \n ${IAdEntity.adLogger(it)}")
        }
        // The stored pool order is replaced here, so this query also re-sorts the pool.
        ads = ads.sortedWith(NormalAdComparator()).toMutableList()

        ads.forEachIndexed(){i,it->
            ADLog.i(logTag, "排序后, index: $i, price: \n ${IAdEntity.adLogger(it)}")
        }
        // Skipped ads stay in the pool. The price comes from the first ad this service may bid
        // with, or 0.0 when there is none.
        val price = ads.firstOrNull {
            cacheFilter == null || !cacheFilter.skipAd(it) //过滤掉不能参与本次service竞价的广告
        }?.price
        ADLog.i(logTag, "firstAdPriceInPool     price: $price")
        priceInFirstAd = price ?: 0.0
        return priceInFirstAd
    }

    /***
     * 缓存池内按照 CacheAdComparator 的规则进行排序
     */
    private fun sortAds() {
        ADLog.i(logTag, "sort now")
        ads.forEachIndexed(){i,it->
            ADLog.i(logTag, "排序前, index: $i, ad: \n ${IAdEntity.adLogger(it)}")
        }
        // sortedWith works on a copy, so the comparator is given the pool as it was before
        // sorting.
        ads.sortedWith(CacheAdComparator(ads,true)).apply {
            ads = toMutableList()
            forEachIndexed(){i,it->
                ADLog.i(logTag, "排序后, index: $i, ad:  \n ${IAdEntity.adLogger(it)}")
            }
            TechEventManager.reportByPos(adPos, "cache_sorted", EventMsg("TAG" to logTag).toString())
        }
    }

    /**
     * 返回指定类型的广告
     */
    @Synchronized
    override fun <T : IAdEntity> getAd(exposePos: String?, type: Class<*>?, count: Int, adCombiner: AdCombiner?, cacheFilter: ServiceLayerCacheFilter?,bidExtraParam: Bundle?): AdResult<T>? {
        ADLog.i(logTag, "get ad: type -> $type, pool size:${ads.size}")
        TechEventManager.reportByPos(exposePos, "cache_bid_start", EventMsg("TAG" to logTag, "type" to "$type", "count" to "$count", "adCombiner" to "$adCombiner").toString())
        // This is checked before invalid ads are removed, so an empty pool and a pool emptied by
        // removal report different errors.
        if (ads.isEmpty()) return AdResult(null, CYError.Load.CachePoolIsEmpty)

        removeInvalidCacheAd(cacheFilter)
        if (ads.isEmpty()) return AdResult(null,CYError.Load.PoolEmptyAfterRemoveInvalid)

        //按规则进行排序
        sortAds()

        val typeList = filterByType<T>(type)//按流量类型进行过滤
        val freqList = FreqManager.filterByExposeFreq(typeList,adPos,exposePos)//按频次进行过滤

        if (freqList.isEmpty()) {
            ADLog.e(logTag, "AdCachePool#getAd   typeList is empty")
            return AdResult(null,CYError.Load.PoolEmptyAfterTypeFilter)
        }
        val win: List<T>? = takeAds<T>(freqList,adCombiner,count)

        if (win.isNullOrEmpty()) {//没有过滤到广告。
            ADLog.e(logTag, "AdCachePool#getAd   win is empty")
            return AdResult(null, if(adCombiner == null) CYError.Load.PoolEmptyAfterTake else CYError.Load.PoolEmptyAfterAdCombiner)
        }

        val isCombine = win.size > 1
        // Every ad, losers included, gets the exposure position before the bidding result is
        // reported.
        ads.forEach { it.exposePos = exposePos }
        win.forEach() {
            it.win = 1
            it.isCombine = isCombine
            // Each winner gets its own Bundle copy, so a change on one ad reaches neither the
            // others nor the caller's bundle.
            it.bidExtraParam = if (bidExtraParam == null) Bundle() else Bundle(bidExtraParam)
        }

        val lossAds = ads.filterNot { win.contains(it) }
        // s holds the full list before the winners leave, because the bidding report needs all
        // candidates.
        val s = ads
        ads = lossAds.toMutableList()
        BiddingUtil.biddingResult(logTag,s, win, lossAds, null)

        // This runs without the service filter, so only self-invalid ads, expired ads and
        // no-expiry ads with bid 1 are dropped.
        removeInvalidCacheAd(cacheFilter = null)

        // Trimming runs only after winners leave, so it never takes away an ad that was just
        // returned.
        trimExceedCount()

        ads.forEach { ADLog.i(logTag, "getAd   池子剩余的广告: ${IAdEntity.adLogger(it)}") }

        TechEventManager.reportByPos(exposePos, "cache_bid_win", EventMsg("TAG" to logTag,"size" to "返回数量: ${win.size}").toString())
        return AdResult(win,CYError.Load.Success)
    }



    private fun <T : IAdEntity> takeAds(
        typeList:List<T>,
        adCombiner: AdCombiner?,count:Int
    ): List<T>? {
        // With no combiner, the first count ads in sorted order are taken. A count of 0 or less
        // yields an empty result.
        val win = adCombiner?.combiner(typeList,count) ?: typeList.take(count)
        TechEventManager.reportByPos(adPos, "cache_take", EventMsg("TAG" to logTag, "size" to "${win.size}", "adCombiner" to "$adCombiner","count" to "$count").toString())
        return win as? List<T>
    }


    /**
     * 缓存池中是否有可用的广告
     */
    @Synchronized
    override fun hasAdInPool(cacheFilter: ServiceLayerCacheFilter?): Boolean {
        ADLog.i(logTag, "hasAdInPool   1")
        removeInvalidCacheAd(cacheFilter)
        val hasAd =
                if (cacheFilter != null) ads.filter{
                    !cacheFilter.skipAd(it)
                }.isNotEmpty()
                else
                    ads.isNotEmpty()

        ADLog.i(logTag, "hasAdInPool:$hasAd")
        return hasAd
    }

    /**
     * 缓存池中是否有价格不低于 price 的广告
     */
    @Synchronized
    override fun hasExpensiveAd(price: Int, cacheFilter: ServiceLayerCacheFilter?): Boolean {

        // A non-positive price returns before any removal, so the pool is left untouched.
        if (price <= 0) {
            ADLog.i(logTag, "hasExpensiveAd   directPrice: $price <=0")
            return false
        }

        removeInvalidCacheAd(cacheFilter)

        // Any ad at or above the price counts. Pool order and skipAd are not considered.
        ads.forEach {
            if (it.price >= price) {
                ADLog.i(logTag, "hasExpensiveAd   adPrice:${it.price} >= directPrice:$price")
                return true
            }
        }

        ADLog.i(logTag, "hasExpensiveAd   No expensive ad in pool!!")
        return false
    }

    /**
     * 按类型过滤出已就绪的广告
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : IAdEntity> filterByType(type: Class<*>?): List<T> {
        val typeList = ads.filter {
            // A null type matches nothing. Ads must also report themselves ready.
            type != null && type.isAssignableFrom(it.javaClass) && it.isAdReady()
        }
        TechEventManager.reportByPos(adPos, "cache_type_filter", EventMsg("TAG" to logTag, "type" to "$type", "size" to "${typeList.size}").toString())

        return typeList as List<T>
    }


    @Synchronized
    override fun putAd(adList: List<IAdEntity>): Boolean {
        ADLog.i(logTag, "putAd   adList.size():${adList.size}")

        // When the pool is disabled the whole list is rejected and no cache fields are set.
        if (!isCachePoolEnabled()) return false

        // One timestamp serves the whole batch, so all its ads share an entry time.
        val current = SystemClock.elapsedRealtime()
        removeInvalidCacheAd(null)

        //移除池中与待入池广告 requestId 重复的广告
        removeByRequestId(adList)

        //赋值后再加入池子
        adList.forEach {
            it.cache = 1

            it.enterPoolTimeStamp = current
            // cacheMins 30 gives an expirationTimestamp of current + 1,800,000 ms. Ads not needing
            // the pool get 0 and never expire by clock.
            it.cacheMins = if (it.needEnterCachePool) getCacheMinutes(it) else  0L
            it.expirationTimestamp = current + TimeUnit.MINUTES.toMillis(it.cacheMins)
            ADLog.i(logTag, "putAd   ad:\n ${IAdEntity.adLogger(it)}")

        }

        // Old ads with a matching key were removed first, so the new ones replace them. Duplicates
        // within adList itself are all added.
        ads.addAll(adList)
        ADLog.i(logTag, "putAd    finish,pool now size:${ads.size}, new size:${adList.size}")
        return true

    }

}
