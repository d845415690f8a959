package com.torbedor.ad.plugin.base.util

import com.torbedor.utils.APPUtil

/**
 * Whether the host app is a debug build: the plug-in's extra logs then show.
 */
object DebugUtil {

    @JvmStatic
    fun isDebug(): Boolean = APPUtil.IS_DEBUG
}
