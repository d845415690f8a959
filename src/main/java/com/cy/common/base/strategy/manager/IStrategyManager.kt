package com.cy.common.base.strategy.manager

import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.bean.SDKAppInfo

/**
 * The strategy config in force: each position's config and schedules, the extra configs and the
 * ad sources' app ids.
 */
interface IStrategyManager {

    fun init()

    fun getPosStrategy(adPos: String?): AdPosCfg?

    fun getRequestStrategy(adPos: String?): List<AdPosRule>?

    fun getAllRequestStrategies(): Map<String, List<AdPosRule>>

    fun <T> getExtraStrategy(type: String?, clazz: Class<T>?): T?

    fun <T> getDeltaStrategy(type: String?, clazz: Class<T>?): T?

    fun getSDKAppInfo(adSource: String?): SDKAppInfo?

    fun updateStrategy(
        ruleMap: Map<String, List<AdPosRule>>,
        thirdAdnMap: Map<String, AdPosRuleData>,
        mPosConfigs: Map<String, AdPosCfg>,
        extraStrategy: Map<String, Any?>,
        deltaStrategy: Map<String, Any?>,
        appConfig: AdPosCfg?,
    )
}
