/* Stand-in for the host app's device ids: the IMEIs that the host sets. */
package com.torbedor.app.identity.imei

object IMEIHelper {
    @JvmField
    var imei: String? = null
    @JvmField
    var imei2: String? = null

    @JvmStatic
    fun getIMEI(): String? = imei

    @JvmStatic
    fun getIMEI_2(): String? = imei2
}
