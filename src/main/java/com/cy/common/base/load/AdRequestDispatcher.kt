package com.cy.common.base.load

import android.os.Build
import android.os.Process
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max

/**
 * 加载、展示请求调度器
 */
object AdRequestDispatcher {

    private val cpuCount = Runtime.getRuntime().availableProcessors()
    /**
     * Before P, 4 cores give 6 and 16 give 10. On P and later, max(cpuCount, 12) is at least 12,
     * so the size is always 12.
     */
    private val poolSize = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        cpuCount.coerceIn(6, 10)
    } else {
        max(a = cpuCount, b = 12).coerceIn(10, 12)
    }
    private val threadCounter = AtomicLong(1L)
    private val executor: ExecutorService = Executors.newFixedThreadPool(poolSize) {
        newWorkerThread(it)
    }
    val dispatcher: ExecutorCoroutineDispatcher = executor.asCoroutineDispatcher()
    val coroutineScope = CoroutineScope(dispatcher)

    private fun newWorkerThread(runnable: Runnable): Thread {
        val threadName = "CY-AdRequestDispatcher#${threadCounter.getAndIncrement()}"
        return object : Thread(runnable, threadName) {
            override fun run() {
                // Set inside run because setThreadPriority applies to the calling thread, which is
                // the worker itself.
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND)
                super.run()
            }
        }.apply {
            if (isDaemon) isDaemon = false
        }
    }

    fun post(delayTime: Long = 0, runnable: (delayTime: Long) -> Unit) {
        coroutineScope.launch {
            // delay suspends without blocking, so a waiting task holds no pool thread. The same
            // delay value is then passed to the task.
            delay(delayTime)
            runnable(delayTime)
        }
    }

    fun postSuspend(
        delayTime: Long = 0,
        runnable: suspend (delayTime: Long) -> Unit
    ) {
        coroutineScope.launch {
            delay(delayTime)
            runnable(delayTime)
        }
    }

}
