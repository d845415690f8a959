package com.torbedor.ad.plugin.base.util

import com.torbedor.ad.plugin.base.app.config.AppConfigManager

/**
 * The plug-in's own resources, read through the plug-in context.
 */
object PluginResourceUtil {

    @JvmStatic
    fun getString(resId: Int): String = AppConfigManager.getPluginContext()?.getString(resId) ?: ""
}
