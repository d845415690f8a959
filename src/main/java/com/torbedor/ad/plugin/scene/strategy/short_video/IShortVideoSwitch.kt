package com.torbedor.ad.plugin.scene.strategy.short_video

/**
 * The short-video ads' switches as the host app sets them.
 */
interface IShortVideoSwitch {

    fun isSpecialAreaColor(): Boolean

    /** Whether a middle ad offers the "watch a video for ad-free time" entry. */
    fun isNeedAdFreeView(): Boolean = false

    fun getBottomBannerBgColor(): Int

    fun isShowBannerDefaultView(): Boolean
}
