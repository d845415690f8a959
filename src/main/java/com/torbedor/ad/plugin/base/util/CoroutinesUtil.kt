/*
 * Runs submitted tasks on the IO dispatcher in one process-wide scope; SupervisorJob keeps a
 * failing task from cancelling the scope.
 */
package com.torbedor.ad.plugin.base.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** Runs the task on a background thread. */
fun submit(task: Runnable) {
    backgroundScope.launch { task.run() }
}
