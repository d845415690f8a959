package com.cy.library.net

import android.content.Context
import android.webkit.WebSettings

object UserAgentUtil {

    /**
     * The WebView's default user agent, else the system's http.agent.
     */
    @JvmStatic
    fun getDeviceUA(context: Context?): String? {
        return try {
            context?.let { WebSettings.getDefaultUserAgent(it) } ?: System.getProperty("http.agent")
        } catch (e: Throwable) {
            System.getProperty("http.agent")
        }
    }
}
