package com.torbedor.ad.plugin.base.app

import com.cy.common.base.init.CYAdSDK

/**
 * Whether the ad server's strategy turns the plug-in's ads off.
 */
class AdControl private constructor() {

    /** The server blocks the ads ("接口屏蔽广告"): the bottom banner position's strategy says not to show ads. */
    fun isBidAd(): Boolean = CYAdSDK.getPosStrategy(BANNER_TACTIC)?.normalCfg?.isShowAd == false

    companion object {
        private const val BANNER_TACTIC = "BOTTOM_TACTIC"

        @JvmField
        val INSTANCE = AdControl()

        fun isBidAd(): Boolean = INSTANCE.isBidAd()
    }
}
