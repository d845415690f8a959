package com.cy.business.ad_core.taskflow.bean

import android.util.Log
import com.cy.common.base.tech.bean.AdCYTechTrace
import com.google.gson.annotations.SerializedName

class TaskFlowTimeoutErrorTechTrace(
    @SerializedName("flowTimeoutMills") val flowTimeoutMills: Long?,
    @SerializedName("priorityTimeoutMills") val priorityTimeoutMills: Long?,
    extra: String?,
    stacktrace: String?
) : AdCYTechTrace("taskflow_timeout_error", extra, stacktrace) {

    companion object {

        fun report(
            flowTimeoutMills: Long,
            priorityTimeoutMills: Long,
            msg: String?
        ) {
            // Builds and sends one trace per call.
            TaskFlowTimeoutErrorTechTrace(
                flowTimeoutMills = flowTimeoutMills, // 流程最大限时时长
                priorityTimeoutMills = priorityTimeoutMills, // 当前优先级最大限时时长
                extra = msg,
                stacktrace = Log.getStackTraceString(Throwable())
            ).report()
        }
    }
}
