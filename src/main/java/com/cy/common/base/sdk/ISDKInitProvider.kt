package com.cy.common.base.sdk

/**
 * The business's say over starting the ad SDKs: which are banned and which start later.
 */
interface ISDKInitProvider {

    fun isDelayedInitSdk(adSource: String): Boolean

    fun isBanSDK(adSource: String?): Boolean

    /** Asks for the SDKs to be started. */
    fun requestSDKInit()
}
