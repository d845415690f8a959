package com.cy.common.base.factory

/**
 * The business layer's part of the SDK's start: the device id it hands on and the crash data it
 * adds.
 */
interface IBusinessInit {

    fun setOaid(oaid: String?)

    fun getCrashCustomData(): Map<String, String>?
}
