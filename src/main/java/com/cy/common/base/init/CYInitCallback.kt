/*
 * Result of an init: success, or fail carrying a CYError.
 */
package com.cy.common.base.init

import com.cy.common.base.constant.CYError

interface CYInitCallback {

    fun success()

    fun fail(error: CYError)
}
