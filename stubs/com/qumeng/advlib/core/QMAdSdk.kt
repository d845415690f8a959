/* Stand-in for the Qumeng ad SDK: starting always succeeds; feed loads answer from the ad inventory on the main thread, no entry is no fill (-1, "no fill"). */
package com.qumeng.advlib.core

import adinventory.AdInventory
import adinventory.MainThread
import android.content.Context

object QMAdSdk {

    const val NETWORK = "qutoutiao"
    const val NO_FILL = -1

    interface FeedLoadListener {
        fun onAdLoaded(ads: List<IMultiAdObject>)
        fun onAdFailed(code: Int, msg: String?)
    }

    var appId: String? = null
        private set

    @JvmStatic
    fun init(context: Context, appId: String?) {
        this.appId = appId
    }

    @JvmStatic
    fun getVersion(): String = "stand-in"

    @JvmStatic
    fun loadFeed(context: Context, codeId: String, count: Int, listener: FeedLoadListener) {
        val ads = AdInventory.ads(NETWORK, codeId).take(count.coerceAtLeast(1)).map { IMultiAdObject(it) }
        MainThread.post {
            if (ads.isEmpty()) listener.onAdFailed(NO_FILL, "no fill") else listener.onAdLoaded(ads)
        }
    }
}
