package com.torbedor.ad.plugin.base.ssp

import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity

/**
 * The plug-in's ad SDK as the host app configures it (IAppConfig.createSspSdk): the plug-in's only
 * way to its ads. Its members join as the plug-in's loaders and scenes that call them are built.
 */
interface ISspAdapter {

    /** The plug-in drew the ad and it showed, for the first time; isShowCtr: with a CTR lure. */
    fun onAdShow(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean)

    /** The user clicked the drawn ad, for the first time. */
    fun onAdClick(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean)
}
