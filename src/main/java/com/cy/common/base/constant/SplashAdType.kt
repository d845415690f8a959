/*
 * Names the ad types a splash schedule may carry and tests a type string against each one.
 */
package com.cy.common.base.constant

/**
 * The ad types that a splash schedule may name (AdPosRuleData.adType).
 */
object SplashAdType {

    const val SPLASH = "SPLASH"
    const val SELF_RENDER = "SELF_RENDER"
    const val REWARDED_VIDEO = "REWARDED_VIDEO"
    const val MIDDLE_SCREEN = "MIDDLE_SCREEN"

    /**
     * Each test ignores case, so "splash" and "Splash" both match, while null or an unknown type
     * matches none.
     */
    @JvmStatic
    fun isSplash(adType: String?): Boolean = SPLASH.equals(adType, true)

    @JvmStatic
    fun isSelfRender(adType: String?): Boolean = SELF_RENDER.equals(adType, true)

    @JvmStatic
    fun isRewardedVideo(adType: String?): Boolean = REWARDED_VIDEO.equals(adType, true)

    @JvmStatic
    fun isMiddleScreen(adType: String?): Boolean = MIDDLE_SCREEN.equals(adType, true)
}
