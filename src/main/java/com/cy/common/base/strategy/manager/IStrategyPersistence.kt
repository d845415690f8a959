package com.cy.common.base.strategy.manager

import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule

/**
 * The strategy config kept on the device, so a start without the network has the last config.
 */
interface IStrategyPersistence {

    fun init()

    fun getRequestStrategy(adPos: String): List<AdPosRule>?

    fun getAllRequestStrategies(): Map<String, List<AdPosRule>>?

    fun getPosStrategy(adPos: String): AdPosCfg?

    fun <T> getExtraStrategy(type: String, clazz: Class<T>): T?

    fun <T> getDeltaStrategy(type: String, clazz: Class<T>): T?

    fun getAppConfigStrategy(): AdPosCfg?

    fun update(
        rules: Map<String, List<AdPosRule>>,
        posCfgs: Map<String, AdPosCfg>,
        extraStrategy: Map<String, Any>,
        deltaStrategy: Map<String, Any>,
        appConfig: AdPosCfg?,
    )
}
