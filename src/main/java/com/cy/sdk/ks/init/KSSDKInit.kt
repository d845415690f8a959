/*
 * Starts the Kuaishou SDK at most once per isInit flag, with the strategy's app id for the source
 * and the application context; the flag is set only when KsAdSDK.init returns true, so a failed
 * start is tried again on the next call.
 */
package com.cy.sdk.ks.init

import android.content.Context
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYInitConfig
import com.cy.library.logger.ADLog
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts the Kuaishou SDK with the app id of the strategy (or the app's default).
 */
object KSSDKInit {

    private const val TAG = "sdk_init_ks"

    fun init(source: String, context: Context, initConfig: CYInitConfig, delay: Boolean, isInit: MutableStateFlow<Boolean>) {
        if (isInit.value) return
        val appId = CoreFactory.strategyManager?.getSDKAppInfo(source)?.appId
        ADLog.i(TAG, "init delay:$delay, appId:$appId, debug:${initConfig.debug}")
        if (KsAdSDK.init(context.applicationContext, SdkConfig.Builder().appId(appId).build())) {
            isInit.value = true
        }
    }
}
