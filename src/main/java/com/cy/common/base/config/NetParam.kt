package com.cy.common.base.config

import android.os.Build
import com.cy.common.base.context.SDKContext
import java.net.URLEncoder

/**
 * The query string and the common parameters of a request to the ad platform.
 */
object NetParam {

    /**
     * "?key=value&..." of the non-null values, URL-encoded.
     */
    @JvmStatic
    fun encode(params: Map<String, String?>): String {
        val query = params.filterValues { it != null }.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }
        return if (query.isEmpty()) "" else "?$query"
    }

    /**
     * The device, app and user facts that every platform request carries.
     */
    @JvmStatic
    fun getNetCommonParams(): MutableMap<String, String> {
        val controller = SDKContext.getCYCustomController()
        return linkedMapOf(
            "sdkVersion" to (SDKContext.getSDKVersion() ?: ""),
            "channel" to (controller.getAPPChannelId() ?: ""),
            "appVersion" to (controller.getAPPInnerVersion() ?: ""),
            "pluginVersion" to (controller.getPluginVersion() ?: ""),
            "user" to (controller.getUser() ?: ""),
            "oaid" to (controller.getOaid() ?: ""),
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "os" to "android",
        )
    }
}
