package com.torbedor.ad.plugin.scene.activity_hook

import android.os.Bundle
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.command.IAdScene
import com.torbedor.ad.plugin.base.hook.intenthook.ActivityManagerHandler

/**
 * The activity hook scene: once the plug-in is set up (the provider registers its scenes), it
 * puts ActivityManagerHandler in front of the activity service, so that an ad's jump to another
 * app follows the ad switch and the ad's own request. It takes no commands.
 */
object ActivityHookScene : IAdScene {

    init {
        AppConfigManager.getAppContext()?.let { ActivityManagerHandler.install(it) }
    }

    override fun handleCommand(bundle: Bundle, callback: Callback?): Bundle? = null
}
