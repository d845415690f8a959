package com.cy.library.net

/**
 * Answer of a CYNet request. T is read from the listener's generic superclass or interface, so the
 * body is parsed into it (String takes the body as it is).
 */
interface NetListener<T> {

    fun onSuccess(result: T, origin: String?)

    fun onFail(code: Int, msg: String?)
}
