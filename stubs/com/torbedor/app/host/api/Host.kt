/* Stand-in for the host app's build facts: the distribution group that the host sets. */
package com.torbedor.app.host.api

class Host {
    /** 4 is the sandbox build. */
    var dg: Int = 0

    fun getDG(): Int = dg
}

private val host = Host()

fun host(): Host = host
