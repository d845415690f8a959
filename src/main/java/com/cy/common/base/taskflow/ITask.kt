package com.cy.common.base.taskflow

import kotlinx.coroutines.CoroutineScope

/**
 * One task of a task flow: it runs once, at its priority level, and ends with a result.
 */
interface ITask<R> {

    var started: Boolean

    var success: Boolean

    /** Lower levels run first. */
    fun getPriority(): Int

    fun onStart()

    suspend fun execute(scope: CoroutineScope, block: suspend ITask<R>.() -> Unit)

    /** Suspends until the task has completed. */
    suspend fun await(): ITask<R>

    fun getResult(): TaskResult<R>

    /** Whether the flow stops after this task, as it succeeded. */
    fun needStopFlow(): Boolean
}
