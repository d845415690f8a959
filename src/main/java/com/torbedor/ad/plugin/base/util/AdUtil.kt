package com.torbedor.ad.plugin.base.util

import com.cy.common.base.constant.SDK
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity

/**
 * Ad source rules of the plug-in's renders.
 */
class AdUtil private constructor() {

    fun isSigmobSource(adSource: String?): Boolean = adSource == SDK.SigMob.source

    /**
     * Whether the special touch area takes a touch itself and clicks the ad's view: every source but
     * Sigmob, whose SDK counts a click only from the touch on its own view.
     */
    fun isAreaIntercept(adSource: String?): Boolean = !adSource.isNullOrEmpty() && !isSigmobSource(adSource)

    fun isAreaIntercept(entity: ISspSelfRenderEntity<*>?): Boolean = isAreaIntercept(entity?.adSource)

    companion object {
        @JvmField
        val instance = AdUtil()
    }
}
