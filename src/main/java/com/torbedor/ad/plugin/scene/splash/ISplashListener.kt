package com.torbedor.ad.plugin.scene.splash

/**
 * What the splash ad tells the splash view: drawn, shown, clicked, closed, or failed.
 */
interface ISplashListener {

    fun onAdRender(isFullScreen: Boolean)

    fun onAdShow()

    fun onAdClose()

    fun onAdClick()

    fun onAdFailed()
}
