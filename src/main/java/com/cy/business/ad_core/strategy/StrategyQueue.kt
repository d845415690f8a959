package com.cy.business.ad_core.strategy

import com.cy.common.base.util.SingleThreadQueue
import kotlinx.coroutines.launch

/**
 * The strategy's writes run one after another on a thread of their own.
 */
object StrategyQueue {

    private val queue = SingleThreadQueue("StrategyQueue")

    fun post(block: () -> Unit) {
        queue.launch { block() }
    }

    fun postSuspend(action: suspend () -> Unit) {
        queue.launch { action() }
    }
}
