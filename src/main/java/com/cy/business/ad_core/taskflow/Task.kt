package com.cy.business.ad_core.taskflow

import androidx.annotation.CallSuper
import com.cy.common.base.taskflow.ITask
import com.cy.common.base.taskflow.TaskResult
import com.cy.library.util.CYUtil
import kotlin.jvm.JvmField
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * 任务实现的基类。
 * 对任务行为抽象出异步结果公共接口
 * <R> 任务对应的返回值类型。
 */
abstract class Task<R> : ITask<R> {

    @Volatile override var started: Boolean = false // 是否已经开始
    @Volatile open var completed: Boolean = false // 是否已经完成
    @Volatile override var success: Boolean = false // 是否请求成功

    // 返回值
    @JvmField var result: TaskResult<out R>? = null

    /**
     * Suspends until onCompleted runs; a task that never completes leaves its callers suspended.
     */
    final override suspend fun await(): ITask<R> = deferred.await()

    @Suppress("UNCHECKED_CAST")
    override fun getResult(): TaskResult<R> = result!! as TaskResult<R>

    abstract fun cancel()

    abstract override suspend fun execute(scope: CoroutineScope, block: suspend ITask<R>.() -> Unit)

    abstract override fun getPriority(): Int

    abstract override fun needStopFlow(): Boolean

    // 任务开始
    @CallSuper
    override fun onStart() {
        started = true
    }

    // 任务成功
    @CallSuper
    open fun onSuccess() {
        success = true
    }

    // 任务完成
    @CallSuper
    open fun onCompleted() {
        // Waiters in await() are released before completed becomes true; a repeat call keeps the
        // first completed value.
        deferred.complete(this)
        completed = true
    }

    private val deferred: CompletableDeferred<ITask<R>> = CompletableDeferred()

    val TAG: String by lazy {
        "${javaClass.simpleName}@${CYUtil.hashCodeHexFormat(this)}"
    }
}
