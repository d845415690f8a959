package com.cy.common.base.load.fetcher

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.ErrorCodeTimePeriod
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.event.EventMsg
import com.cy.common.base.event.RequestEvent
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.AdRequestDispatcher
import com.cy.common.base.load.IFlowLoadParam
import com.cy.common.base.load.LoadMode
import com.cy.common.base.manager.FreqManager
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.util.OneCSExcHandler
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.library.util.NetUtil
import com.cy.library.util.RandomUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 二级渠道不同类广告骨架的基类
 * */
abstract class BaseFetcher<R : IAdEntity>(
    val loadParam: FetcherLoadParam
)
: IAdFetcher<List<R>>, IFetcherLoadParam by loadParam {

    /**
     * The tag combines identity hash, schedule id and second-type key so that logs from concurrent
     * fetchers can be told apart. The init block builds it during construction, so a later change
     * to scheduleId does not show in the tag.
     */
    open val TAG by lazy { javaClass.simpleName + "@" + CYUtil.hashCodeHexFormat(this) + "#$scheduleId&${loadParam.adSecondType.key}" }

    init {
        ADLog.i(TAG, "init")
    }

    fun needsMainThreadDispatch() = false

    //**公共广告对象获取流程 start**//

    var scopeRef: WeakReference<CoroutineScope>? = null
        private set
    /**
     * The callbacks are held weakly so the fetcher does not keep the caller's lambdas alive. If a
     * callback has been collected, fetched ads fall through to the cache branch and failures are
     * dropped.
     */
    private var onAdFetchedRef: WeakReference<suspend (List<R>) -> Unit>? = null
    private var onAdFailRef: WeakReference<suspend (CYError, Boolean) -> Unit>? = null

    override suspend fun loadAd(
        coroutineScope: CoroutineScope,
        onAdFetched: suspend (List<R>) -> Unit,
        onAdFail: suspend (CYError, Boolean) -> Unit
    ) {
        ADLog.i(TAG, "loadAd")
        // 前置条件检测
        for (fn in checkers) {
            // Checkers run in insertion order and the first non-null error stops the load. The
            // false flag marks a failure before any SDK request, while sdkFail always passes true.
            val checkRet = fn.invoke()
            checkRet?.let {
                TechEventManager.reportByPos(requestPos, "request_source_cancel", EventMsg(it,"TAG" to TAG, "selection" to "Fetcher", "adLoader" to toString()).toString())
                onAdFail(it, false)
                return
            }
        }

        // The references are stored only after every checker passes. A call rejected by a checker
        // leaves the previously stored scope and callbacks unchanged.
        scopeRef = WeakReference(coroutineScope)
        onAdFetchedRef = WeakReference(onAdFetched)
        onAdFailRef = WeakReference(onAdFail)

        val sdkFail: suspend (CYError) -> Unit = { cyError ->
            if (isScopeActive()) {
                onAdFailRef?.get()?.invoke(cyError, true)
            } else {
                ADLog.w(TAG, "backupHandleResultFun onAdFail err:${cyError}")
            }
        }
        val sdkFetch: suspend (List<R>) -> Unit = sdkFetch@{ adList ->
            // 根据设置的价格底价过滤
            val filteredList = floorFilter(adList)
            // 若过滤后为空列表，可认为是价格底价过滤导致
            if(filteredList.isEmpty()) {
                // The catch covers an empty SDK list, where adList[0] throws. An empty SDK result
                // also ends here and is reported as EmptyByFloorFilter, even though no rule
                // removed anything. Otherwise finalPrice keeps the price of the first ad the SDK
                // returned.
                runCatching { loadParam.finalPrice = adList[0].priceInfo }
                sdkFail(CYError.Load.EmptyByFloorFilter)
                return@sdkFetch
            }

            filteredList.forEach {
                it.bindCategoryInfo()
            }
            // 外部作用域仍活跃时直接回调，否则按需放入缓存
            val callbackFun = onAdFetchedRef?.get()
            // A direct callback needs both a live caller scope and an uncollected callback. If
            // either is missing, the ads go to the cache path instead.
            if (isScopeActive() && callbackFun != null) {
                callbackFun.invoke(filteredList)
            } else {
                ADLog.w(TAG, "backupHandleResultFun:$putAdToCacheFun")
                // Ads are cached only when the load mode allows it, and only those with
                // needEnterCachePool set. If none qualify, the filtered ads are discarded.
                // finalPrice takes the price of the first cached ad.
                if (loadParam.loadMode.isPutCache) {
                    filteredList.filter { ad -> ad.needEnterCachePool }.let { list ->
                        if (list.isNotEmpty()) {
                            loadParam.finalPrice = list[0].priceInfo
                            ADLog.w(TAG, "putAdToCacheFun:${list}")
                            putAdToCacheFun?.invoke(loadParam, list)
                        }
                    }
                }
            }
        }

        // realLoad receives the wrapped callbacks rather than the caller's ones. This way floor
        // filtering and the scope checks apply to every subclass.
        val realLoadFun: suspend () -> Unit = {
            ADLog.i(TAG, "request start")
            realLoad(sdkFetch, sdkFail)
        }
        // 确保在UI线程获取
        if (needsMainThreadDispatch() && !CYUtil.isUIThread()) {
            // withContext suspends loadAd until realLoadFun has finished on the main thread.
            withContext(Dispatchers.Main) {
                realLoadFun()
            }
        } else {
            realLoadFun()
        }
    }

    override fun initParam() {
        ADLog.i(TAG, "initParam")
    }

    /**
     * 检测容器（Activity）是否存活
     */
    private val activityCheck: () -> CYError? = {
        if (isRequestIgnoredActivity || originalActivity?.run { !(isFinishing || isDestroyed) } == true) null else CYError.Load.ActivityInvalid
    }

    /**
     * 网络可用性检测
     */
    private val checkNetwork: (() -> CYError?) = {
        if (NetUtil.isNetworkAvailable(originalActivity)) null else CYError.Load.NoNet
    }
    /**
     * 码位封禁检测
     */
    private val errorCodeBanCheck: (() -> CYError?) = {
        if (ErrorCodeBanManager.isBanId(requestPos, adSource, codeId, backoffSecsIntValue, banTimeInSecond)) CYError.Load.ErrorCodeBan else null
    }

    /**
     * 前置条件检测集合
     */
    private val checkers: LinkedHashSet<() -> CYError?> = linkedSetOf(activityCheck, errorCodeBanCheck)

    /**
     * 真正的加载逻辑
     */
    abstract suspend fun realLoad(onSDKFetched: suspend (List<R>) -> Unit, onSDKFail: suspend (CYError) -> Unit)

    // 外部作用域仍活跃时在其中执行回调，否则在内部作用域中执行
    val callbackFun: (Boolean?, suspend () -> Unit) -> Unit = { isCache: Boolean?, callback: suspend () -> Unit ->
        if (isScopeActive()) {
            val outerCS = scopeRef?.get()
            // The callback is launched rather than run inline, so the caller of callbackRun does
            // not wait for it.
            outerCS?.launch {
                ADLog.i(TAG,"outerCS con_thread: ${Thread.currentThread()}")
                // 判定isCache以决定是否执行onRequestFill
                if (isCache == true) {
                    // onRequestFill runs before the callback, so res_delay is already set when the
                    // callback reads it.
                    onRequestFill()
                }
                // 执行调用时确定的callback
                callback()
            }
        } else {
            // When the caller's scope is gone, the callback still runs in the fetcher's own scope
            // on the request dispatcher.
            val innerCS = getCoroutineScope()
            innerCS.launch {
                ADLog.i(TAG,"innerCS con_thread: ${Thread.currentThread()}， " +
                        "outerCS:${scopeRef?.get()}")
                // 判定isCache以决定是否执行onRequestFill
                if (isCache == true) {
                    onRequestFill()
                }
                // 执行调用时确定的callback
                callback()
            }
        }
    }

    fun callbackRun(isCache: Boolean? = null, callback: suspend () -> Unit) {
        callbackFun(isCache) { callback() }
    }

    @CallSuper
    open fun onDestroy() {
        ADLog.i(TAG, "onDestroy")
    }

    private val scopeLazy = lazy {
        val handler = OneCSExcHandler(TAG)
        // The scope is created on first use and reused for the fetcher's lifetime. Uncaught
        // coroutine exceptions go to OneCSExcHandler.
        return@lazy CoroutineScope(AdRequestDispatcher.dispatcher + handler)
    }

    /**
     * 内部协程作用域
     */
    fun getCoroutineScope(): CoroutineScope = scopeLazy.value

    /**
     * 是否已取消
     */
    private var cancelled: Boolean = false

    fun isCancelled(): Boolean {
        return cancelled
    }

    /** Also read as a property: isCancelled. */
    val isCancelled: Boolean
        @JvmName("isCancelledValue") get() = cancelled

    override fun cancel() {
        ADLog.i(TAG, "cancel")
        // This only sets the flag. Subclasses are expected to poll isCancelled().
        cancelled = true
    }

    /**
     * 外部传入的协程作用域是否仍活跃
     */
    fun isScopeActive(): Boolean {
        // This returns false before loadAd has stored a scope and after the scope has been
        // collected.
        return scopeRef?.get()?.isActive ?: false
    }

    fun onRequestFill() {
        // elapsedRealtime is monotonic, so a wall-clock change cannot skew the delay. For example,
        // a request at 10000 and a fill at 10850 give a res_delay of 850 ms.
        fillTime = SystemClock.elapsedRealtime()
        res_delay = fillTime - requestTime
    }

    fun onRequestStart() {
        request = 1
        // The request time is recorded here and later subtracted in onRequestFill.
        requestTime = SystemClock.elapsedRealtime()
        addRequestEvent(RequestEvent(loadParam, "ad_req"))
        TechEventManager.reportByPos(requestPos, "request_source_start", EventMsg("TAG" to TAG, "adLoader" to toString()).toString())
        FreqManager.setReqTime(loadParam.adSource, loadParam.requestPos)
        FreqManager.setReqIntervalCnt(loadParam.adSource, loadParam.flowLoadParam)
        CoreFactory.mixedFreqLimitManager?.setReqTime(loadParam)
        CoreFactory.mixedFreqLimitManager?.setReqIntervalCnt(loadParam.adSource, loadParam.adMainType, loadParam.flowLoadParam)
    }

    override fun toString(): String {
        return "Fetcher(adPos:$requestPos, priority:$priority, sid:$scheduleId, adSource:$adSource, codeId:$codeId, adMainType:$adMainType, AdSecondType:$adSecondType, sdkRequestId:$sdkRequestId)"
    }

    /**
     * 根据”底价过滤“规则过滤不达标的广告对象
     *
     * @param adList 过滤前广告列表
     * */
    fun floorFilter(adList: List<R>): List<R> {
        // The strategy is looked up on every call. A missing strategy, a missing config, a
        // disabled config or an empty rule list returns adList itself unchanged.
        val priceStrategy = CoreFactory.strategyManager?.getPosStrategy("FLOOR_PRICE")
        val floorPriceCfg = priceStrategy
            ?.normalCfg
            ?.floorPriceCfg
        ADLog.i(TAG, "floorFilter:${floorPriceCfg}")
        floorPriceCfg?.apply {
            if (isTakeEffect && !ruleDetailList.isNullOrEmpty()) {
                // The filter works on a copy so that adList stays intact. The empty-result branch
                // in sdkFetch still reads adList[0] after filtering.
                val finalList = adList.toMutableList().apply {
                    CYUtil.removeIfAndLog(this, { adEntity ->
                        ADLog.w(TAG, "floorFilter try ad:${CYUtil.hashCodeHexFormat(adEntity)}, pos:${adEntity.requestPos}," +
                                " source:${adEntity.adSource}, price:${adEntity.price}")
                        // An ad is removed when any non-null rule matches it, and null rules are
                        // skipped. The second lambda runs only for removed ads.
                        ruleDetailList!!.any { rule ->
                            rule?.isMatch(adEntity) == true
                        }
                    }, { adEntity ->
                        ADLog.w(TAG, "floorFilter remove ad:${CYUtil.hashCodeHexFormat(adEntity)}, pos:${adEntity.requestPos}," +
                                " source:${adEntity.adSource}, price:${adEntity.price}")
                        // 底价过滤导致要回传bidding竞败
                        val isBidding = adEntity.isBidding
                        if (isBidding) {
                            // The loss price is the ad's own price plus a random 50 to 500
                            // inclusive. For example, a price of 1000 is reported as lost at
                            // somewhere between 1050 and 1500.
                            val price = adEntity.price + RandomUtil.getThreadRandom().nextInt(50,501)
                            val adMainType = adEntity.adMainType
                            // The winning source reported with the loss depends only on the ad's
                            // main type.
                            val winSource = if (adMainType == AdMainType.RewardVideo) SDK.TanX.source  else SDK.CSJ.source
                            adEntity.returnBiddingResultAtLoss(price, winSource, true)
                        }
                    })
                }
                ADLog.i(TAG, "floorFilter lastRemain size:${finalList.size}")
                return@floorFilter finalList
            }
        }
        return adList
    }

    //**公共广告对象字段 start**//

    override var eCommerceStyle: Int
        get() = loadParam.eCommerceStyle
        set(value) { loadParam.eCommerceStyle = value }

    /**
     * These properties read and write loadParam directly, so every holder of the same loadParam
     * sees the change.
     */
    override var err_code: String?
        get() = loadParam.err_code
        set(value) { loadParam.err_code = value }
    /**
     * 是否需要入缓存池子
     */
    override var needEnterCachePool: Boolean
        get() = loadParam.needEnterCachePool
        set(value) { loadParam.needEnterCachePool = value }
    /**
     * 素材点击要跳转的深度链接
     */
    override var materialClickDeepLink: String?
        get() = loadParam.materialClickDeepLink
        set(value) { loadParam.materialClickDeepLink = value }
    /**
     * 素材点击要跳转的地址
     */
    override var materialClickUrl: String?
        get() = loadParam.materialClickUrl
        set(value) { loadParam.materialClickUrl = value }
    /**
     * 广告素材描述
     */
    override var materialDesc: String?
        get() = loadParam.materialDesc
        set(value) { loadParam.materialDesc = value }
    /**
     * 广告素材名称
     */
    override var materialTitle: String?
        get() = loadParam.materialTitle
        set(value) { loadParam.materialTitle = value }

    override var configPrice: PriceInfo
        get() = loadParam.configPrice
        set(value) { loadParam.configPrice = value }

    override var finalPrice: PriceInfo?
        get() = loadParam.finalPrice
        set(value) { loadParam.finalPrice = value }
    //**公共广告对象字段 end**//

    //**公共广告请求参数字段 start**//
    /**
     * 请求传递的参数获取
     */
    override var requestPosCfg: AdPosCfg?
        get() = loadParam.requestPosCfg
        set(value) { loadParam.requestPosCfg = value }
    /**
     * 请求传递的参数获取
     */
    override var mixAdType: String
        get() = loadParam.mixAdType
        set(value) { loadParam.mixAdType = value }
    /**
     * 请求传递的参数获取
     */
    override var priority: Int
        get() = loadParam.priority
        set(value) { loadParam.priority = value }
    /**
     * 请求传递的参数获取
     */
    override val isVideoAutoPlay4GOnRequest: Boolean
        get() = loadParam.isVideoAutoPlay4GOnRequest

    override var sdkRequestId: String?
        get() = loadParam.sdkRequestId
        set(value) { loadParam.sdkRequestId = value }

    override var pidSign: String
        get() = loadParam.pidSign
        set(value) { loadParam.pidSign = value }

    override val expectExposePos: String?
        get() = loadParam.expectExposePos
    /**
     * 广告主类型
     */
    override val adMainType: AdMainType
        get() = loadParam.adMainType
    /**
     * 广告二级类型
     */
    override val adSecondType: AdSecondType
        get() = loadParam.adSecondType
    /**
     * 请求传递的参数获取
     */
    override val loadMode: LoadMode
        get() = loadParam.loadMode
    /**
     * 请求传递的参数获取
     */
    override var enterPosCfg: AdPosCfg?
        get() = loadParam.enterPosCfg
        set(value) { loadParam.enterPosCfg = value }
    /**
     * 请求传递的参数获取
     */
    override val containerViewWidth: Float?
        get() = loadParam.containerViewWidth
    /**
     * 请求传递的参数获取
     */
    override val containerViewHeight: Float?
        get() = loadParam.containerViewHeight
    /**
     * 请求传递的参数获取
     */
    override val enterPos: String?
        get() = loadParam.enterPos

    override val originalActivity: Activity?
        get() = loadParam.originalActivity

    override val context: Activity?
        get() = loadParam.context
    /**
     * 用于发起请求的上下文
     */
    override val contextForRequest: Context
        get() = loadParam.contextForRequest
    /**
     * 请求是否忽略容器的合法检查
     */
    override val isRequestIgnoredActivity: Boolean
        get() = loadParam.isRequestIgnoredActivity
    /**
     * 是否联盟竞价
     */
    override var isBidding: Boolean
        get() = loadParam.isBidding
        set(value) { loadParam.isBidding = value }
    /**
     * 是否为Banner广告
     */
    override var isBanner: Boolean
        get() = loadParam.isBanner
        set(value) { loadParam.isBanner = value }
    /**
     * 是否为竖版视频广告
     */
    override var isPortraitVideoAd: Boolean
        get() = loadParam.isPortraitVideoAd
        set(value) { loadParam.isPortraitVideoAd = value }

    override val isTemplateRenderAd: Boolean
        get() = loadParam.isTemplateRenderAd

    override val adRenderType: Int
        get() = loadParam.adRenderType

    override var isAdTypeStream: Boolean
        get() = loadParam.isAdTypeStream
        set(value) { loadParam.isAdTypeStream = value }

    override var isAdTypeNativeInterstitial: Boolean
        get() = loadParam.isAdTypeNativeInterstitial
        set(value) { loadParam.isAdTypeNativeInterstitial = value }

    override val mainTypes: List<AdMainType>?
        get() = loadParam.mainTypes

    override val secondTypes: List<AdSecondType>?
        get() = loadParam.secondTypes

    override val adContainer: ViewGroup?
        get() = loadParam.adContainer

    override var clickUrl: List<String>?
        get() = loadParam.clickUrl
        set(value) { loadParam.clickUrl = value }

    override var impUrl: List<String>?
        get() = loadParam.impUrl
        set(value) { loadParam.impUrl = value }

    override var res_delay: Long?
        get() = loadParam.res_delay
        set(value) { loadParam.res_delay = value }

    override var request: Int
        get() = loadParam.request
        set(value) { loadParam.request = value }

    override var response: Int
        get() = loadParam.response
        set(value) { loadParam.response = value }

    override var fillTime: Long
        get() = loadParam.fillTime
        set(value) { loadParam.fillTime = value }

    override val isMixed: Boolean
        get() = loadParam.isMixed

    override var scheduleId: Int
        get() = loadParam.scheduleId
        set(value) { loadParam.scheduleId = value }

    override val flowUniqueId: String
        get() = loadParam.flowUniqueId

    override val fetcherUniqueId: String
        get() = loadParam.fetcherUniqueId

    //**公共广告请求参数字段 end**//

    //**公共请求适配请求参数字段 start**//

    override var categoryCode: String?
        get() = loadParam.categoryCode
        set(value) { loadParam.categoryCode = value }

    override var isFullScreen: Boolean
        get() = loadParam.isFullScreen
        set(value) { loadParam.isFullScreen = value }
    /**
     * 标识是否需要主动开启下载弹窗
     */
    override var isShowDownloadPop: Boolean
        get() = loadParam.isShowDownloadPop
        set(value) { loadParam.isShowDownloadPop = value }

    override var showAppPop: Int
        get() = loadParam.showAppPop
        set(value) { loadParam.showAppPop = value }

    override var adType: String
        get() = loadParam.adType
        set(value) { loadParam.adType = value }

    override val gUrl: String?
        get() = loadParam.gUrl

    override var showRate: String?
        get() = loadParam.showRate
        set(value) { loadParam.showRate = value }

    override var adAnimation: String?
        get() = loadParam.adAnimation
        set(value) { loadParam.adAnimation = value }

    override var startChapter: String?
        get() = loadParam.startChapter
        set(value) { loadParam.startChapter = value }

    override var biddingFloor: String?
        get() = loadParam.biddingFloor
        set(value) { loadParam.biddingFloor = value }

    override val backoffSecsIntValue: Int
        get() = loadParam.backoffSecsIntValue
    override var banTimeInSecond: List<ErrorCodeTimePeriod>?
        get() = loadParam.banTimeInSecond
        set(value) { loadParam.banTimeInSecond = value }

    override val codeIdLoadSeq : Int
        get() = loadParam.codeIdLoadSeq

    override var putAdToCacheFun: ((IFlowLoadParam, List<IAdEntity>) -> Boolean)?
        get() = loadParam.putAdToCacheFun
        set(value) { loadParam.putAdToCacheFun = value }

    override var bidFactor: Double?
        get() = loadParam.bidFactor
        set(value) { loadParam.bidFactor = value }

    override var codeId: String
        get() = loadParam.codeId
        set(value) { loadParam.codeId = value }

    override var adSource: String
        get() = loadParam.adSource
        set(value) { loadParam.adSource = value }

    override var adSourceId: Int
        get() = loadParam.adSourceId
        set(value) { loadParam.adSourceId = value }

    override var csjPrimeRit: String?
        get() = loadParam.csjPrimeRit
        set(value) { loadParam.csjPrimeRit = value }

    override val activityContentHeight: Int?
        get() = loadParam.activityContentHeight

    override var isAdTypeLive: Boolean
        get() = loadParam.isAdTypeLive
        set(value) { loadParam.isAdTypeLive = value }

    override var isDrawNative: Boolean
        get() = loadParam.isDrawNative
        set(value) { loadParam.isDrawNative = value }

    override var delayRate: Int
        get() = loadParam.delayRate
        set(value) { loadParam.delayRate = value }

    override var bubbleText: String?
        get() = loadParam.bubbleText
        set(value) { loadParam.bubbleText = value }
    //**公共请求适配请求参数字段 end*/
}
