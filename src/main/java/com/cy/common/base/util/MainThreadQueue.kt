package com.cy.common.base.util

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread, in order, or after a delay.
 */
object MainThreadQueue {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }

    @JvmStatic
    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }
}
