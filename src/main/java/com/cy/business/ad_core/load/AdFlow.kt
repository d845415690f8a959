package com.cy.business.ad_core.load

import com.cy.business.ad_core.taskflow.TaskFlow
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.taskflow.ITask
import com.cy.common.mixed.FUrlReporter

/**
 * The task flow of one load: its tasks, one per schedule, come from the load through [callback];
 * its start is reported.
 */
open class AdFlow(private val flowLoadParam: FlowLoadParam, private val callback: Callback) : TaskFlow<List<IAdEntity>>(flowLoadParam) {

    /** Makes the tasks of the flow. */
    fun interface Callback {
        fun createTasks(): List<ITask<List<IAdEntity>>>
    }

    override fun createTasks(): List<ITask<List<IAdEntity>>> = callback.createTasks()

    override fun onStart() {
        super.onStart()
        FUrlReporter.reportAdFlowReq(flowLoadParam)
    }

    fun getTAG(): String = TAG

    /** The tasks that succeeded so far, in the order they did. */
    fun successTasks(): List<ITask<List<IAdEntity>>> = successTaskListV2

    /** The filters by name; a task that one of them matches is not started. */
    fun filterMap(): MutableMap<String, (ITask<List<IAdEntity>>) -> Boolean> = taskFiltersV2
}
