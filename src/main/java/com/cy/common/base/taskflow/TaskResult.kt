package com.cy.common.base.taskflow

import com.cy.common.base.constant.CYError

/**
 * A task's result: its data, or the error it failed with.
 */
class TaskResult<R> private constructor(val data: R?, val error: CYError?) {

    val isSuccess: Boolean
        get() = error == null

    override fun toString(): String = if (isSuccess) "TaskResult(success=$data)" else "TaskResult(failure=$error)"

    companion object {
        fun <R> success(data: R): TaskResult<R> = TaskResult(data, null)

        fun <R> failure(error: CYError): TaskResult<R> = TaskResult(null, error)
    }
}
