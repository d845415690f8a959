package com.cy.common.base.strategy.core

import android.os.Bundle

/**
 * A business strategy that starts with the SDK and answers queries by name.
 */
interface ICoreStrategy {

    fun onSDKInit()

    fun <R : Any> getStrategyResult(strategyName: String, params: Bundle?): R?
}
