/*
 * Starts the ZGHD SDK once per provider flag. The app id for the source comes from the strategy
 * manager and may be null. isInit is set right after AdSdk.init returns, so repeat calls stop at
 * the first check.
 */
package com.cy.sdk.zghd.init

import android.content.Context
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYInitConfig
import com.cy.library.logger.ADLog
import com.starmsg.adsdk.starmsgapi.AdSdk
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts the ZGHD SDK with the app id of the strategy (or the app's default).
 */
object ZGHDSDKInit {

    private const val TAG = "sdk_init_zghd"

    fun init(source: String, context: Context, initConfig: CYInitConfig, delay: Boolean, isInit: MutableStateFlow<Boolean>) {
        if (isInit.value) return
        val appId = CoreFactory.strategyManager?.getSDKAppInfo(source)?.appId
        ADLog.i(TAG, "init delay:$delay, appId:$appId, debug:${initConfig.debug}")
        AdSdk.init(context.applicationContext, appId)
        isInit.value = true
    }
}
