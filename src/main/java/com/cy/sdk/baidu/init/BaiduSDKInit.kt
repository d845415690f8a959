/*
 * Starts the Baidu SDK at most once. The shared isInit flow stops a second start and is set to
 * true only after init() returns.
 */
package com.cy.sdk.baidu.init

import android.content.Context
import com.baidu.mobads.sdk.api.BDAdConfig
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYInitConfig
import com.cy.library.logger.ADLog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts the Baidu SDK with the app id of the strategy (or the app's default).
 */
object BaiduSDKInit {

    private const val TAG = "sdk_init_baidu"

    fun init(source: String, context: Context, initConfig: CYInitConfig, delay: Boolean, isInit: MutableStateFlow<Boolean>) {
        if (isInit.value) return
        // With no strategy manager or no app info for this source, the app id is null and is still
        // passed to setAppsid.
        val appId = CoreFactory.strategyManager?.getSDKAppInfo(source)?.appId
        ADLog.i(TAG, "init delay:$delay, appId:$appId, debug:${initConfig.debug}")
        BDAdConfig.Builder().setAppsid(appId).build(context.applicationContext).init()
        isInit.value = true
    }
}
