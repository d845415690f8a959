package com.cy.common.event

import com.cy.common.base.util.SingleThreadQueue
import kotlinx.coroutines.launch

/**
 * Reports run one after another on a thread of their own.
 */
object ReporterQueue {

    private val queue = SingleThreadQueue("ReporterQueue")

    fun post(block: () -> Unit) {
        queue.launch { block() }
    }
}
