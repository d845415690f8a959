/*
 * A callback pair telling whether a strategy load succeeded or failed.
 */
package com.cy.common.base.strategy.loader

interface IStrategyLoadListener {
    fun onSuccess()
    fun onFail()
}
