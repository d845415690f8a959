package com.torbedor.ad.plugin.base.hook.bean

import com.cy.common.base.tech.bean.AdCYTechTrace
import com.google.gson.annotations.SerializedName
import com.torbedor.ad.plugin.base.entity.BaseAdEntity

/**
 * A trace of an ad's jump to another app that the plug-in tried to stop, with the ad's source and
 * position and the place that stopped it.
 */
class CallAppTechTrace(
    @SerializedName("adSource") val adSource: String?,
    @SerializedName("adPos") val adPos: String?,
    extra: String?,
) : AdCYTechTrace("call_app_stop", extra, null) {

    companion object {
        fun reportTryStopCallApp(entity: BaseAdEntity<*>, from: String) {
            CallAppTechTrace(entity.adSource, entity.adPos, from).report()
        }
    }
}
