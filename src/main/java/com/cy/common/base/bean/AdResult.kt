package com.cy.common.base.bean

import com.cy.common.base.constant.CYError

/**
 * Ads taken from a cache, or the error why none were.
 */
class AdResult<T>(val result: List<T>?, val error: CYError)
