package com.cy.common.base.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs work on the IO dispatcher; a failure is logged and stays in its own block.
 */
object IOThreadPool {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + OneCSExcHandler("IOThreadPool"))

    @JvmStatic
    fun post(block: () -> Unit): Job = scope.launch { block() }

    fun postSuspend(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
