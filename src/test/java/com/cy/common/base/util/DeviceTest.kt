/*
 * Checks that Device reads the display size in pixels from the configured qualifiers, takes the
 * process name from the system and maps the active network to a type code. The qualifiers give
 * 360x640 dp at xxhdpi, which is three pixels per dp.
 */
package com.cy.common.base.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class DeviceTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun displaySizeAndProcessNameComeFromTheSystem() {
        // The sizes are read once per process; an earlier test of this run may have read another screen.
        listOf("displayWidth", "displayHeight").forEach {
            // Zeroing the cached sizes makes the next call read the screen again.
            Device::class.java.getDeclaredField(it).apply { isAccessible = true }.setInt(null, 0)
        }
        // 360 dp times 3 is 1080 pixels; 640 dp times 3 gives 1920.
        assertEquals(1080, Device.displayWidth(app))
        assertEquals(1920, Device.displayHeight(app))
        assertEquals(Application.getProcessName(), Device.getProcessName(app))
    }

    @Test
    fun netTypeByTransportAndSubtype() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Makes a connected network of the given transport and subtype the active one.
        fun active(type: Int, subtype: Int) = shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
        )
        active(ConnectivityManager.TYPE_WIFI, 0)
        // Wi-Fi gives "1"; LTE gives "2", EDGE gives "4", and no active network gives "0".
        assertEquals("1", Device.getNetType(app))
        active(ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE)
        assertEquals("2", Device.getNetType(app))
        active(ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_EDGE)
        assertEquals("4", Device.getNetType(app))
        shadowOf(manager).setActiveNetworkInfo(null)
        assertEquals("0", Device.getNetType(app))
    }
}
