package com.cy.business.ad_core.strategy.manager

import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.AdPosRuleData
import java.util.concurrent.ConcurrentHashMap

/**
 * ConcurrentHashMap rejects null values despite the nullable value types; thirdAdnStrategies and
 * appConfig are var, so they can be replaced whole.
 */
data class StrategyInMemory(
        val requestStrategies: ConcurrentHashMap<String, List<AdPosRule>> ,
        var thirdAdnStrategies: ConcurrentHashMap<String, AdPosRuleData> ,
        val posStrategies: ConcurrentHashMap<String, AdPosCfg?> ,
        val extraStrategy: ConcurrentHashMap<String, Any?> ,
        val deltaStrategy: ConcurrentHashMap<String, Any?> ,
        var appConfig: AdPosCfg?
)
