/* Stand-in for the host app's web pages: an H5 page opens in the system browser. */
package com.torbedor.eva.web.api

import android.app.Activity
import android.content.Intent
import android.net.Uri

interface IWebProvider {
    fun startToH5(url: String?, title: String?, showTitle: Boolean, extra: Any?, activity: Activity?)
}

private object BrowserWebProvider : IWebProvider {
    override fun startToH5(url: String?, title: String?, showTitle: Boolean, extra: Any?, activity: Activity?) {
        if (url.isNullOrEmpty() || activity == null) return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

fun webProvider(): IWebProvider = BrowserWebProvider
