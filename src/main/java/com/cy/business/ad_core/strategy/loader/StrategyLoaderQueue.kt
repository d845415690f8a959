package com.cy.business.ad_core.strategy.loader

import com.cy.common.base.util.SingleThreadQueue

/**
 * The strategy requests run one after another on a thread of their own.
 */
object StrategyLoaderQueue {

    private val queue = SingleThreadQueue("StrategyLoaderQueue")

    fun post(block: () -> Unit) {
        queue.launch { block() }
    }
}
