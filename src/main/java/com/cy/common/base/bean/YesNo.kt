package com.cy.common.base.bean

/**
 * The server's "YES" switch value, in any case.
 */
fun String?.isYes(): Boolean = "YES".equals(this, true)
