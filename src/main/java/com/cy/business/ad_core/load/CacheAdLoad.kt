package com.cy.business.ad_core.load

import com.cy.business.ad_core.cache.sorter.CacheAdComparator
import com.cy.business.ad_core.tools.TestToolsInit
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.AdRequestDispatcher
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.IAdLoad
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.taskflow.ITask
import com.cy.common.base.taskflow.TaskResult
import com.cy.common.base.util.OneCSExcHandler
import com.cy.common.mixed.FUrlReporter
import com.cy.library.logger.ADLog
import com.cy.library.persistence.TypeReference
import com.cy.library.util.CYUtil
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One load of a position by its LoadMode: it checks the request, runs one fetcher per schedule of
 * the position's request strategy in an [AdFlow], puts what the flow fetched in the cache where
 * the mode says so, and answers the listener once, on the main thread, with ads or an error. The
 * request and its answer are reported, and so is each network request of the flow.
 *
 * T is the ad type the listener gets; CB is the listener (an IAdLoadListener or an
 * ISplashAdListener).
 */
abstract class CacheAdLoad<T : IAdEntity, CB : Any> : IAdLoad<List<T>, CB> {

    lateinit var flowLoadParam: FlowLoadParam
    lateinit var loadListener: CB

    @get:JvmName("loadTag")
    val TAG: String by lazy { "${javaClass.simpleName}@${CYUtil.hashCodeHexFormat(this)}" }

    fun getTAG(): String = TAG

    open val supportLoadModes: Set<LoadMode> = setOf(
        LoadMode.LoadToReturn,
        LoadMode.LoadToCache,
        LoadMode.LoadToCacheToReturn,
        LoadMode.LoadFromCacheOnly,
        LoadMode.GetCacheOrLoadToCacheTryReturn,
    )

    private var adFlow: AdFlow? = null
    private val loadScope = CoroutineScope(SupervisorJob() + AdRequestDispatcher.dispatcher + OneCSExcHandler("CacheAdLoad"))

    /** The class of T, read from the subclass's type arguments: the cache hands out only ads of it. */
    private val adClass: Class<*> by lazy {
        (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
            ?.let { TypeReference.getClass(it) } ?: IAdEntity::class.java
    }

    abstract fun createAdLoader(adSource: String?, mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<T>>?

    open fun createAdFlow(): AdFlow = AdFlow(flowLoadParam, adFlowCallback(this))

    fun adFlowCallback(load: CacheAdLoad<T, CB>): AdFlow.Callback = AdFlow.Callback { load.createTasks() }

    /** Checks the request before anything loads; a failed check has answered the listener. */
    open fun validateParams(adPos: String): Boolean = true

    override fun loadAd(flowLoadParam: FlowLoadParam?, listener: CB?) {
        if (listener == null) {
            ADLog.e(TAG, "loadAd, ${CYError.Load.LoadListenerInvalid}")
            return
        }
        loadListener = listener
        if (flowLoadParam == null) {
            notifyFail(CYError.Load.LoadParamIsNull)
            return
        }
        this.flowLoadParam = flowLoadParam
        val adPos = flowLoadParam.requestPos
        if (adPos.isBlank()) {
            notifyFail(CYError.Load.AdPosIsNull)
            return
        }
        if (flowLoadParam.loadMode !in supportLoadModes) {
            notifyFail(CYError.Load.LoadModeError)
            return
        }
        flowLoadParam.requestPosCfg = CoreFactory.getStrategyManager()?.getPosStrategy(adPos)
        if (flowLoadParam.flowTimeoutMills <= 0) {
            flowLoadParam.requestPosCfg?.normalCfg?.slotAdTimeoutSecs?.takeIf { it > 0 }?.let {
                flowLoadParam.flowTimeoutMills = it * 1000L
            }
        }
        if (!validateParams(adPos)) {
            return
        }
        ADLog.i(TAG, "loadAd, $flowLoadParam")
        FUrlReporter.reportAdSlotReq(flowLoadParam)
        loadScope.launch { load() }
    }

    private suspend fun load() {
        if (handleCacheFirst()) {
            FUrlReporter.reportAdSlotResp(flowLoadParam)
            return
        }
        if (flowLoadParam.loadMode.isA(LoadMode.LoadFromCacheOnly)) {
            failTo(CYError.Load.LoadFromCacheOnlyCacheNull)
            return
        }
        val flow = createAdFlow()
        adFlow = flow
        if (!flow.assembleTasks()) {
            val hasStrategy = !CoreFactory.getStrategyManager()?.getRequestStrategy(flowLoadParam.requestPos).isNullOrEmpty()
            failTo(if (hasStrategy) CYError.Load.TaskListIsNull else CYError.Load.RequestStrategyIsNull)
            return
        }
        flow.execute(loadScope, { from, results -> onFlowCompleted(from, results) }) { results ->
            // A task that succeeds after the answer: its ads go to the cache where the mode keeps them.
            if (flowLoadParam.loadMode.isPutCache) {
                putToCache(results.flatMap { it.data.orEmpty() })
            }
        }
    }

    private suspend fun onFlowCompleted(from: String, results: List<TaskResult<List<IAdEntity>>>?) {
        // Each request's events: its ad_req, and its ad_resp or ad_req_fail.
        adFlow?.allTaskV2?.filterIsInstance<AdLoaderTask<*>>()?.forEach { FUrlReporter.reportRequestFlowResult(listOf(it.loadParam)) }
        @Suppress("UNCHECKED_CAST")
        val ads = results.orEmpty().flatMap { it.data.orEmpty() } as List<T>
        val timedOut = from == "onFlowTimeOut" || from == "onTimeOut"
        val mode = flowLoadParam.loadMode
        ADLog.i(TAG, "onFlowCompleted, from:$from, mode:$mode, ads:${ads.size}")
        if (mode.isA(LoadMode.LoadToReturn)) {
            val given = ads.filterNot { flowLoadParam.cacheFilter?.skipAd(it) == true }
            if (given.isEmpty()) {
                failTo(if (timedOut) CYError.Load.TimeoutNoFill else CYError.Load.NoFill)
            } else {
                answer(given.sortedWith(CacheAdComparator(given, true)).take(flowLoadParam.loadCount.coerceAtLeast(1)))
            }
            return
        }
        if (ads.isNotEmpty()) {
            putToCache(ads)
        }
        if (mode.isA(LoadMode.LoadToCache)) {
            if (ads.isEmpty()) {
                failTo(if (timedOut) CYError.Load.TimeoutNoFill else CYError.Load.NoFill)
            } else {
                successTo(emptyList())
            }
            return
        }
        val cached = takeFromCache()
        when {
            !cached.isNullOrEmpty() -> answer(cached)
            ads.isNotEmpty() -> failTo(CYError.Load.FillButCacheNull)
            timedOut -> failTo(CYError.Load.TimeoutNoFillAndCacheNull)
            else -> failTo(CYError.Load.NoFillAndCacheNull)
        }
    }

    /**
     * Answers from the cache before loading: GetCacheOrLoadToCacheTryReturn and LoadFromCacheOnly
     * take cached ads where there are some. True when the listener has been answered.
     */
    open suspend fun handleCacheFirst(): Boolean {
        val mode = flowLoadParam.loadMode
        if (mode.isNot(LoadMode.GetCacheOrLoadToCacheTryReturn) && mode.isNot(LoadMode.LoadFromCacheOnly)) {
            return false
        }
        val cached = takeFromCache()
        if (cached.isNullOrEmpty()) {
            return false
        }
        successTo(cached)
        return true
    }

    open suspend fun successTo(c: List<T>) {
        withContext(Dispatchers.Main) {
            flowLoadParam.hasReturnAd = true
            @Suppress("UNCHECKED_CAST")
            when (val listener = loadListener) {
                is IAdLoadListener<*> -> (listener as IAdLoadListener<List<T>>).onAdFetched(c)
                is ISplashAdListener -> listener.onAdFetched(c)
            }
        }
    }

    /** The flow's ads answer the caller's request. */
    private suspend fun answer(c: List<T>) {
        FUrlReporter.reportAdSlotResp(flowLoadParam)
        successTo(c)
    }

    private suspend fun failTo(error: CYError) {
        FUrlReporter.reportAdSlotReqFail(flowLoadParam, error)
        withContext(Dispatchers.Main) { notifyFail(error) }
    }

    private fun notifyFail(error: CYError) {
        ADLog.w(TAG, "fail, $error")
        when (val listener = loadListener) {
            is IAdLoadListener<*> -> listener.onFail(error)
            is ISplashAdListener -> listener.onFail(error)
        }
    }

    /** The fetcher's parameters of one schedule. */
    protected open fun createFetcherLoadParam(schedule: AdPosRuleData, index: Int): FetcherLoadParam =
        FetcherLoadParam(flowLoadParam, schedule, codeIdLoadSeq = index)

    /** Whether the schedule may be requested now. */
    protected open fun isScheduleAllowed(loadParam: FetcherLoadParam): Boolean = true

    protected open fun putToCache(ads: List<IAdEntity>): Boolean =
        CoreFactory.getAdCacheManager()?.putAd(flowLoadParam.requestPos, ads) ?: false

    protected open fun takeFromCache(): List<T>? =
        CoreFactory.getAdCacheManager()?.getAd<T>(
            flowLoadParam.requestPos,
            flowLoadParam.expectExposePos,
            flowLoadParam.loadCount,
            flowLoadParam.adCombiner,
            adClass,
            flowLoadParam.cacheFilter,
            flowLoadParam.extraParam,
        )?.result

    /**
     * One task per schedule of the request strategy that is valid now and not banned in the test
     * tools, for the sources a provider can load.
     */
    private fun createTasks(): List<ITask<List<IAdEntity>>> {
        val rules = CoreFactory.getStrategyManager()?.getRequestStrategy(flowLoadParam.requestPos).orEmpty()
        val schedules = rules.filter { it.priority >= 0 && it.isValid }
            .flatMap { it.strategies.orEmpty() }
            .filter { it.isTimeValid() && !TestToolsInit.isScheduleBaned(flowLoadParam.requestPos, it) }
        return schedules.mapIndexedNotNull { index, schedule ->
            val param = createFetcherLoadParam(schedule, index)
            param.requestStrategyFlow = rules.toMutableList()
            param.putAdToCacheFun = { _, ads -> putToCache(ads) }
            if (!isScheduleAllowed(param)) {
                return@mapIndexedNotNull null
            }
            val fetcher = createAdLoader(schedule.source, schedule.mixAdType, param)
            if (fetcher == null) {
                ADLog.w(TAG, "createTasks, no fetcher for $schedule")
                return@mapIndexedNotNull null
            }
            AdLoaderTask<List<IAdEntity>>(fetcher, param).also { it.initParam() }
        }
    }

    override fun onTimeOut() {
        adFlow?.onTimeOut()
    }

    override fun onDestroy() {
        adFlow?.cancel()
        loadScope.cancel()
    }
}
