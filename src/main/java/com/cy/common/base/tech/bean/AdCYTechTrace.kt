package com.cy.common.base.tech.bean

import com.cy.common.base.tech.TechEventManager
import com.cy.library.persistence.JsonUtil
import com.google.gson.annotations.SerializedName

/**
 * A technical trace: its name, the extra text and the stack where it was made. A subclass adds
 * its own fields, all sent as JSON.
 */
open class AdCYTechTrace(
    @Transient val traceName: String,
    @SerializedName("extra") val extra: String?,
    @SerializedName("stacktrace") val stacktrace: String?,
) {
    fun report() {
        TechEventManager.report(traceName, JsonUtil.toJSONString(this))
    }
}
