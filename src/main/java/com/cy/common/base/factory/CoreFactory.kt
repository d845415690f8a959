/*
 * Hands Kotlin and Java callers the SDK's service implementations, looked up by interface through
 * ProviderManager, and picks one of two reporter objects. Nothing is stored here: each getter, and
 * each of the three properties, asks ProviderManager again on every call. The results are typed
 * nullable, so callers must check them. The three properties carry JvmName because their default
 * Java getters would have the same signature as the static get methods beside them.
 */
package com.cy.common.base.factory

import com.cy.common.base.cache.IAdCacheManager
import com.cy.common.base.manager.IAdManager
import com.cy.common.base.mixed.IMixedAdCacheManager
import com.cy.common.base.mixed.IMixedFreqLimitManager
import com.cy.common.base.reporter.IReporter
import com.cy.common.base.reporter.slottrack.SlotTrackReporter
import com.cy.common.base.strategy.loader.IStrategyLoader
import com.cy.common.base.strategy.manager.IStrategyManager
import com.cy.common.base.strategy.manager.IStrategyPersistence
import com.cy.common.mixed.FUrlReporter
import com.cy.library.autowired.api.ProviderManager

/**
 * Hands out the SDK's services, found through ProviderManager, and its reporters.
 */
object CoreFactory {

    /**
     * Returns the object itself; JvmStatic gives Java callers a static CoreFactory.getInstance()
     * next to CoreFactory.INSTANCE.
     */
    @JvmStatic
    val instance: CoreFactory
        get() = this

    /**
     * Kotlin-side shortcuts that only forward to the get methods below, so they are looked up anew
     * on each read.
     */
    val strategyManager: IStrategyManager?
        @JvmName("strategyManagerValue") get() = getStrategyManager()

    val adCacheManager: IAdCacheManager?
        @JvmName("adCacheManagerValue") get() = getAdCacheManager()

    val mixedFreqLimitManager: IMixedFreqLimitManager?
        @JvmName("mixedFreqLimitManagerValue") get() = getMixedFreqLimitManager()

    @JvmStatic
    fun getStrategyManager(): IStrategyManager? = ProviderManager.INSTANCE.getInstance(IStrategyManager::class.java)

    @JvmStatic
    fun getStrategyLoader(): IStrategyLoader? = ProviderManager.INSTANCE.getInstance(IStrategyLoader::class.java)

    @JvmStatic
    fun getAdManager(): IAdManager? = ProviderManager.INSTANCE.getInstance(IAdManager::class.java)

    @JvmStatic
    fun getAdCacheManager(): IAdCacheManager? = ProviderManager.INSTANCE.getInstance(IAdCacheManager::class.java)

    @JvmStatic
    fun getMixedAdCacheManager(): IMixedAdCacheManager? = ProviderManager.INSTANCE.getInstance(IMixedAdCacheManager::class.java)

    @JvmStatic
    fun getMixedFreqLimitManager(): IMixedFreqLimitManager? =
        ProviderManager.INSTANCE.getInstance(IMixedFreqLimitManager::class.java)

    @JvmStatic
    fun getStrategyPersistence(): IStrategyPersistence? = ProviderManager.INSTANCE.getInstance(IStrategyPersistence::class.java)

    @JvmStatic
    fun getBusinessInit(): IBusinessInit? = ProviderManager.INSTANCE.getInstance(IBusinessInit::class.java)

    /**
     * The mixed reporter sends the flow and ad events to the strategy's report URL; the other
     * sends the slot tracking events.
     */
    @JvmStatic
    @JvmOverloads
    fun getReporter(isMixed: Boolean = false): IReporter? = if (isMixed) FUrlReporter else SlotTrackReporter
}
