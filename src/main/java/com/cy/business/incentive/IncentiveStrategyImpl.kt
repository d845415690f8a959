package com.cy.business.incentive

import android.app.Application
import android.os.Bundle
import com.cy.business.incentive.datebase.CTRDatabaseUtil
import com.cy.business.incentive.dispatcher.IncentiveDispatcherManager
import com.cy.business.incentive.dispatcher.screen.IncentiveScreenDispatcherManager
import com.cy.business.incentive.window.IncentiveActivityLifecycleCallbacks
import com.cy.common.base.context.APPContext
import com.cy.common.base.creative.lifecycle.ADLifecycleManager
import com.cy.common.base.strategy.core.ICoreStrategy
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog

@Implementation
class IncentiveStrategyImpl : ICoreStrategy {
    init {
        ADLog.i("IncentiveStrategyImpl", "init")
    }

    override fun onSDKInit() {
        ADLog.i("IncentiveStrategyImpl", "onSDKInit")
        // Runs before the listeners below are registered, so no lifecycle callback can arrive
        // before CTRDatabaseUtil.initDB has returned.
        CTRDatabaseUtil.initDB()

        // 广告分发监听
        ADLifecycleManager.instance
            .putCallbacks(IncentiveDispatcherManager.instance)

        // 场景分发监听
        ADLifecycleManager.instance.putCallbacks(IncentiveScreenDispatcherManager.instance)

        // 前台变化监听
        (APPContext.instance.application as Application)
            .registerActivityLifecycleCallbacks(IncentiveActivityLifecycleCallbacks.instance)
    }

    /**
     * Always returns null, whatever strategyName or params are; this strategy gives no result to
     * any query.
     */
    override fun <R : Any> getStrategyResult(strategyName: String, params: Bundle?): R? {
        return null
    }

    companion object
}
