package com.cy.common.base.creative

/**
 * What identifies an exposed ad: its schedule, flow and request, where it was shown and its final
 * price.
 */
data class AdEntityCoreInfo(
    val scheduleId: Int,
    val flowUniqueId: String,
    val fetcherUniqueId: String,
    val exposePos: String?,
    val finalPrice: Long?,
)
