package com.cy.common.base.bean

import com.google.gson.annotations.SerializedName

/**
 * The first-view insert ad config. (server config, parsed by Gson)
 */
class FirstAdCfg {
    @SerializedName("isShowAd")
    var isShowAd: Boolean? = null
    var firstAdShow: Int? = null
    var firstAdStyleType: Int? = null
    var forceAdShowSec: Int? = null
    var combAdCfgSwitch: Boolean = false
    var combAdCfgList: List<CombAdCfgList>? = null
}
