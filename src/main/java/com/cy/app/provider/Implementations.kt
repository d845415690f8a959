package com.cy.app.provider

import com.cy.business.ad_core.cache.AdCacheManagerImpl
import com.cy.business.ad_core.init.SDKInitProviderImpl
import com.cy.business.ad_core.manager.AdManagerImpl
import com.cy.business.ad_core.mixed.cache.MixedAdCacheManagerImpl
import com.cy.business.ad_core.mixed.manager.MixedFreqLimitManager
import com.cy.business.ad_core.strategy.loader.StrategyLoaderImpl
import com.cy.business.ad_core.strategy.persistence.StrategyPersistenceImpl
import com.cy.business.ad_core.strategy.manager.StrategyManagerImpl
import com.cy.business.incentive.IncentiveStrategyImpl
import com.cy.sdk.baidu.provider.BaiduProvider
import com.cy.sdk.csj.provider.CSJProvider
import com.cy.sdk.fl.provider.FLProvider
import com.cy.sdk.gdt.provider.GDTProvider
import com.cy.sdk.ks.provider.KSProvider
import com.cy.sdk.qm.provider.QMProvider
import com.cy.sdk.sigmob.provider.SigmobProvider
import com.cy.sdk.taku.provider.TakuProvider
import com.cy.sdk.zghd.provider.ZGHDProvider

/**
 * The service implementations of this app that ProviderManager hands out, each listed once;
 * SDKContext registers them when the SDK starts.
 */
object Implementations {

    @JvmField
    val classes: Array<Class<*>> = arrayOf(
        QukaneProvider::class.java,
        StrategyManagerImpl::class.java,
        StrategyPersistenceImpl::class.java,
        StrategyLoaderImpl::class.java,
        AdManagerImpl::class.java,
        AdCacheManagerImpl::class.java,
        MixedAdCacheManagerImpl::class.java,
        MixedFreqLimitManager::class.java,
        IncentiveStrategyImpl::class.java,
        SDKInitProviderImpl::class.java,
        CSJProvider::class.java,
        SigmobProvider::class.java,
        GDTProvider::class.java,
        BaiduProvider::class.java,
        KSProvider::class.java,
        ZGHDProvider::class.java,
        QMProvider::class.java,
        FLProvider::class.java,
        TakuProvider::class.java,
    )
}
