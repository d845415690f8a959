/*
 * Starts Sigmob once per provider flag. The strategy manager's app id and key for the source go
 * into WindAdOptions, and the boolean that startWithOptions returns decides the outcome. Only a
 * successful start sets isInit. A failure is reported as an init failure and leaves the flag
 * false, so a later call tries again.
 */
package com.cy.sdk.sigmob.init

import android.content.Context
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.tech.bean.SDKInitFailTechTrace
import com.cy.common.base.constant.CYError
import com.cy.library.logger.ADLog
import com.sigmob.windad.WindAdOptions
import com.sigmob.windad.WindAds
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts the Sigmob SDK with the app id and key of the strategy (or the app's defaults).
 */
object SigmobSDKInit {

    private const val TAG = "sdk_init_sigmob"

    fun init(source: String, context: Context, initConfig: CYInitConfig, delay: Boolean, isInit: MutableStateFlow<Boolean>) {
        if (isInit.value) return
        // This is null when there is no strategy manager or no info for the source; the id and key
        // then go in as null.
        val appInfo = CoreFactory.strategyManager?.getSDKAppInfo(source)
        ADLog.i(TAG, "init delay:$delay, appId:${appInfo?.appId}, debug:${initConfig.debug}")
        val started = WindAds.sharedAds().startWithOptions(context.applicationContext, WindAdOptions(appInfo?.appId, appInfo?.appKey))
        if (started) {
            isInit.value = true
        } else {
            SDKInitFailTechTrace.report(source, CYError.Init.Fail)
        }
    }
}
