package com.cy.common.base.bean

import com.google.gson.annotations.SerializedName

/**
 * One priority level of a position's schedules, with the report URLs and rules the slot hands down
 * to it. (server config, parsed by Gson)
 */
class AdPosRule {
    var priority: Int = 0
    @SerializedName("isValid")
    var isValid: Boolean = true
    var strategies: List<AdPosRuleData>? = null
    var pvUrl: String? = null
    var gUrl: String? = null
    var gUrlV3: String? = null
    var bidType: String? = null
    var freq: String? = null
    var rewardedUrl: List<String>? = null
    var bookPriceType: String? = null

    override fun toString(): String = "AdPosRule(priority=$priority, isValid=$isValid, strategies=$strategies)"
}
