package com.cy.common.base.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import kotlinx.coroutines.launch as launchIn

/**
 * A coroutine scope whose work runs, in order, on one thread of its own.
 */
class SingleThreadQueue(name: String) : CoroutineScope by CoroutineScope(
    SupervisorJob() + OneCSExcHandler(name) +
            Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }.asCoroutineDispatcher()
) {

    /** Runs block on the queue's thread, after the work posted before it. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launchIn(block = block)
}
