package com.torbedor.ad.plugin.base.ssp

import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity

/**
 * The plug-in's way to its ad SDK: the ISspAdapter that the host config creates, made once.
 */
object SspAdapterManager : ISspAdapter {

    @JvmStatic
    val instance: SspAdapterManager
        get() = this

    private val adapter: ISspAdapter by lazy { AppConfigManager.instance.createSspSdk() }

    override fun onAdShow(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean) = adapter.onAdShow(ad, isShowCtr)

    override fun onAdClick(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean) = adapter.onAdClick(ad, isShowCtr)
}
