package com.cy.business.ad_core.strategy.manager

import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.AdPosRuleData

/**
 * @Desc: 配置策略处理
 */
class StrategyHandler {

    companion object {

        /**
         * handle 三方广告维度的策略
         */
        fun handleThirdAdnRuleMap(ruleMap: Map<String, List<AdPosRule>>): Map<String, AdPosRuleData> {
            // On duplicate thirdAdnId the last strategy wins; rules without strategies and
            // strategies with blank ids are skipped.
            return ruleMap.values.asSequence().flatten()
                    .filter { !it.strategies.isNullOrEmpty() }
                    .flatMap { it.strategies!! }
                    .filter { !it.thirdAdnId.isNullOrBlank() }
                    .associateBy { it.thirdAdnId!! }
        }
    }
}
