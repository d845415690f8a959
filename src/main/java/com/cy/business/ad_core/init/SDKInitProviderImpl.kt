package com.cy.business.ad_core.init

import com.cy.common.base.context.SDKContext
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.sdk.ISDKInitProvider
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.common.base.util.MainThreadQueue
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import java.util.concurrent.ConcurrentHashMap

/**
 * When the ad networks start: a network whose SDKAppInfo (the strategy's, else the app's default)
 * has a start delay is held back in the cold pass, and the delayed pass starts it once the longest
 * delay of those held back has passed (on the app's first boot, 13 s). No network is switched off.
 */
@Implementation
class SDKInitProviderImpl : ISDKInitProvider {

    /** The start delay, in seconds, of each network held back in the cold pass. */
    private val heldBack = ConcurrentHashMap<String, Int>()

    override fun isDelayedInitSdk(adSource: String): Boolean {
        val delaySeconds = CoreFactory.getStrategyManager()?.getSDKAppInfo(adSource)?.initDelaySeconds ?: 0
        if (delaySeconds > 0) {
            heldBack[adSource] = delaySeconds
        }
        return delaySeconds > 0
    }

    override fun isBanSDK(adSource: String?): Boolean = false

    override fun requestSDKInit() {
        val delaySeconds = heldBack.values.maxOrNull() ?: return
        val delayMillis = SDKProviderManager.getInitDelayTimeMillis(SDKContext.initConfig?.isFirstBoot == true, delaySeconds)
        ADLog.i("启动优化", "【传阅sdk】${heldBack.keys} ${delayMillis}ms 后延时启动")
        MainThreadQueue.postDelayed(delayMillis) { CYAdSDK.initDelayed() }
    }
}
