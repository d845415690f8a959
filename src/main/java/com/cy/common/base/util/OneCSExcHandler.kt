package com.cy.common.base.util

import com.cy.library.logger.ADLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Logs an uncaught coroutine failure under the given tag instead of crashing the thread.
 */
class OneCSExcHandler(private val tag: String) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ADLog.e(tag, "coroutine failed: ${ADLog.getStackTraceString(exception.toString())}")
    }
}
