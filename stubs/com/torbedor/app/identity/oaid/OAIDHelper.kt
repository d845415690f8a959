/* Stand-in for the host app's device ids: the OAID that the host sets. */
package com.torbedor.app.identity.oaid

object OAIDHelper {
    @JvmField
    var oaid: String? = null

    @JvmStatic
    fun getOAID(): String? = oaid
}
