package com.cy.business.ad_core.strategy.manager

import com.cy.business.ad_core.strategy.StrategyQueue
import com.cy.business.ad_core.tools.TestToolsInit
import com.cy.common.base.app.APPProviderManager
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.bean.SDKAppInfo
import com.cy.common.base.bean.SlotCfg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.strategy.manager.IStrategyManager
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import com.cy.library.persistence.JsonUtil
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

@Implementation
class StrategyManagerImpl : IStrategyManager {

    init {
        ADLog.i(TAG, "init")
    }

    /**
     * Volatile makes each new snapshot from updateStrategy visible to all reader threads.
     */
    @JvmField
    @Volatile
    var strategyInMemory = StrategyInMemory(
        ConcurrentHashMap(),
        ConcurrentHashMap(),
        ConcurrentHashMap(),
        ConcurrentHashMap(),
        ConcurrentHashMap(),
        null
    )

    override fun init() {
        // These types are pre-warmed because persistence parses AdPosCfg and List<AdPosRule> from
        // JSON.
        JsonUtil.preWarm(
            listOf<Type>(
                AdPosCfg::class.java,
                TypeToken.getParameterized(List::class.java, AdPosRule::class.java).type
            )
        )
        CoreFactory.getStrategyPersistence()?.init()
    }

    override fun getRequestStrategy(adPos: String?): List<AdPosRule>? {
        if (adPos.isNullOrBlank()) return null

        var schedule = strategyInMemory.requestStrategies[adPos]
        if (schedule.isNullOrEmpty()) {
            schedule = CoreFactory.getStrategyPersistence()?.getRequestStrategy(adPos)
            if (!schedule.isNullOrEmpty()) {
                // The fill runs later on StrategyQueue and re-checks for emptiness, so it never
                // overwrites a value that updateStrategy published in the meantime.
                StrategyQueue.post { if (strategyInMemory.requestStrategies[adPos].isNullOrEmpty()) strategyInMemory.requestStrategies[adPos] = schedule!! }
            } else {
                // Persistence had nothing, so memory is read again in case an update landed during
                // that read.
                schedule = strategyInMemory.requestStrategies[adPos]
            }
        }
        ADLog.i(TAG, "getRequestStrategy adPos:$adPos, schedule: $schedule")
        return schedule
    }

    override fun getAllRequestStrategies(): Map<String, List<AdPosRule>> {
        ADLog.i(TAG, "getAllRequestStrategy size:${strategyInMemory.requestStrategies.size}")
        return strategyInMemory.requestStrategies
    }

    fun getThirdAdnRuleMap(): Map<String, AdPosRuleData> {
        var schedule: Map<String, AdPosRuleData> = strategyInMemory.thirdAdnStrategies
        if (schedule.isEmpty()) {
            val allRequestStrategies = CoreFactory.getStrategyPersistence()?.getAllRequestStrategies()
            if (!allRequestStrategies.isNullOrEmpty()) {
                schedule = StrategyHandler.handleThirdAdnRuleMap(allRequestStrategies)
                StrategyQueue.post { if (strategyInMemory.thirdAdnStrategies.isEmpty()) strategyInMemory.thirdAdnStrategies = ConcurrentHashMap<String, AdPosRuleData>(schedule) }
            } else {
                schedule = strategyInMemory.thirdAdnStrategies
            }
        }
        ADLog.i(TAG, "getThirdAdnRuleMap  schedule: ${schedule.keys}")
        // The adn-id check runs after caching, so the cached map stays unchecked and the check
        // repeats on every call.
        schedule = TestToolsInit.checkScheduleByAdnId(schedule)
        ADLog.i(TAG, "getThirdAdnRuleMap  checkedSchedule: ${schedule.keys}")
        return schedule
    }

    override fun getPosStrategy(adPos: String?): AdPosCfg? {
        if (adPos.isNullOrBlank()) return null
        var cfg = strategyInMemory.posStrategies[adPos]
        if (cfg == null) {
            cfg = CoreFactory.getStrategyPersistence()?.getPosStrategy(adPos)
            if (cfg != null) {
                StrategyQueue.post { strategyInMemory.posStrategies[adPos] ?: let { strategyInMemory.posStrategies[adPos] = cfg!! } }
            } else {
                cfg = strategyInMemory.posStrategies[adPos]
            }
        }
        ADLog.i(TAG, "getPosStrategy adPos:$adPos, cfg: $cfg")
        return cfg
    }

    override fun <T> getExtraStrategy(type: String?, clazz: Class<T>?): T? {
        if (type.isNullOrBlank() || clazz == null) return null
        var strategy = strategyInMemory.extraStrategy[type]
        // A cached value counts only if its class is exactly clazz; a subclass or other type falls
        // through to persistence.
        if (strategy?.javaClass != clazz) {
            strategy = CoreFactory.getStrategyPersistence()?.getExtraStrategy(type, clazz)
            if (strategy?.javaClass == clazz) {
                StrategyQueue.post { strategyInMemory.extraStrategy[type] ?: let { strategyInMemory.extraStrategy[type] = strategy!! } }
            } else {
                strategy = strategyInMemory.extraStrategy[type]?.takeIf { it.javaClass == clazz }
            }
        }
        ADLog.i(TAG, "getExtraStrategy type:$type, clazz: $clazz, strategy: $strategy")
        // The cast is unchecked because T is erased, so the value comes back as is.
        return strategy as? T
    }

    override fun <T> getDeltaStrategy(type: String?, clazz: Class<T>?): T? {
        if (type.isNullOrBlank() || clazz == null) return null
        var strategy = strategyInMemory.deltaStrategy[type]
        if (strategy?.javaClass != clazz) {
            strategy = CoreFactory.getStrategyPersistence()?.getDeltaStrategy(type, clazz)
            if (strategy?.javaClass == clazz) {
                StrategyQueue.post { strategyInMemory.deltaStrategy[type] ?: let { strategyInMemory.deltaStrategy[type] = strategy!! } }
            } else {
                strategy = strategyInMemory.deltaStrategy[type]?.takeIf { it.javaClass == clazz }
            }
        }
        ADLog.i(TAG, "getDeltaStrategy type:$type, clazz: $clazz, strategy: $strategy")
        return strategy as? T
    }

    fun getAppConfigStrategy(): SlotCfg? {
        var cfg = strategyInMemory.appConfig
        if (cfg == null) {
            cfg = CoreFactory.getStrategyPersistence()?.getAppConfigStrategy()
            if (cfg != null) {
                StrategyQueue.post {
                    strategyInMemory.appConfig ?: let { strategyInMemory.appConfig = cfg!! }
                }
            } else {
                cfg = strategyInMemory.appConfig
            }
        }
        ADLog.i(TAG, "getAppConfigStrategy adPos:SDKAPPID, cfg: $cfg")
        val normalCfg = cfg?.normalCfg
        ADLog.i(TAG, "getAppConfig posStrategy:$cfg, normalCfg: $normalCfg")
        // Only normalCfg is returned, not the whole AdPosCfg.
        return normalCfg
    }

    override fun getSDKAppInfo(adSource: String?): SDKAppInfo? {
        if (adSource.isNullOrBlank()) return null
        val sdkAppInfo = getAppConfigStrategy()?.sdkSourceMap?.get(adSource)
            ?: APPProviderManager.getDefaultAppInfo(adSource)
        ADLog.i(TAG, "getAppId adSource:$adSource, appId: $sdkAppInfo")
        return sdkAppInfo
    }


    override fun updateStrategy(
        ruleMap: Map<String, List<AdPosRule>>,
        thirdAdnMap: Map<String, AdPosRuleData>,
        mPosConfigs: Map<String, AdPosCfg>,
        extraStrategy: Map<String, Any?>,
        deltaStrategy: Map<String, Any?>,
        appConfig: AdPosCfg?,
    ) {
        // The whole snapshot is swapped in one volatile write, so a reader sees either the old
        // maps or the new ones, never a mix. Every map except deltaStrategy is replaced outright,
        // and entries missing from the arguments are dropped.
        strategyInMemory = StrategyInMemory(
            ConcurrentHashMap(ruleMap),
            ConcurrentHashMap(thirdAdnMap),
            ConcurrentHashMap(mPosConfigs),
            ConcurrentHashMap(extraStrategy),
            ConcurrentHashMap(strategyInMemory.deltaStrategy).apply {
                putAll(deltaStrategy)
            },
            appConfig
        )
    }

    companion object {
        private const val TAG = "StrategyManagerImpl"
    }
}
