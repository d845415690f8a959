package com.cy.library.util

import android.os.Handler
import android.os.Looper

object HandlerUtil {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs the block on the main thread, later.
     */
    @JvmStatic
    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }
}
