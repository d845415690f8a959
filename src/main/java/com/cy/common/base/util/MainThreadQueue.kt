package com.cy.common.base.util

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread, in order.
 */
object MainThreadQueue {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
