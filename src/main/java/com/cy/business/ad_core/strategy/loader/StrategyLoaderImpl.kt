package com.cy.business.ad_core.strategy.loader

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import com.cy.business.ad_core.strategy.StrategyQueue
import com.cy.business.ad_core.strategy.loader.applist.APPListLoader
import com.cy.business.ad_core.strategy.manager.StrategyHandler
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.AdRule
import com.cy.common.base.bean.AdSchedule
import com.cy.common.base.config.NetParam
import com.cy.common.base.constant.SDK
import com.cy.common.base.context.APPContext
import com.cy.common.base.context.SDKContext
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.lifecycle.CYActivityLifecycleCallbacks
import com.cy.common.base.strategy.loader.IStrategyLoadListener
import com.cy.common.base.strategy.loader.IStrategyLoader
import com.cy.common.base.strategy.loader.StrategyLoadSubject
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.tech.bean.ExceptionTechTrace
import com.cy.common.base.util.CategoryUtil
import com.cy.common.base.util.Device
import com.cy.common.base.util.ReflectUtils
import com.cy.common.base.util.SingleThreadQueue
import com.cy.common.base.util.URL
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import com.cy.library.net.CYNet
import com.cy.library.net.NetListener
import com.cy.library.util.DateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Loads the ad strategy from the server, re-requests it every 5 minutes while the app is in the
 * foreground, and listens for network changes until the first success.
 */
@Implementation
class StrategyLoaderImpl : IStrategyLoader {

    /**
     * elapsedRealtime of the last request. It starts at 0, so the first check measures against
     * device boot.
     */
    @Volatile
    private var lastRequestTime = 0L
    /**
     * Set on the first successful response. After that, network callbacks unregister themselves
     * and no new ones are registered.
     */
    @Volatile
    private var strategyLoaded = false
    @Volatile
    private var hasInitLoad = false
    /**
     * The listener of the in-flight request. Replacing it marks the old one cancelled.
     */
    @Volatile
    private var currentNetListener: StrategyNetListener<AdSchedule>? = null

    init {
        ADLog.i(TAG, "init")
    }

    @Volatile
    private var delayLoadJob: Job? = null

    /**
     * 定时5min
     */
    private val delayLoadInterval = 5 * 60 * 1000L

    private val delayLoadQueue = SingleThreadQueue("delayLoadCS")

    private fun delayLoad() {
        // Guards against intervals under one minute. With the 5-minute constant this branch never
        // runs.
        if (delayLoadInterval < 60 * 1000) {
            TechEventManager.report(
                "request_policy_timing_cancel",
                EventMsg(
                    "TAG" to TAG,
                    "delayLoad time error,less than 1 min" to delayLoadInterval.toString()
                ).toString()
            )
            return
        }
        // Cancels the old loop so only one periodic loop runs.
        delayLoadJob?.cancel()
        ADLog.i(TAG, "delayLoad delayLoadCS.launch: $delayLoadInterval")

        delayLoadJob = delayLoadQueue.launch {
            TechEventManager.report(
                "request_policy_timing_send", EventMsg(
                    "TAG" to TAG,
                    "delayLoadTime" to delayLoadInterval.toString()
                ).toString()
            )
            // The first timed load comes a full interval after scheduling, not at once.
            delay(delayLoadInterval)
            while (true) {
                TechEventManager.report(
                    "request_policy_timing_up", EventMsg(
                        "TAG" to TAG,
                        "delayLoadTime" to delayLoadInterval.toString()
                    ).toString()
                )
                var isForeground = false
                // The foreground flag is read on the main thread.
                withContext(Dispatchers.Main) {
                    isForeground = CYActivityLifecycleCallbacks.isForeground()
                    ADLog.i(TAG, "delayLoad, check isForeground:$isForeground")
                }
                // Background ticks skip the request but keep the loop alive.
                if (isForeground) {
                    loadStrategy("delay")
                } else {
                    TechEventManager.report(
                        "request_policy_cancel",
                        EventMsg(
                            "TAG" to TAG,
                            "delayLoad, reason" to "!isForeground"
                        ).toString()
                    )
                }
                TechEventManager.report(
                    "request_policy_timing_send", EventMsg(
                        "TAG" to TAG,
                        "delayLoadTime" to delayLoadInterval.toString()
                    ).toString()
                )
                delay(delayLoadInterval)
            }
        }
    }


    /**
     * 把视频解锁、视频插入位的分集配置以 "广告位@key" 的形式收集到 retMap
     */
    private fun collectVideoCfgs(
        adPosCfgs: MutableMap<String, AdPosCfg?>,
        retMap: MutableMap<String, Any?>
    ) {
        adPosCfgs["VIDEO_PLAYER_UNLOCK"]?.normalCfg?.videoUnlockCfg?.let {
            for ((key, value) in it) {
                retMap["VIDEO_PLAYER_UNLOCK@$key"] = value
            }
        }

        adPosCfgs["VIDEO_PLAYER_INSERT"]?.normalCfg?.videoEpisodeCfg?.let {
            for ((key, value) in it) {
                retMap["VIDEO_PLAYER_INSERT@$key"] = value
            }
        }
    }


    /**
     * Pushes slot-level fields down onto each child rule, in place. A field is copied only when
     * the parent value is non-empty. A non-empty pvUrl also copies gUrl and gUrlV3, even if those
     * are empty.
     */
    private fun normalizeRule(rule: AdRule) {
        if (!rule.rule.isNullOrEmpty()) {
            var i = 0
            while (i < rule.rule!!.size) {
                if (!TextUtils.isEmpty(rule.pvUrl)) {
                    rule.rule!![i].pvUrl = rule.pvUrl
                    rule.rule!![i].gUrl = rule.gUrl
                    rule.rule!![i].gUrlV3 = rule.gUrlV3
                }
                if (!TextUtils.isEmpty(rule.bidType)) {
                    rule.rule!![i].bidType = rule.bidType
                }
                if (!TextUtils.isEmpty(rule.freq)) {
                    rule.rule!![i].freq = rule.freq
                }
                if (!rule.rewardedUrl.isNullOrEmpty()) {
                    if (rule.rule!![i].rewardedUrl == null) {
                        rule.rule!![i].rewardedUrl = ArrayList()
                    }
                    // plus returns a new list with the child's own URLs first and the parent's
                    // appended after them.
                    rule.rule!![i].rewardedUrl = rule.rule!![i].rewardedUrl?.plus(rule.rewardedUrl!!)
                }
                if (!TextUtils.isEmpty(rule.bookPriceType)) {
                    rule.rule!![i].bookPriceType = rule.bookPriceType
                }

                if (rule.rule!![i].strategies != null) {
                    for (j in rule.rule!![i].strategies!!.indices) {
                        // Every strategy inherits its child rule's priority and the slot id.
                        rule.rule!![i].strategies!![j].priority = rule.rule!![i].priority
                        rule.rule!![i].strategies!![j].pos = rule.slotId
                    }
                }
                i++
            }
        }
    }

    /**
     * 检查是否需要立即拉取策略，如果这是一次重新拉取策略，那么需要调用重新拉取策略方法
     */
    override fun checkNeedLoad() {
        // A load happens only if at least 5 minutes have passed since the last request.
        if (isReloadNeeded()) {
            loadStrategy("checkNeedLoad")
        }

        // 检查定时拉取
        if (this.delayLoadJob == null || !delayLoadJob!!.isActive) {
            delayLoad()
        }
    }

    /**
     * 是否需要重新拉取策略
     */
    private fun isReloadNeeded(): Boolean {
        val current = SystemClock.elapsedRealtime()
        val span = abs(current - lastRequestTime)
        return span >= delayLoadInterval
    }

    private fun parseStrategy(
        adSchedule: AdSchedule,
        from: String?,
        listener: IStrategyLoadListener?
    ) {
        ADLog.i(TAG, "parseStrategy, from:$from, adSchedule: $adSchedule")
        val adPosId2Rules: MutableMap<String, List<AdPosRule>?> = LinkedHashMap()
        val adPosCfgs: MutableMap<String, AdPosCfg?> = LinkedHashMap()
        val adVideoCfgs: MutableMap<String, Any?> = LinkedHashMap()
        if (adSchedule.isHaveRules) {
            for (rule in adSchedule.rules!!) {
                normalizeRule(rule)
                // A null slotId throws here. A later rule with the same slotId overwrites the
                // earlier one.
                adPosCfgs[rule.slotId!!] = AdPosCfg(rule.slotCfg, rule.readCfg, rule.ctrCfg)
                // A rule without child rules still gets its AdPosCfg but no rules entry.
                if (rule.rule != null) {
                    adPosId2Rules[rule.slotId!!] = rule.rule!!
                }
            }
            collectVideoCfgs(adPosCfgs, adVideoCfgs)
        }
        val mutableConfig = mutableMapOf<String, Any?>()
        adSchedule.adDetailPoint?.apply {
            mutableConfig["AdDetailPoint"] = this
        }
        adSchedule.config?.generalCfg?.apply {
            mutableConfig["sp_generalCfg"] = this
        }
        adSchedule.config?.coldStartPerfCfg?.apply {
            mutableConfig["SP_COLDSTARTPERF"] = this
        }
        adSchedule.config?.fUrl?.apply {
            mutableConfig["key_fUrl"] = this
        }

        // filterValues builds a new LinkedHashMap, which is what makes this cast to MutableMap
        // work and keeps the server's slot order. Later changes to the source map don't reach it.
        val ruleMap = adPosId2Rules.filterValues { it != null } as MutableMap<String, List<AdPosRule>>

        val posCfgMap = adPosCfgs.filterValues { it != null } as MutableMap<String, AdPosCfg>

        val videoCfgMap = adVideoCfgs.filterValues { it != null } as MutableMap<String, Any>

        val extraCfgMap = mutableConfig.filterValues { it != null } as MutableMap<String, Any>

        // The SDKAPPID slot is not an ad position. It is taken out of the per-slot configs and
        // passed on separately.
        val customAppIdCfg = posCfgMap["SDKAPPID"]
        posCfgMap.remove("SDKAPPID")
        val thirdRuleConfig = StrategyHandler.handleThirdAdnRuleMap(ruleMap)

        // Order matters: in-memory manager, then persistence, then observers. Only after that are
        // the listener and controller called, on the main thread.
        StrategyQueue.postSuspend(action = {
            CoreFactory.getStrategyManager()?.updateStrategy(
                ruleMap,
                thirdRuleConfig, posCfgMap, extraCfgMap, videoCfgMap, customAppIdCfg
            )
            ADLog.i(TAG, "updateStrategyed, from:$from")

            CoreFactory.getStrategyPersistence()?.update(
                ruleMap, posCfgMap, extraCfgMap,
                videoCfgMap, customAppIdCfg
            )

            StrategyLoadSubject.notifyObservers()

            withContext(Dispatchers.Main) {
                listener?.onSuccess()
                SDKContext.CYCustomController.onStrategyLoaded()
            }
            ADLog.i(TAG, "parseStrategy enddd, from:$from")
        })
    }

    private var networkRegisterTime = 0L

    @Volatile
    private var networkCallbackRegistered = false

    /**
     * Registers at most once, and only while no strategy has loaded.
     */
    @SuppressLint("MissingPermission")
    private fun registerNetworkChanged() {
        val appContext = APPContext.getApplication()
        if (networkCallbackRegistered || appContext == null || strategyLoaded) {
            return
        }
        // The flag is set before the register call, so a failed registration is never retried.
        networkCallbackRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkRegisterTime = SystemClock.elapsedRealtime()
            try {
                connectivityManager.registerDefaultNetworkCallback(object :
                    ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        try {
                            if (strategyLoaded) {
                                connectivityManager.unregisterNetworkCallback(this)
                                return
                            }
                        } catch (e: Exception) {
                            ADLog.e(TAG, "registerDefaultNetworkCallback${e.message}")
                        }
                        val current = SystemClock.elapsedRealtime()
                        // registerDefaultNetworkCallback reports the current network via
                        // onAvailable right after registration. Events within 1s of registering
                        // are ignored so they don't repeat the load that triggered the
                        // registration.
                        if (current - networkRegisterTime < 1000) {
                            return
                        }
                        if ("0" != Device.getNetType(appContext)) {
                            loadStrategy("net change")
                        }
                    }
                }
                )
            } catch (e: RuntimeException) {
                ADLog.e(TAG, "registerNetworkChanged e:$e")
                try {
                    val sb = StringBuilder()
                    val sCallbacks = ReflectUtils.getFieldValue(connectivityManager, "sCallbacks")
                    if (sCallbacks is HashMap<*, *>) {
                        for ((_, value) in sCallbacks.toMutableMap()) {
                            if (value == null) {
                                continue
                            }
                            sb.append("${value.javaClass.name}@${value.hashCode()},")
                        }
                    }
                    ExceptionTechTrace.report(
                        "registerDefaultNetworkCallback",
                        e.stackTraceToString(),
                        sb.toString()
                    )
                } catch (e2: Exception) {
                }
            }
        } else {
            // Before API 24, falls back to the connectivity broadcast. There is no 1s grace period
            // here.
            val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    try {
                        if (strategyLoaded) {
                            appContext.unregisterReceiver(this)
                            return
                        }
                    } catch (e: Exception) {
                        ADLog.e(TAG, "registerReceiver${e.message}")
                    }
                    if ("0" != Device.getNetType(appContext)) {
                        loadStrategy("net change")
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            appContext.registerReceiver(networkReceiver, filter)
        }
    }

    fun requestStrategy(
        from: String?,
        extraRequestParams: Map<String, String>?,
        listener: IStrategyLoadListener?
    ) {
        lastRequestTime = SystemClock.elapsedRealtime()
        if ("init" == from) {
            hasInitLoad = true
        }
        TechEventManager.report(
            "request_policy_start", EventMsg(
                "TAG" to TAG,
                "from" to from,
                "extraParams" to extraRequestParams.toString()
            ).toString()
        )
        // 给服务器带上adx source的appid
        val param1 = mapOf(
            "app_id"    to (CoreFactory.getStrategyManager()?.getSDKAppInfo(SDK.ADX.source)?.appId),
            "timestamp" to System.currentTimeMillis().toString())
        val param = NetParam.encode(param1)
        val url = URL.strategy + param

        val netCommonParams = NetParam.getNetCommonParams().apply {
            this["usrActiveTs"] = SDKContext.CYCustomController.getUserActiveTime().toString()
            this["usr_read_min"] =
                DateUtil.second2Minute(SDKContext.CYCustomController.todayReadTime).toString()
            this["usr_sum_read_hour"] =
                DateUtil.second2Hour(SDKContext.CYCustomController.historyReadTime).toString()
            this["android_os_num"] = Device.getOsVersion()
        }

        SDKContext.CYCustomController.getRequestExtraParam()?.let {
            // Controller extras override common params, skipping blank values. The caller's extras
            // are applied last, so they win.
            netCommonParams.putAll(it.filter { (_, value) -> !value.isNullOrBlank() })
        }
        extraRequestParams?.let {
            netCommonParams.putAll( it.filter { (key, value) -> !key.isNullOrBlank() && !value.isNullOrBlank() })
        }

        // Only the newest request's success is processed. A superseded request that fails still
        // calls its own listener's onFail.
        if (currentNetListener != null) {
            currentNetListener?.cancel = true
            currentNetListener = null
            ADLog.w( TAG, "lastLoad set cancel, from:$from")
        }

        val netListener =
            object : StrategyNetListener<AdSchedule>(from) {
                override fun onFail(code: Int, msg: String?) {
                    TechEventManager.report(
                        "request_policy_fail", EventMsg(
                            "TAG" to TAG,
                            "from" to from,
                            "code" to code.toString(),
                            "msg" to msg
                        ).toString()
                    )
                    listener?.onFail()
                }

                override fun realSuccess(result: AdSchedule, origin: String?) {
                    strategyLoaded = true
                    TechEventManager.report(
                        "request_policy_success", EventMsg(
                            "TAG" to TAG,
                            "from" to from,
                            "result" to result.toString(),
                            "origin" to origin
                        ).toString()
                    )
                    parseStrategy(result, from, listener)
                }

            }

        currentNetListener = netListener

        CYNet.getGeneric(url, currentNetListener, netCommonParams)
    }

    override fun loadStrategy(from: String?, listener: IStrategyLoadListener?) {
        TechEventManager.report("request_policy_try", EventMsg("from" to from).toString())
        // Until the SDK is initialised and an init load has happened (or setHasLoadedStrategy was
        // called), every non-"init" load is dropped.
        if ("init" != from && (!SDKContext.isInit || !hasInitLoad)) {
            TechEventManager.report(
                "request_policy_cancel", EventMsg(
                    "TAG" to TAG,
                    "reason" to "!SDKContext.isInit:${!SDKContext.isInit}, !hasInitLoad:${!hasInitLoad}"
                ).toString()
            )
            return
        }
        // Serialised on StrategyLoaderQueue. Restarts the timer if it is dead, registers the
        // network listener once, then requests.
        StrategyLoaderQueue.post {
            if (delayLoadJob == null || !delayLoadJob!!.isActive) {
                delayLoad()
            }
            registerNetworkChanged()
            requestStrategy(from, null, listener)
            APPListLoader.load()
            ADLog.d("行业上报", "[请求行业信息][入口00] loadStrategy 拉取广告同时 ，开始请求行业信息 ")
            CategoryUtil.fetcherCategory()
        }
    }

    /**
     * Lets non-"init" loads through without an "init" request ever being made.
     */
    override fun setHasLoadedStrategy() {
        hasInitLoad = true
    }

    /**
     * Unlike the other overload, this skips the init gate, the timer and the network registration.
     */
    override fun loadStrategy(
        from: String?,
        extraRequestParams: Map<String, String>?,
        listener: IStrategyLoadListener?
    ) {
        StrategyLoaderQueue.post {
            requestStrategy(from, extraRequestParams, listener)
        }
    }

    companion object {
        private const val TAG = "StrategyLoaderImpl"
    }

    /**
     * 可取消的策略请求回调，取消后成功结果不再处理
     */
    abstract class StrategyNetListener<T>(val from: String?) : NetListener<T> {
        @Volatile
        var cancel = false

        override fun onSuccess(result: T, origin: String?) {
            if (cancel) {
                TechEventManager.report(
                    "request_policy_fail_cancel", EventMsg(
                        "TAG" to TAG,
                        "from" to from
                    ).toString()
                )
                return
            }
            realSuccess(result, origin)
        }

        abstract override fun onFail(code: Int, msg: String?)

        abstract fun realSuccess(result: T, origin: String?)
    }
}
