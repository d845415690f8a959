/*
 * Forwards every ISspAdapter call to one adapter that the host config creates. The companion
 * object itself implements the interface, so Kotlin callers use the class name, and Java reaches
 * the same object through INSTANCE or getInstance(); each of these names refers to that one
 * object.
 */
package com.torbedor.ad.plugin.base.ssp

import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp.base.load.ISspAdLoader

/**
 * The plug-in's way to its ad SDK: the ISspAdapter that the host config creates, made once. Its
 * callers reach it as SspAdapterManager.createAdLoader(), SspAdapterManager.instance,
 * SspAdapterManager.INSTANCE, SspAdapterManager.getInstance() and SspAdapterManager.Companion.
 */
class SspAdapterManager private constructor() {

    companion object : ISspAdapter {

        @JvmField
        val INSTANCE: Companion = this

        @JvmStatic
        val instance: Companion
            get() = this

        /**
         * The adapter is created on the first forwarded call, so AppConfigManager must be able to
         * create it by then; lazy's default synchronized mode creates it once even when several
         * threads call first.
         */
        private val adapter: ISspAdapter by lazy { AppConfigManager.instance.createSspSdk() }

        override fun initSdk(companyIdList: String?, isFirstBoot: Boolean, loadStrategy: Boolean, downGradeAd: List<String>?) =
            adapter.initSdk(companyIdList, isFirstBoot, loadStrategy, downGradeAd)

        override fun getCrashCustomData(): Map<String, String>? = adapter.getCrashCustomData()

        override fun createAdLoader(): ISspAdLoader = adapter.createAdLoader()

        override fun createMiddleEpisodeStrategy(adPos: String, tag: String, isMainTab: Boolean, contentType: Int) =
            adapter.createMiddleEpisodeStrategy(adPos, tag, isMainTab, contentType)

        override fun createBottomBannerStrategy(adPos: String, tag: String) = adapter.createBottomBannerStrategy(adPos, tag)

        override fun hasRequestStrategy(adPos: String): Boolean = adapter.hasRequestStrategy(adPos)

        override fun onAdShow(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean) = adapter.onAdShow(ad, isShowCtr)

        override fun onAdClick(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean) = adapter.onAdClick(ad, isShowCtr)
    }
}
