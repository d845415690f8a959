package com.cy.common.base.init

import android.content.Context
import android.os.Bundle
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.bean.GeneralCfg
import com.cy.common.base.cache.AdCombiner
import com.cy.common.base.cache.IAdCacheManager
import com.cy.common.base.cache.IAdCachePool
import com.cy.common.base.cache.ServiceLayerCacheFilter
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.AdEntityCoreInfo
import com.cy.common.base.creative.AdExposeInfoManager
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.IAdLoad
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.strategy.loader.IStrategyLoadListener
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.util.CategoryUtil
import com.cy.library.logger.ADLog

/**
 * @description 广告外部 api
 */
class CYAdSDK {

    companion object {

        private const val TAG = "CYAdSDK"

        /**
         * SDK 初始化, SDK 初始化入口
         *
         * @param appContext Application 上下文
         * @param initConfig  初始化配置
         * @param initCallback 初始化回调
         */
        @JvmStatic
        fun init(appContext: Context, initConfig: CYInitConfig, initCallback: CYInitCallback? = null) {
            // In this overload the application context also serves as the normal context.
            init(appContext, appContext, initConfig, initCallback)
        }

        /**
         * SDK 初始化, SDK 初始化入口
         *
         * @param appContext Application 上下文
         * @param context 正常上下文
         * @param initConfig  初始化配置
         * @param initCallback 初始化回调
         */
        @JvmStatic
        fun init(appContext: Context?, context: Context? = null, initConfig: CYInitConfig?, initCallback: CYInitCallback? = null) {
            // A failed init leaves later entry points returning null, false, 0.0 or nothing, since
            // each of them checks SDKContext.isInit first.
            ADLog.i(TAG, "初始化开始")
            // A non-null result means failure. The callback then receives that error, and success
            // is not called.
            val sdkInitError = SDKContext.init(appContext, context, initConfig)
            if (sdkInitError != null) {
                ADLog.w(TAG, "初始化失败:$sdkInitError")
                initCallback?.fail(sdkInitError)
            } else {
                ADLog.w(TAG, "初始化成功")
                initCallback?.success()
            }
        }

        /**
         * 启动优化功能
         * 第三方 SDK 的延时初始化
         */
        @JvmStatic
        fun initDelayed(){
            ADLog.i("启动优化","【传阅sdk】调用延时初始化方法 ！")
            // Re-runs third-party SDK initialization through SDKContext, without an isInit check.
            SDKContext.initThirdSdkAgain()
        }

        fun isUseSpecialAreasNew(): Boolean {
            // Constant true, whatever the state or config.
            return true
        }

        /**
         * 设置 Oaid
         *
         * @param oaid 设备 Oaid
         */
        @JvmStatic
        fun setOaid(oaid: String?) {
            // Before init the oaid is dropped, not kept for later, so call this after init
            // succeeds.
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "setOaid     SDK未初始化")
                return
            }
            CoreFactory.getBusinessInit()?.setOaid(oaid)
        }

        /**
         * 获取崩溃自定义数据
         */
        fun getCrashCustomData(): Map<String, String>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getCrashCustomData    SDK未初始化")
                return null
            }
            return CoreFactory.getBusinessInit()?.getCrashCustomData()
        }

        /**
         * 获取暗激活
         * @return 未初始化或无配置时返回 null
         */
        @JvmStatic
        fun getActivation(): String? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getActivation     SDK未初始化")
                return null
            }
            // Reads activation from the "sp_generalCfg" extra strategy. Returns null when the
            // strategy manager or that entry is absent.
            val activation = CoreFactory.getStrategyManager()?.getExtraStrategy("sp_generalCfg", GeneralCfg::class.java)?.activation
            ADLog.i(TAG, "CYAdSDK#getActivation   activation is $activation")
            return activation
        }

        /**
         * 获取广告曝光信息
         */
        @JvmStatic
        fun getAdExposeInfo(): AdEntityCoreInfo? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getAdExposeInfo SDK 未初始化")
                return null
            }
            return AdExposeInfoManager.getAdExposeInfo()
        }


        /**
         * 获取混排广告加载器
         */
        @JvmStatic
        fun getMixedAdLoad(): IAdLoad<List<IAdEntity>, IAdLoadListener<List<IAdEntity>>>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getMixedAdLoad SDK未初始化")
                return null
            }
            // Past the init check, a null ad manager throws NullPointerException instead of
            // returning null. The same holds for the other create*Load getters and for loadSplash
            // and loadRewardAd.
            return CoreFactory.getAdManager()!!.createMixedAdLoad()
        }

        /**
         * 获取混合渲染广告加载器
         */
        @JvmStatic
        fun getMixtureRenderLoad(): IAdLoad<List<IAdEntity>, IAdLoadListener<List<IAdEntity>>>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getMixtureRenderLoad SDK未初始化")
                return null
            }
            return CoreFactory.getAdManager()!!.createMixtureRenderLoad()
        }

        /**
         * 获取基本配置
         *
         * @param adPos 广告位
         * @param id    策略编码
         * @param clazz 数据类型
         * @return 具体对象
         */
        @JvmStatic
        fun <T> getPosDeltaStrategy(adPos: String?, id: String?, clazz: Class<T>?): T? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getPosStrategy SDK未初始化")
                return null
            }
            // The key is adPos and id joined by "@", so "home" and "freq" give "home@freq".
            // Kotlin's nullable plus turns a null part into the text "null", so a null adPos gives
            // "null@freq".
            return CoreFactory.getStrategyManager()?.getDeltaStrategy(adPos + "@" + id, clazz)
        }

        /**
         * 获取广告位策略数据
         */
        @JvmStatic
        fun getPosStrategy(adPos: String?): AdPosCfg? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getPosStrategy SDK未初始化")
                return null
            }
            return CoreFactory.getStrategyManager()?.getPosStrategy(adPos)
        }

        /**
         * 获取广告位的可请求策略数据
         */
        @JvmStatic
        fun getRequestStrategy(adPos: String?): AdPosRuleData? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getRequestStrategy SDK未初始化")
                return null
            }
            @Suppress("KotlinConstantConditions")
            if (adPos.isNullOrBlank()) {
                ADLog.w(TAG, "getRequestStrategy adPos.isNullOrBlank()")
                return null
            }
            // Stays null when there is no strategy manager, no rules for adPos, or no qualifying
            // rule with a time-valid strategy.
            var adPosRuleData: AdPosRuleData? = null
            val adPosRules = CoreFactory.getStrategyManager()
                    ?.getRequestStrategy(adPos)
            if (adPosRules != null) {
                // Every rule is visited. The break below leaves only the inner loop, so a later
                // qualifying rule overwrites an earlier match, and the result comes from the last
                // rule in list order that holds a time-valid strategy.
                for (adPosRule in adPosRules) {
                    // A rule qualifies only with priority 0 or more and isValid true. For such a
                    // rule a null strategies list throws NullPointerException.
                    if (adPosRule.priority >= 0 && adPosRule.isValid) {
                        for (strategy in adPosRule.strategies!!) {
                            // Within one rule the first time-valid strategy wins. A qualifying
                            // rule with none leaves the previous result in place.
                            if (strategy.isTimeValid()) {
                                adPosRuleData = strategy
                                break
                            }
                        }
                    }
                }
            }
            ADLog.i(TAG, "hasRequestStrategy adPos:" + adPos + ", ruleData: " + adPosRuleData)
            return adPosRuleData
        }

        @JvmStatic
        @Deprecated("使用 LoadMode 请求")
        fun getRewardVideoEntityFromCache(adPos: String?, exposePos: String?, adCount: Int = 1): List<IRewardEntity>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getRewardVideoEntityFromCache SDK未初始化")
                return null
            }
            @Suppress("KotlinConstantConditions")
            if (adPos.isNullOrBlank()) {
                ADLog.w(TAG, "getRewardVideoEntityFromCache adPos.isNullOrBlank()")
                return null
            }
            // Reads entities straight from the cache pool, with no loading. Returns null when
            // there is no cache manager.
            val result: List<IRewardEntity>? =  CoreFactory.getAdCacheManager()?.getAd<IRewardEntity>(adPos, exposePos, adCount, null, IRewardEntity::class.java)?.result
            // The fill_position event is reported even when nothing is returned. The size then
            // shows as "null".
            TechEventManager.reportByPos(adPos, "fill_position", EventMsg("TAG" to TAG
                , "adCount" to adCount.toString(), "reason" to "getRewardVideoEntityFromCache 直接缓存池返回广告 ${result?.size}").toString())
            return result
        }


        /**
         * 拉取激励的广告
         */
        @JvmStatic
        fun getRewardVideoLoader(): IAdLoad<List<IRewardEntity>, IAdLoadListener<List<IRewardEntity>>>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getRewardVideoLoader SDK未初始化")
                return null
            }
            return CoreFactory.getAdManager()!!.createRewardVideoLoad()
        }


        /**
         * 从缓存池获取开屏广告
         *
         * 建议直接弃用该方法 使用load加载模式直接拉取即可
         * @param adPos 广告位
         * @return 广告对象
         */
        @JvmStatic
        @Deprecated("使用 LoadMode 请求")
        fun getSplashEntityFromCache(adPos: String?, exposePos: String?): ISplashEntity? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getSplashEntityFromCache SDK未初始化")
                return null
            }
            // Requests exactly one entity. Unlike the reward variant, adPos is not checked for
            // blank and is passed through as given.
            val result: List<ISplashEntity>? = CoreFactory.getAdCacheManager()?.getAd<ISplashEntity>(adPos, exposePos, 1, null, ISplashEntity::class.java)?.result
            // A null or empty result gives null. Otherwise only the first entity is used.
            val adEntity = if (result.isNullOrEmpty()) null else result[0]
            TechEventManager.reportByPos(adPos, "fill_position", EventMsg("TAG" to TAG
                    , "fetcher" to adEntity.toString(), "reason" to "getSplashEntityFromCache 直接缓存池返回广告 ${result?.size}").toString())
            return adEntity
        }

        /**
         * 拉取开屏的广告
         */
        @JvmStatic
        fun getSplashLoad(): IAdLoad<List<IAdEntity>, ISplashAdListener>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getSplashLoad SDK未初始化")
                return null
            }
            return CoreFactory.getAdManager()!!.createSplashLoad()
        }


        /**
         * 拉取模板渲染的广告
         */
        @JvmStatic
        fun getTemplateRenderLoad(): IAdLoad<List<ITemplateRenderEntity>, IAdLoadListener<List<ITemplateRenderEntity>>>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getTemplateRenderLoad SDK未初始化")
                return null
            }
            return CoreFactory.getAdManager()!!.createTemplateRenderLoad()
        }

        @JvmStatic
        fun getSelfRenderLoad(): IAdLoad<List<ISelfRenderEntity>, IAdLoadListener<List<ISelfRenderEntity>>>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getSelfRenderLoad SDK未初始化")
                return null
            }
            return CoreFactory.getAdManager()!!.createSelfRenderLoad()
        }

        @JvmStatic
        @Deprecated("使用 LoadMode 请求")
        fun getSelfRenderEntityFromCache(adPos: String?, exposePos: String?, adCount: Int?, adCombiner: AdCombiner? = null): List<ISelfRenderEntity>? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getSelfRenderEntityFromCache SDK未初始化")
                return null
            }
            // adCount may be null and is passed through unchanged. The optional adCombiner goes to
            // the pool with it.
            val result: List<ISelfRenderEntity>? = CoreFactory.getAdCacheManager()?.getAd<ISelfRenderEntity>(adPos, exposePos, adCount, adCombiner, ISelfRenderEntity::class.java)?.result
            TechEventManager.reportByPos(adPos, "fill_position", EventMsg("TAG" to TAG
                , "adCount" to adCount.toString(), "reason" to "getSelfRenderEntityFromCache 直接缓存池返回广告 ${result?.size}").toString())
            return result
        }


        /**
         * 拉取开屏的广告
         */
        @JvmStatic
        fun loadSplash(flowLoadParam: FlowLoadParam?, loadListener: ISplashAdListener?): IAdLoad<*, *>? {
            // The not-initialized path still notifies the caller: it reports request_init_cancel
            // and calls onFail with CYError.Init.NotInit, so a listener always hears back.
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getSplashLoad SDK未初始化")
                TechEventManager.report("request_init_cancel", EventMsg(CYError.Init.NotInit, "TAG" to TAG, "from" to "loadSplash").toString())
                loadListener?.onFail(CYError.Init.NotInit)
                return null
            }
            val load = CoreFactory.getAdManager()!!.createSplashLoad()
            load.loadAd(flowLoadParam, loadListener)
            // Returned so the caller keeps a handle on the running load. It is null only on the
            // not-initialized path.
            return load
        }

        /**
         * 拉取激励的广告
         */
        @JvmStatic
        fun loadRewardAd(flowLoadParam: FlowLoadParam?, loadListener: IAdLoadListener<List<IRewardEntity>>?) {
            // Same not-initialized handling as loadSplash, but the load object is never returned.
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "loadRewardAd SDK未初始化")
                TechEventManager.report("request_init_cancel", EventMsg(CYError.Init.NotInit, "TAG" to TAG, "from" to "loadRewardAd").toString())
                loadListener?.onFail(CYError.Init.NotInit)
                return
            }
            val load = CoreFactory.getAdManager()!!.createRewardVideoLoad()
            load.loadAd(flowLoadParam, loadListener)
        }

        /**
         * 判断缓存池中是否存在广告
         *
         * @param adPos 广告位
         * @return true 存在，false 不存在
         */
        @JvmStatic
        fun hasAdInPool(adPos: String?, serviceLayerFilter: ServiceLayerCacheFilter? = null): Boolean {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "hasAdInPool SDK未初始化")
                return false
            }
            // Stays false when there is no cache manager or no pool for adPos, as well as when the
            // pool holds no ad that passes the filter.
            var has = false
            val adCacheManager: IAdCacheManager? = CoreFactory.getAdCacheManager()
            if (adCacheManager != null) {
                val adCachePool: IAdCachePool? = adCacheManager.findAdCachePool(adPos)
                if (adCachePool != null && adCachePool.hasAdInPool(serviceLayerFilter)) {
                    has = true
                }
            }
            return has
        }

        /**
         * 获取缓存池中第一个广告的价格
         *
         * @param adPos 广告位
         * @return 未初始化或缓存池不存在时返回 0
         */
        @JvmStatic
        fun getFirstAdPriceInPool(adPos: String?, cacheFilter: ServiceLayerCacheFilter? = null): Double {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getFirstPriceInPool SDK未初始化")
                return 0.0
            }
            // A missing pool also yields 0.0, so callers cannot tell "no pool" from a first price
            // of 0.
            var firstAdPriceInPool = 0.0
            val adCacheManager: IAdCacheManager? = CoreFactory.getAdCacheManager()
            if (adCacheManager != null) {
                val adCachePool: IAdCachePool? = adCacheManager.findAdCachePool(adPos)
                if (adCachePool != null) {
                    firstAdPriceInPool = adCachePool.firstAdPriceInPool(cacheFilter)
                    // Returns here whenever a pool exists. The error log below is reached only
                    // when the cache manager or the pool is missing.
                    return firstAdPriceInPool
                }
            }
            ADLog.e(TAG, "CYAdSdk#getFirstPriceInPool     pool is null,return 0")
            return firstAdPriceInPool
        }

        /**
         * 判断该广告位当前是否支持请求广告
         *
         * @param adPos 广告位
         * @return true 可以请求广告
         */
        @JvmStatic
        fun hasRequestStrategy(adPos: String?): Boolean {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "hasRequestStrategy SDK未初始化")
                return false
            }
            @Suppress("KotlinConstantConditions")
            if (adPos.isNullOrBlank()) {
                ADLog.w(TAG, "hasRequestStrategy adPos.isNullOrBlank()")
                return false
            }
            // getRequestStrategy repeats the init and blank checks. True means it found a
            // time-valid strategy in a qualifying rule.
            val adPosRuleData = getRequestStrategy(adPos)
            ADLog.i(TAG, "hasRequestStrategy adPos:" + adPos + ", canRequest: " + (adPosRuleData != null))
            return adPosRuleData != null
        }

        /**
         * 获取广告位中优先级有效的请求规则
         */
        @JvmStatic
        fun getFirstRequestStrategy(adPos: String?): AdPosRule? {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getFirstRequestStrategy SDK未初始化")
                return null
            }
            var firstAdPosRule: AdPosRule? = null
            @Suppress("KotlinConstantConditions")
            if (adPos.isNullOrBlank()) {
                return null
            }
            val adPosRules = CoreFactory.getStrategyManager()
                    ?.getRequestStrategy(adPos)
            if (adPosRules != null) {
                // The loop stops at the first qualifying rule. The rule returned is the first one
                // in list order with priority 0 or more and isValid true.
                for (adPosRule in adPosRules) {
                    if (adPosRule.priority >= 0 && adPosRule.isValid) {
                        // Unlike getRequestStrategy, the time validity of the rule's strategies is
                        // not checked here. So this can return a rule while hasRequestStrategy is
                        // false for the same adPos.
                        firstAdPosRule = adPosRule
                        break
                    }
                }
            }
            return firstAdPosRule
        }

        /**
         * 根据混排广告位去获取缓存池中第一个广告的价格
         * @param adPos 广告位
         * @param mainTypes 广告类型
         * @return 未初始化或缓存池不存在时返回 0
         */
        @JvmStatic
        fun getFirstAdPriceInMixPool(adPos: String, mainTypes: AdMainType): Double {
            // Reads from the mixed cache manager, keyed by adPos and main type, not from the
            // per-position pools used by getFirstAdPriceInPool.
            var firstAdPriceInPool = 0.0
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "getFirstAdPriceInMixPool SDK未初始化")
                return firstAdPriceInPool
            }
            val pool = CoreFactory.getMixedAdCacheManager()
            if (pool != null) {
                firstAdPriceInPool = pool.firstAdPriceInPool(adPos, mainTypes)
            } else {
                ADLog.e(TAG, "CYAdSdk#getFirstAdPriceInMixPool     pool is null,return 0")
            }
            return firstAdPriceInPool
        }

        /**
         * 外部主动请求策略数据触发
         */
        @JvmStatic
        fun loadStrategy(from: String?, loadListener: IStrategyLoadListener? = null) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "loadStrategy SDK未初始化")
                return
            }
            CoreFactory.getStrategyLoader()?.loadStrategy(from, loadListener)
            // The category fetch runs after the strategy request is issued, and runs even when
            // there is no strategy loader. Both loadStrategyExtra overloads do the same.
            CategoryUtil.fetcherCategory()
        }

        /**
         * 外部主动请求策略数据触发(带额外参数)
         */
        @JvmStatic
        fun loadStrategyExtra(from: String?, extraParams: MutableMap<String, String>?) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "loadStrategyExtra SDK未初始化")
                return
            }
            CoreFactory.getStrategyLoader()?.loadStrategy(from, extraParams)
            CategoryUtil.fetcherCategory()
        }

        /**
         * 外部主动请求策略数据触发(带额外参数和回调)
         */
        @JvmStatic
        fun loadStrategyExtra(from: String?, extraParams: MutableMap<String, String>?, loadListener: IStrategyLoadListener?) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "loadStrategyExtra SDK未初始化")
                return
            }
            CoreFactory.getStrategyLoader()?.loadStrategy(from, extraParams, loadListener)
            CategoryUtil.fetcherCategory()
        }

        /**
         * 上报广告组合失败
         */
        @JvmStatic
        fun reportAdCombFail(ad: IAdEntity?, extraParam: Bundle?) {
            // No init check here. With no reporter the call does nothing. The overload below
            // behaves the same way.
            val reporter = CoreFactory.getReporter(true)
            reporter?.reportAdCombFail(ad,extraParam)
        }

        /**
         * 上报广告组合失败
         *
         * @param enterPos       广告位入口传的参数
         * @param requestPos     请求广告位
         * @param exposePos      曝光广告位
         * @param combFilterInfo 组合过滤信息
         */
        @JvmStatic
        fun reportAdCombFail(enterPos: String?, requestPos: String?, exposePos: String?, combFilterInfo: Int?) {
            val reporter = CoreFactory.getReporter(true)
            reporter?.reportAdCombFail(enterPos,requestPos,exposePos,combFilterInfo)
        }

        /**
         * 上报自定义事件
         */
        fun reportCustomEvent(map: Map<String, Any>?, isMixed: Boolean = true) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "reportCustomEvent    SDK未初始化")
                return
            }
            // isMixed defaults to true, which selects the mixed reporter.
            CoreFactory.getReporter(isMixed)?.reportCustomEvent(map)
        }

        @JvmStatic
        fun reportVideoRewardCTRShow(ad: IAdEntity?) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "reportVideoRewardCTRShow SDK未初始化")
                return
            }
            // The reporter is picked by ad.isMixed, and a null ad picks the non-mixed one. A null
            // reporter throws NullPointerException. The two reward report methods below follow the
            // same rule.
            CoreFactory.getReporter(ad?.isMixed == true)!!.reportVideoRewardCTRShow(ad)
        }
        /**
         * 回传失败
         */
        @JvmStatic
        fun reportRewardToYouFail(ad: IAdEntity?, extraParam: Bundle?) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "reportRewardToYouFail SDK未初始化")
                return
            }
            CoreFactory.getReporter(ad?.isMixed == true)!!.reportRewardToYouFail(ad,extraParam)
        }
        /**
         * 回传成功
         */
        @JvmStatic
        fun reportRewardToYouSuccess(ad: IAdEntity?, extraParam: Bundle?) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "reportRewardToYouSuccess SDK未初始化")
                return
            }
            CoreFactory.getReporter(ad?.isMixed == true)!!.reportRewardToYouSuccess(ad,extraParam)
        }



        /**
         * 激励视频入口展示
         */
        @JvmStatic
        fun reportVideoEntranceExpose(adPos: String?, extraParam: Bundle?) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "reportVideoEntranceExpose SDK未初始化")
                return
            }
            // Always uses the mixed reporter, since there is no ad to choose from. The click
            // variant below does the same.
            CoreFactory.getReporter(true)!!.reportVideoEntranceExpose(adPos,extraParam)
        }
        /**
         * 激励视频入口点击
         */
        @JvmStatic
        fun reportVideoEntranceClick(adPos: String?, extraParam: Bundle?) {
            if (!SDKContext.isInit) {
                ADLog.w(TAG, "reportVideoEntranceClick SDK未初始化")
                return
            }
            CoreFactory.getReporter(true)!!.reportVideoEntranceClick(adPos,extraParam)
        }


        /** 创建交易 ID **/
        @JvmStatic
        fun createTraceId(): String = CoreFactory.getReporter()!!.createTraceId()


        /**
         * 请求广告
         *
         * @param traceId 交易 ID
         * @param slotCode 广告位 ID
         * @param vslotCode 虚拟广告位
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         * @param extraParam 扩展参数
         */
        @JvmStatic
        fun reportSlotRequestAd(traceId: String, slotCode: String, vslotCode: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) {
            // These reportSlot* calls and createTraceId skip the init check. If getReporter with
            // default arguments returns null, they throw NullPointerException.
            CoreFactory.getReporter()!!.reportSlotRequestAd(traceId, slotCode, vslotCode, clientTime, sysTime, extraParam)
        }

        /**
         * 拉取广告成功
         *
         * @param traceId 交易 ID
         * @param ad 广告实体
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         * @param fetchDelay 拉取广告时间
         */
        @JvmStatic
        fun reportSlotAdFetched(traceId: String, ad: IAdEntity, clientTime: Long, sysTime: Long, fetchDelay: Long?, extraParam: Bundle?) {
            CoreFactory.getReporter()!!.reportSlotAdFetched(traceId, ad, clientTime, sysTime, fetchDelay, extraParam)
        }

        /**
         * 广告渲染成功
         *
         * @param traceId 交易 ID
         * @param ad 广告实体
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         */
        @JvmStatic
        fun reportSlotAdRendered(traceId: String, ad: IAdEntity, clientTime: Long, sysTime: Long, extraParam: Bundle?) {
            CoreFactory.getReporter()!!.reportSlotAdRendered(traceId, ad, clientTime, sysTime, extraParam)
        }


        /**
         * 广告素材准备就绪
         *
         * @param traceId 交易 ID
         * @param slotCode 广告位 ID
         * @param vslotCode 虚拟广告位
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         * @param extraParam 扩展参数
         */
        @JvmStatic
        fun reportSlotAdReady(traceId: String, slotCode: String, vslotCode: String?, clientTime: Long, sysTime: Long, extraParam: Bundle?) {
            CoreFactory.getReporter()!!.reportSlotAdReady(traceId, slotCode, vslotCode, clientTime, sysTime, extraParam)
        }

        /**
         * 播放广告
         *
         * @param traceId 交易 ID
         * @param ad 广告实体
         * @param delay 广告展示时间
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         * @param extraParam 扩展参数
         */
        @JvmStatic
        fun reportSlotAdShow(traceId: String, ad: IAdEntity, delay: Long, clientTime: Long, sysTime: Long, extraParam: Bundle?) {
            CoreFactory.getReporter()!!.reportSlotAdShow(traceId, ad, delay, clientTime, sysTime, extraParam)
        }

        /**
         * 点击广告
         *
         * @param traceId 交易 ID
         * @param ad 广告实体
         * @param delay 点击广告展示时间
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         * @param extraParam 扩展参数
         */
        fun reportSlotAdClick(traceId: String, ad: IAdEntity, delay: Long, clientTime: Long, sysTime: Long, extraParam: Bundle?) {
            CoreFactory.getReporter()!!.reportSlotAdClick(traceId, ad, delay, clientTime, sysTime, extraParam)
        }

        /**
         * 广告临时失效
         *
         * @param traceId 交易 ID
         * @param ad 广告实体
         * @param slotCode 广告位 ID
         * @param vslotCode 虚拟广告位
         * @param delay 广告流程填充时间
         * @param bizErrorCode 业务错误码
         * @param bizErrorMsg 业务错误码描述
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         * @param extraParam 扩展参数
         */
        @JvmStatic
        fun reportSlotAdTempFail(traceId: String, ad: IAdEntity?, slotCode: String?, vslotCode: String?, delay: Long, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) {
            return CoreFactory.getReporter()!!.reportSlotAdTempFail(traceId, ad, slotCode, vslotCode, delay, bizErrorCode, bizErrorMsg, clientTime, sysTime, extraParam)
        }

        /**
         * 广告失效
         *
         * @param traceId 交易 ID
         * @param ad 广告实体
         * @param slotCode 广告位 ID
         * @param vslotCode 虚拟广告位
         * @param delay 广告流程填充时间
         * @param bizErrorCode 业务错误码
         * @param bizErrorMsg 业务错误码描述
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         * @param extraParam 扩展参数
         */
        @JvmStatic
        fun reportSlotAdFail(traceId: String, ad: IAdEntity?, slotCode: String?, vslotCode: String?, delay: Long, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) {
            return CoreFactory.getReporter()!!.reportSlotAdFail(traceId, ad, slotCode, vslotCode, delay, bizErrorCode, bizErrorMsg, clientTime, sysTime, extraParam)
        }

        /**
         * 广告播放失败
         *
         * @param traceId 交易 ID
         * @param ad 广告实体
         * @param bizErrorCode 业务错误码
         * @param bizErrorMsg 业务错误码描述
         * @param clientTime 客户端时间
         * @param sysTime 系统时间
         * @param extraParam 扩展参数
         */
        @JvmStatic
        fun reportSlotAdPlayError(traceId: String, ad: IAdEntity?, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) {
          CoreFactory.getReporter()!!.reportSlotAdPlayError(traceId,ad,bizErrorCode,bizErrorMsg,clientTime,sysTime,extraParam)
        }
    }
}
