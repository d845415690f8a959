/*
 * Checks that the first SDKContext.init succeeds and registers the app provider with its default
 * app info. A second init is refused with HasInit.
 */
package com.cy.common.base.context

import com.cy.common.base.app.APPProviderManager
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.SDK
import com.cy.common.base.init.CYInitConfig
import com.cy.common.testing.TestController
import com.cy.common.testing.resetSdkContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SDKContextTest {

    @Test
    fun initRegistersTheAppProviderWithItsDefaultAppIds() {
        // Clears any initialisation left by an earlier test in the same process.
        resetSdkContext()
        val app = RuntimeEnvironment.getApplication()
        // A null result means the init went through.
        assertNull(SDKContext.init(app, app, CYInitConfig(TestController(), debug = true)))
        assertSame(CYError.Init.HasInit, SDKContext.init(app, app, CYInitConfig(TestController())))

        // KS's default entry carries its app id and an init delay of 6 seconds.
        val ks = APPProviderManager.getDefaultAppInfo(SDK.KS.source)!!
        assertEquals("YOUR_KS_APP_ID", ks.appId)
        assertEquals(6, ks.initDelaySeconds)
        assertEquals("YOUR_ADX_APP_ID", APPProviderManager.getAPPProvider()!!.getDefaultAppId(SDK.ADX.source))
        // A source without a default entry gives null.
        assertNull(APPProviderManager.getDefaultAppInfo("unknown"))
        assertEquals("SCREEN_TACTIC", com.cy.common.base.constant.ADPos.Screen.screenTacticPos)
    }
}
