package com.torbedor.ad.plugin.scene.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.cy.common.base.load.LoadMode
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.command.IAdScene
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener
import com.torbedor.ad.plugin.ssp.base.listener.LoadError
import com.torbedor.utils.LOG

/**
 * The splash scene.
 * - command_init_load_splash: loads a splash of SCREEN_MIX into the cache, for the next (hot)
 *   start.
 * - command_get_splash_view: where the config lets a splash show now (SplashViewKotlin.getResult),
 *   hands the host a splash view for its current activity, as the callback's first argument;
 *   the view tells the host's Messenger (Bundle "splash_messenger") 31 when it rendered and 22
 *   when the splash is over. Bundle "is_hot_splash": a hot start, which may take the cached
 *   splash. The reply says whether there is a view ("has_splash_view").
 */
object SplashScene : IAdScene {

    private const val TAG = "SplashScene"

    override fun handleCommand(bundle: Bundle, callback: Callback?): Bundle? =
        when (bundle.getString("transact_command")) {
            "command_init_load_splash" -> {
                preload()
                null
            }
            "command_get_splash_view" -> splashView(bundle, callback)
            else -> null
        }

    private fun preload() {
        SspAdapterManager.createAdLoader().loadMixedAdByParam(
            null, listOf("开屏"), null, "SCREEN_MIX", "SCREEN_MIX", "SCREEN_MIX", 1, LoadMode.LoadToCache,
            null, null, object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(ads: List<ISspAdEntity<*>>) = LOG.I(TAG, "splash preloaded")
                override fun onFail(error: LoadError) = LOG.W(TAG, "splash preload failed: $error")
            }, null, 0L
        )
    }

    private fun splashView(bundle: Bundle, callback: Callback?): Bundle {
        val activity = AppConfigManager.getCurrentActivity()
        @Suppress("DEPRECATION")
        val messenger = bundle.getParcelable<Messenger>("splash_messenger")
        val hasView = activity != null && messenger != null && SplashViewKotlin.getResult(TAG) != null
        if (hasView) {
            val hostHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) = messenger!!.send(Message.obtain(null, msg.what))
            }
            val view = UnionSplashView(activity!!, hostHandler, null, bundle.getBoolean("is_hot_splash"))
            callback?.onReply(Bundle().apply { putBoolean("has_splash_view", true) }, view)
        }
        LOG.I(TAG, "splashView hasView:$hasView")
        return Bundle().apply { putBoolean("has_splash_view", hasView) }
    }
}
