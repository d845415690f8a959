/*
 * Holds the SDK's one-time setup. init checks its inputs, stores the config and contexts,
 * registers providers and lifecycle callbacks, and then starts the strategies and the third-party
 * SDKs. isInit and initConfig are set only there. getCYCustomController throws until init
 * succeeds, so callers such as NetParam must run after init. initThirdSdkAgain reuses the stored
 * context and config to start the SDKs whose init was delayed.
 */
package com.cy.common.base.context

import android.content.Context
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.SDK
import com.cy.common.base.init.CYCustomController
import com.cy.common.base.init.CYInitConfig
import com.cy.app.provider.Implementations
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.lifecycle.CYActivityLifecycleCallbacks
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.common.base.strategy.core.ICoreStrategy
import com.cy.library.autowired.api.ProviderManager
import com.cy.library.logger.ADLog

/**
 * The SDK's init state, its config and the host's controller.
 */
object SDKContext {

    private const val TAG = "SDKContext"

    /**
     * Volatile, so threads other than the one that ran init see the flag once it is set.
     */
    @Volatile
    @JvmStatic
    var isInit = false
        private set

    @JvmStatic
    var initConfig: CYInitConfig? = null
        private set

    private var appContext: Context? = null

    /**
     * Also read as a property: SDKContext.isDebug.
     */
    val isDebug: Boolean
        @JvmName("isDebugValue") get() = isDebug()

    @JvmStatic
    fun isDebug(): Boolean = initConfig?.debug == true

    @JvmStatic
    fun getSDKVersion(): String? = SDK.ADX.version

    /**
     * Also read as a property: SDKContext.CYCustomController.
     */
    val CYCustomController: CYCustomController
        @JvmName("cyCustomController") get() = getCYCustomController()

    /**
     * Throws until init has been given a controller.
     */
    @JvmStatic
    fun getCYCustomController(): CYCustomController =
        initConfig?.cyCustomController ?: throw IllegalStateException("CYAdSDK is not initialised with a controller")

    /**
     * null on success, else the error.
     */
    fun init(appContext: Context?, context: Context?, config: CYInitConfig?): CYError? {
        // A second call returns HasInit and leaves the stored state alone, so the first config
        // stays.
        if (isInit) return CYError.Init.HasInit
        // A missing context or controller fails before any state is set, so a later call may still
        // init.
        if (appContext == null || config?.cyCustomController == null) return CYError.Init.Fail
        initConfig = config
        this.appContext = appContext.applicationContext
        APPContext.init(appContext, context)
        ProviderManager.INSTANCE.register(*Implementations.classes)
        APPContext.application.registerActivityLifecycleCallbacks(CYActivityLifecycleCallbacks)
        // Set after providers and callbacks are registered and before strategies start, so their
        // onSDKInit runs with isInit already true.
        isInit = true
        ADLog.i(TAG, "init debug:${config.debug}")
        CoreFactory.getStrategyManager()?.init()
        ProviderManager.INSTANCE.getAllInstances(ICoreStrategy::class.java).forEach { it.onSDKInit() }
        // Here false marks the first start; initThirdSdkAgain passes true for the delayed SDKs.
        SDKProviderManager.initSDK(APPContext.application, config, false)
        return null
    }

    /**
     * Starts the third-party SDKs whose init was delayed.
     */
    fun initThirdSdkAgain() {
        // Returns quietly before init, since appContext and initConfig are set only by init.
        val context = appContext ?: return
        val config = initConfig ?: return
        SDKProviderManager.initSDK(context, config, true)
    }
}
