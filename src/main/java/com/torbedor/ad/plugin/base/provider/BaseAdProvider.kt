package com.torbedor.ad.plugin.base.provider

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.torbedor.ad.api.IAdPosManager
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.base.app.ad_switch.ADSwitchManager
import com.torbedor.ad.plugin.base.app.ad_switch.IADSwitch
import com.torbedor.ad.plugin.base.app.config.AppConfigImpl
import com.torbedor.ad.plugin.base.app.config.IAppConfig
import com.torbedor.ad.plugin.base.command.AdSceneCenter
import com.torbedor.ad.plugin.base.command.IAdScene
import com.torbedor.router.api.IProvider
import com.torbedor.utils.LOG

/**
 * The plug-in as the host app sees it: the provider that the host's router hands out. The host
 * calls init once, then initSdk, and sends its commands through transact.
 */
abstract class BaseAdProvider(val TAG: String) : IProvider {

    /** The host's services and notices, installed for the whole plug-in (AppConfigManager). */
    abstract fun getAppConfig(): IAppConfig

    abstract fun getAdSwitch(): IADSwitch

    abstract fun initAdScenes(): Set<IAdScene>

    /** Starts the ad SDK; true once it runs. */
    abstract fun initSdk(companyIdList: String?): Boolean

    /**
     * Installs the host config, the switches and the scenes, before anything else of the plug-in
     * runs.
     */
    open fun init() {
        LOG.I(TAG, "init provider")
        AppConfigImpl.init(getAppConfig())
        ADSwitchManager.instance.init(getAdSwitch())
        AdSceneCenter.registerScenes(initAdScenes())
    }

    /** A command of the host (Bundle "transact_command"), handed to the scenes; their reply. */
    open fun transact(actionIn: Bundle, callback: Callback?): Bundle? = AdSceneCenter.handleCommand(actionIn, callback)

    /** The manager of one of the host's ad slots (adPos) on its page, from the scene that owns the slot. */
    open fun getAdPosManager(activity: Activity, container: ViewGroup?, adPos: String, bundle: Bundle?, callback: Callback?): IAdPosManager? =
        AdSceneCenter.getAdPosManager(activity, container, adPos, bundle, callback)
}
