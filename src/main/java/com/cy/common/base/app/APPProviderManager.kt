/*
 * Every call asks ProviderManager again for the IAPPProvider, and default app info is resolved per
 * ad source through it.
 */
package com.cy.common.base.app

import com.cy.common.base.bean.SDKAppInfo
import com.cy.library.autowired.api.ProviderManager

/**
 * Finds the app's IAPPProvider among the registered implementations.
 */
object APPProviderManager {

    @JvmStatic
    fun getAPPProvider(): IAPPProvider? = ProviderManager.INSTANCE.getInstance(IAPPProvider::class.java)

    /**
     * A null source, a missing provider or an unknown source each give null.
     */
    @JvmStatic
    fun getDefaultAppInfo(adSource: String?): SDKAppInfo? = adSource?.let { getAPPProvider()?.getDefaultAppIds()?.get(it) }
}
