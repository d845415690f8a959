/*
 * Plays the host's side of the SDK for tests. Identity calls answer fixed strings. Privacy
 * consent, read times and the active time are mutable, so a test can change them between calls.
 * Callbacks are counted. resetSdkContext clears the init flag and config by reflection.
 */
package com.cy.common.testing

import android.os.Bundle
import com.cy.common.base.init.CYCustomController

/**
 * The host's side of the SDK as a test sets it.
 */
class TestController(
    var privacy: Boolean = true,
    var todayReadSeconds: Long = 0,
    var historyReadSeconds: Long = 0,
    var activeSince: Long = System.currentTimeMillis(),
) : CYCustomController {
    /**
     * The number of times each callback has fired.
     */
    var strategyLoaded = 0
    var allSdkInitFinished = 0
    override fun isAgreePrivacy() = privacy
    override fun getUser() = "user"
    override fun getOaid() = "oaid"
    override fun getZyDid() = ""
    override fun getAPPChannelId() = "channel"
    override fun getAPPInnerVersion() = "1"
    override fun getApplicationAppId() = "app"
    override fun getPluginVersion() = "1"
    override fun getUserActiveTime() = activeSince
    /**
     * Read times are in seconds, so tests set minutes times 60.
     */
    override fun getTodayReadTime() = todayReadSeconds
    override fun getHistoryReadTime() = historyReadSeconds
    override fun getRequestExtraParam(): Map<String, String>? = null
    override fun onAllSDKInitFinish() { allSdkInitFinished++ }
    override fun onStrategyLoaded() { strategyLoaded++ }
    override fun csjSdkInitSuc(bundle: Bundle?) {}
    override fun csjSdkInitFail(code: Int, msg: String?) {}
}

/**
 * Puts the SDK back to not initialised, as a new process would have it.
 */
fun resetSdkContext() {
    // Clears both static fields, so the next init is taken as the first one.
    val clazz = com.cy.common.base.context.SDKContext::class.java
    listOf("isInit" to false, "initConfig" to null).forEach { (name, value) ->
        clazz.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }
}
