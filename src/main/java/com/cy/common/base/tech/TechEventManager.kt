package com.cy.common.base.tech

import com.cy.library.logger.ADLog

/**
 * Technical events of the ad SDK (requests, fills, exposes, failures), written to the log under
 * the position they belong to.
 */
object TechEventManager {

    private const val TAG = "TechEvent"

    @JvmStatic
    fun report(event: String, msg: String) {
        ADLog.i(TAG, "$event $msg")
    }

    @JvmStatic
    fun reportByPos(pos: String?, event: String, msg: String) {
        ADLog.i(TAG, "[$pos] $event $msg")
    }
}
