/*
 * Thin wrappers over android.util.Log that log the text "null" in place of a null message.
 */
package com.cy.library.logger

import android.util.Log

/**
 * 广告SDK日志。
 */
object ADLog {

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg ?: "null")
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
    }

    /**
     * The current call stack, headed by msg.
     */
    @JvmStatic
    fun getStackTraceString(msg: String?): String {
        // Creates a new Throwable only to capture the stack at this call, so the trace shows where
        // this was called, not where any earlier exception was thrown.
        return Log.getStackTraceString(Throwable(msg))
    }
}
