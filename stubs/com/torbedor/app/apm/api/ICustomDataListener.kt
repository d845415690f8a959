/* Stand-in for the host app's crash monitor: a source of custom crash data. */
package com.torbedor.app.apm.api

interface ICustomDataListener {
    fun getCustomData(): Map<String, String>?
}
