/*
 * Starts the Fenglan SDK at most once. The shared isInit flow blocks a second start and becomes
 * true only after the SDK init call returns.
 */
package com.cy.sdk.fl.init

import android.content.Context
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYInitConfig
import com.cy.library.logger.ADLog
import com.galtedor.adsdk.GaltedorStandIn
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts the Fenglan SDK with the app id of the strategy (or the app's default).
 */
object FLSDKInit {

    private const val TAG = "sdk_init_fl"

    fun init(source: String, context: Context, initConfig: CYInitConfig, delay: Boolean, isInit: MutableStateFlow<Boolean>) {
        if (isInit.value) return
        // With no strategy manager or no app info, the app id is null and is still passed on.
        val appId = CoreFactory.strategyManager?.getSDKAppInfo(source)?.appId
        ADLog.i(TAG, "init delay:$delay, appId:$appId, debug:${initConfig.debug}")
        GaltedorStandIn.init(context.applicationContext, appId)
        isInit.value = true
    }
}
