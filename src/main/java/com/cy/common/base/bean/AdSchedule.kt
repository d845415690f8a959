package com.cy.common.base.bean

import com.google.gson.annotations.SerializedName

/**
 * The strategy server's answer: every position's rules and the general config. (server config,
 * parsed by Gson)
 */
class AdSchedule {
    @SerializedName("isHaveRules")
    var isHaveRules: Boolean = false
    var rules: List<AdRule>? = null
    var adDetailPoint: Any? = null
    var config: Config? = null

    class Config {
        var generalCfg: GeneralCfg? = null
        var coldStartPerfCfg: Any? = null
        var fUrl: String? = null
    }

    override fun toString(): String = "AdSchedule(isHaveRules=$isHaveRules, rules=${rules?.size})"
}
