package com.torbedor.ad.plugin.base.command

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.torbedor.ad.api.IAdPosManager
import com.torbedor.ad.api.Callback
import com.torbedor.utils.LOG

/**
 * The plug-in's command centre: every command goes to each registered scene in the order they
 * were registered, and the first reply is the command's answer.
 */
object AdSceneCenter {

    private const val TAG = "AdSceneCenter"

    private val scenes = LinkedHashSet<IAdScene>()

    @JvmStatic
    fun registerScenes(adScenes: Set<IAdScene>) {
        synchronized(scenes) { scenes.addAll(adScenes) }
    }

    @JvmStatic
    @JvmOverloads
    fun handleCommand(bundle: Bundle, callback: Callback? = null): Bundle? {
        LOG.I(TAG, "handleCommand ${bundle.getString("transact_command")}")
        var reply: Bundle? = null
        for (scene in synchronized(scenes) { scenes.toList() }) {
            val answer = scene.handleCommand(bundle, callback)
            if (reply == null) {
                reply = answer
            }
        }
        return reply
    }

    /** The first scene's manager of the host's ad slot. */
    @JvmStatic
    fun getAdPosManager(activity: Activity, container: ViewGroup?, adPos: String, bundle: Bundle?, callback: Callback?): IAdPosManager? =
        synchronized(scenes) { scenes.toList() }.firstNotNullOfOrNull { it.getAdPosManager(activity, container, adPos, bundle, callback) }
}
