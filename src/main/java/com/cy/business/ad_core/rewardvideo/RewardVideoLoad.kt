package com.cy.business.ad_core.rewardvideo

import com.cy.business.ad_core.load.AdFlow
import com.cy.business.ad_core.load.AdLoaderTask
import com.cy.business.ad_core.load.CacheAdLoad
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdResult
import com.cy.common.base.bean.SlotCfg
import com.cy.common.base.cache.IAdCachePool
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.common.base.taskflow.ITask
import com.cy.library.logger.ADLog

/**
 * 广告位流程类 RewardVideoLoad#= AdFlow
 *
 * 一个广告位的加载 对应的槽位信息。
 */

class RewardVideoLoad :
    CacheAdLoad<IRewardEntity, IAdLoadListener<List<IRewardEntity>>>() {

    /**
     * LoadFromCacheOnly is not among the supported modes here.
     */
    override val supportLoadModes: Set<LoadMode> = setOf(
        LoadMode.LoadToCache,
        LoadMode.LoadToCacheToReturn,
        LoadMode.GetCacheOrLoadToCacheTryReturn
    )

    override fun createAdFlow(): AdFlow {
        return object : AdFlow(flowLoadParam, adFlowCallback(this)) {
            val filterKey = "RewardVideoFilter"
            val filteredMixAdTypes = mutableSetOf<String>()

            /**
             * When loadRewardSp is set, a successful video task stops the flow at this level.
             * Successful tasks of other mix types only add their type to a filter, and the flow
             * goes on.
             */
            override suspend fun innerPriorityControlImpl(): Boolean {
                if (this@RewardVideoLoad.flowLoadParam.loadRewardSp.not()) {
                    return super.innerPriorityControlImpl()
                }
                // With no successful task there is nothing to judge, so the flow carries on.
                if (successTasks().isEmpty()) {
                    ADLog.w(getTAG(), "Priority isStopAtNowLevel--> successTaskList isEmpty")
                    return false
                }

                //若是视频类型，则只要有一个成功就返回成功
                for (task in successTasks()) {
                    if (task is AdLoaderTask) {
                        val loadParam = task.loadParam
                        // Only successful tasks that ask to stop the flow are judged here; the
                        // rest are skipped.
                        if (task.needStopFlow()) {
                            val mixAdType = loadParam.mixAdType
                            if (RewardVideoType.isVideo(loadParam.mixAdType)) {
                                ADLog.w(
                                    getTAG(),
                                    "Priority isStopAtNowLevel-->isVideo need stop!!: mixAdType:" + mixAdType
                                )
                                return true
                            } else {
                                filteredMixAdTypes.add(mixAdType)
                                ADLog.w(
                                    getTAG(),
                                    "Priority isStopAtNowLevel-->isNotVideo no stop!!: add taskFilter mixAdType:" + mixAdType
                                )
                            }
                        }
                    }
                }

                // Returning true filters a task out. Tasks that are not AdLoaderTask are always
                // kept.
                val filterFun: (ITask<List<IAdEntity>>) -> Boolean = {
                    if (it is AdLoaderTask) {
                        val mixType = it.loadParam.mixAdType
                        val result = filteredMixAdTypes.contains(mixType)
                        ADLog.w(getTAG(), "filterFun 过滤掉?-->$result, mixType:$mixType")
                        result
                    } else {
                        ADLog.w(getTAG(), "filterFun 不过滤")
                        false
                    }
                }
                // The filter is stored under one fixed key, so a later call replaces it.
                // filteredMixAdTypes lives on this flow object, so the types gathered in earlier
                // calls stay filtered.
                filterMap()[filterKey] = filterFun

                ADLog.w(getTAG(), "Priority isStopAtNowLevel--> successTaskList all not stop")
                return false
            }
        }
    }

    override fun createAdLoader(
        adSource: String?,
        mixAdType: String?,
        loadParam: FetcherLoadParam
    ): IAdFetcher<List<IRewardEntity>>? {
        return SDKProviderManager.instance.getRewardVideoLoader(adSource, mixAdType, loadParam)
    }

    /**
     * 缓存池中有高价广告时，优先直接从缓存返回
     */
    override suspend fun handleCacheFirst(): Boolean {
        // Plain cache filling, or no ad above the direct price, falls back to the base cache
        // handling.
        if (LoadMode.LoadToCache == flowLoadParam.loadMode
            || !hasExpensiveAd(flowLoadParam)
        ) {
            return super.handleCacheFirst()
        }
        //先在当前缓存池中查数据
        val result: AdResult<IRewardEntity>? =
            CoreFactory.instance.adCacheManager
                ?.getAd(
                    reqPos = flowLoadParam.requestPos,
                    exposePos = flowLoadParam.expectExposePos,
                    needCount = flowLoadParam.loadCount,
                    adCombiner = flowLoadParam.adCombiner,
                    type = IRewardEntity::class.java,
                    extraParams = flowLoadParam.extraParam,
                )
        val existList: List<IRewardEntity>? = result?.result

        // Only a non-empty cache result answers the request; null or empty reports no cache hit.
        if (!existList.isNullOrEmpty()) {
            successTo(existList)

            return true
        } else {
            return false
        }
    }


    /**
     * 按曝光位的直投价格判断请求位缓存池中是否有高价广告
     */
    fun hasExpensiveAd(param: FlowLoadParam): Boolean {
        // The price threshold comes from the expose position, but the pool it is checked against
        // belongs to the request position.
        val strategy: AdPosCfg? =
            CoreFactory.instance.strategyManager?.getPosStrategy(param.expectExposePos)
        val slotCfg: SlotCfg? = strategy?.normalCfg
        val directPrice: Number? = slotCfg?.directLoadECPMCent
        ADLog.i(
            getTAG(),
            "RewardVideoLoad#hasExpensiveAd   exposePos:" + param.expectExposePos + " ,directPrice:" + directPrice
        )
        directPrice?.let {
            val pool: IAdCachePool? =
                CoreFactory.instance.adCacheManager?.findAdCachePool(param.requestPos)
            if (pool != null) {
                //高单价的缓存
                val expensiveAd: Boolean = pool.hasExpensiveAd(it.toInt())
                ADLog.i(getTAG(), "RewardVideoLoad#hasExpensiveAd   $expensiveAd")
                return expensiveAd
            }

        }

        // A missing strategy, price or pool counts as having no expensive ad.
        return false
    }

}
