package com.torbedor.ad.plugin.app.util

import android.net.Uri
import com.torbedor.base.PluginRely

/**
 * The host's common URL parameters (p2 channel, p4 platform, p29 app id), as the host appends
 * them to a URL.
 */
object AppUtil {

    @JvmStatic
    fun getUrlParams(key: String): String? =
        PluginRely.appendURLParam("http://localhost/")?.let { Uri.parse(it).getQueryParameter(key) }
}
