package com.torbedor.ad.plugin.base.command

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.torbedor.ad.api.Callback
import com.torbedor.ad.api.IAdPosManager

/**
 * One of the plug-in's ad scenes (splash, reward video, short video, ...): it takes the commands
 * that the host and the plug-in send (Bundle "transact_command") that are its own.
 */
interface IAdScene {

    /**
     * @return the scene's reply to a command it took, else null
     */
    fun handleCommand(bundle: Bundle, callback: Callback?): Bundle?

    /**
     * The scene's manager of the host's ad slot at adPos on the page, which shows its ads in the
     * container and tells the host through the callback; null where the slot isn't the scene's.
     */
    fun getAdPosManager(activity: Activity, container: ViewGroup?, adPos: String, bundle: Bundle?, callback: Callback?): IAdPosManager? = null
}
