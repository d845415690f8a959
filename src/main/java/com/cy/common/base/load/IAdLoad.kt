package com.cy.common.base.load

/**
 * One load of ads of type T, answered through the listener L.
 */
interface IAdLoad<T, L> {

    fun loadAd(flowLoadParam: FlowLoadParam?, listener: L?)

    /** The caller stopped waiting: the load answers with what it has. */
    fun onTimeOut() {}

    fun onDestroy() {}
}
