package com.torbedor.ad.plugin.base.command

import android.os.Bundle
import com.torbedor.ad.api.Callback

/**
 * One of the plug-in's ad scenes (splash, reward video, short video, ...): it takes the commands
 * that the host and the plug-in send (Bundle "transact_command") that are its own.
 */
interface IAdScene {

    /**
     * @return the scene's reply to a command it took, else null
     */
    fun handleCommand(bundle: Bundle, callback: Callback?): Bundle?
}
