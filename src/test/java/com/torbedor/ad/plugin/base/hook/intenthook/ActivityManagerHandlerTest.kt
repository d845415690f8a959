/*
 * Tests ActivityManagerHandler by placing it in front of a JDK proxy of the activity task service
 * that only counts calls. It calls the handler's startActivity with argument arrays built by
 * reflection. close() restores the AdSwitchConfig switch and turns off the no-handler blocking, so
 * later tests see the defaults.
 */
package com.torbedor.ad.plugin.base.hook.intenthook

import android.content.Intent
import android.net.Uri
import com.cy.sdk.testing.AdsTestSupport
import com.torbedor.ad.plugin.base.app.ad_switch.ADSwitchManager
import com.torbedor.ad.plugin.base.app.ad_switch.IADSwitch
import com.torbedor.ad.plugin.testing.PluginTestHost
import daldevan.AdSwitchConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ActivityManagerHandlerTest {

    private val ads = AdsTestSupport("{}")

    @After
    fun close() {
        ADSwitchManager.init(AdSwitchConfig)
        ActivityManagerHandler.disableJumpThirdAppNoHandler(false)
        ads.close()
    }

    @Test
    fun anAdsJumpToAnotherAppIsStoppedOnlyWhereTheSwitchLetsAdsOpenApps() {
        PluginTestHost.provider
        // The activity service as the handler stands in front of it: it counts the starts it gets.
        val service = Class.forName("android.app.IActivityTaskManager")
        var started = 0
        // Each call the handler passes through adds one to started, and any method returns 0.
        val base = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, _, _ -> started++; 0 }
        val handler = ActivityManagerHandler(base)
        val startActivity = service.methods.first { it.name == "startActivity" }
        // Fills each parameter by its type: the Intent in its slot, 0 for primitive ints and null
        // for the rest.
        fun jump(intent: Intent) = handler.invoke(base, startActivity, startActivity.parameterTypes.map {
            when (it) {
                Intent::class.java -> intent
                Int::class.javaPrimitiveType -> 0
                else -> null
            }
        }.toTypedArray())

        ActivityManagerHandler.disableJumpThirdAppNoHandler(true)
        // This build's switch: ads don't open apps, so the hook lets the jump go.
        jump(Intent(Intent.ACTION_VIEW, Uri.parse("shop://item/1")))
        // Under the build's own switch the jump goes through, even with blocking turned on.
        assertEquals(1, started)
        ADSwitchManager.init(object : IADSwitch by AdSwitchConfig {
            override fun supportCallApp() = true
        })
        jump(Intent(Intent.ACTION_VIEW, Uri.parse("shop://item/1")))
        // Once supportCallApp is true, the same third-party intent is held back, so started stays
        // at 1.
        assertEquals(1, started)
        // The app's own pages open as ever.
        jump(Intent().setClassName(RuntimeEnvironment.getApplication().packageName, "Page"))
        // An explicit intent to the app's own package still passes, so started reaches 2.
        assertEquals(2, started)
    }
}
