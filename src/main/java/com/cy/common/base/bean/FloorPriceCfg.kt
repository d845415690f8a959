package com.cy.common.base.bean

import com.cy.common.base.creative.IAdEntity

/**
 * The floor prices under which fetched ads are dropped. (server config, parsed by Gson)
 */
class FloorPriceCfg {
    var isTakeEffect: Boolean = false
    var ruleDetailList: List<RuleDetail?>? = null

    /**
     * A floor for the ads of a source (any where null) and main type (any where null).
     */
    class RuleDetail {
        var source: String? = null
        var codeMergeType: String? = null
        /** In cents. */
        var floorPrice: Double = 0.0

        fun isMatch(ad: IAdEntity): Boolean =
            (source == null || source == ad.adSource) &&
                    (codeMergeType == null || codeMergeType == ad.adMainType.value) &&
                    ad.price < floorPrice
    }
}
