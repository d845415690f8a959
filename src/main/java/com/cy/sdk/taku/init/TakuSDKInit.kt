package com.cy.sdk.taku.init

import android.content.Context
import com.anythink.core.api.TakuStandIn
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYInitConfig
import com.cy.library.logger.ADLog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts the Taku SDK with the app id and key of the strategy (or the app's defaults).
 */
object TakuSDKInit {

    private const val TAG = "sdk_init_taku"

    fun init(source: String, context: Context, initConfig: CYInitConfig, delay: Boolean, isInit: MutableStateFlow<Boolean>) {
        if (isInit.value) return
        val appInfo = CoreFactory.strategyManager?.getSDKAppInfo(source)
        ADLog.i(TAG, "init delay:$delay, appId:${appInfo?.appId}, debug:${initConfig.debug}")
        TakuStandIn.init(context.applicationContext, appInfo?.appId, appInfo?.appKey)
        isInit.value = true
    }
}
