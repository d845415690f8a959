package com.torbedor.ad.plugin.scene.strategy.short_video

/**
 * The installed short-video switches (ShortVideoSwitchImpl) under the names the renders use:
 * ShortVideoSwitch.instance and ShortVideoSwitch.Companion.getInstance().
 */
class ShortVideoSwitch private constructor() {

    companion object : IShortVideoSwitch by ShortVideoSwitchImpl {

        @JvmField
        val instance: Companion = this

        fun getInstance(): Companion = this
    }
}
