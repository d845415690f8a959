package com.cy.common.base.constant

import com.cy.common.base.app.APPProviderManager

/**
 * 广告位
 */
object ADPos {

    object Screen {
        /** The splash position's strategy key, as the app names it. */
        val screenTacticPos: String
            get() = APPProviderManager.getAPPProvider()?.getScreenTacticPos() ?: "SCREEN_TACTIC"

        @JvmStatic
        fun isScreenPos(pos: String?): Boolean = pos == "SCREEN" || pos == "SCREEN_MIX" || pos == screenTacticPos
    }
}
