package com.cy.common.base.bean

/**
 * A yes or no with the reason, read as (result, reason).
 */
data class FunBoolResult(val result: Boolean, val reason: String? = null)
