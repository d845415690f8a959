/*
 * Forwards every IShortVideoSwitch call to the switch that init was given. init must run before
 * any call, or the lateinit access throws; a later init replaces the earlier switch.
 */
package com.torbedor.ad.plugin.scene.strategy.short_video

/**
 * Holds the short-video switches that the provider installs (QuKaneAdProvider.initAdScenes).
 */
object ShortVideoSwitchImpl : IShortVideoSwitch {

    private lateinit var switch: IShortVideoSwitch

    fun init(shortVideoSwitch: IShortVideoSwitch) {
        switch = shortVideoSwitch
    }

    override fun isSpecialAreaColor(): Boolean = switch.isSpecialAreaColor()

    override fun isNeedAdFreeView(): Boolean = switch.isNeedAdFreeView()

    override fun getBottomBannerBgColor(): Int = switch.getBottomBannerBgColor()

    override fun isShowBannerDefaultView(): Boolean = switch.isShowBannerDefaultView()
}
