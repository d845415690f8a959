/* Stand-in for the Qumeng ad SDK: a feed ad of the inventory; binding its views shows it, a click on them clicks it. */
package com.qumeng.advlib.core

import adinventory.AdEntry
import adinventory.AdInventory
import adinventory.MainThread
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.util.UUID

class IMultiAdObject internal constructor(private val entry: AdEntry) {

    interface ADStateListener {
        fun onAdEvent(eventType: Int, data: Bundle)
    }

    interface ADEventListener {
        fun onADExposed()
        fun onAdClick()
        fun onAdFailed(errorMsg: String?)
    }

    interface MediaStateListener {
        fun onVideoReady()
        fun onVideoStart()
        fun onVideoPause()
        fun onVideoResume()
        fun onVideoCompleted()
        fun onVideoStop()
    }

    val requestId: String = entry.requestId ?: UUID.randomUUID().toString()
    val title: String? get() = entry.title
    val desc: String? get() = entry.desc
    val imageUrls: List<String>? get() = entry.imageUrls ?: entry.imageUrl?.let { listOf(it) }
    /** 1 a big image, 4 a video. */
    val materialType: Int get() = if (entry.video) 4 else 1
    /** 2 for a download ad, 1 for a page. */
    val interactionType: Int get() = if (entry.interactionType == 4) 2 else 1
    val mediaSize: Pair<Int, Int>? get() = if (entry.width > 0 && entry.height > 0) entry.width to entry.height else null
    /** The eCPM in cents. */
    val ecpm: Int get() = entry.price.toInt()

    fun getVideoView(context: Context?): View? = null

    fun setADStateListener(listener: ADStateListener) {}

    fun setDownloadListener(listener: IAppDownloadListener) {}

    fun setOnMediaStateListener(listener: MediaStateListener) {}

    fun bindEvent(container: ViewGroup, clickViews: List<View>, creativeViews: List<View>?, listener: ADEventListener) {
        (clickViews + creativeViews.orEmpty()).forEach { view -> view.setOnClickListener { listener.onAdClick() } }
        MainThread.post { listener.onADExposed() }
    }

    /** Tells the network the ad won at the price. */
    fun winNotice(price: Int) {
        AdInventory.notice("win $requestId $price")
    }

    /** Tells the network the ad lost to the price. */
    fun lossNotice(price: Int, reason: String, winner: Any?) {
        AdInventory.notice("loss $requestId $price")
    }

    fun destroy() {}
}
