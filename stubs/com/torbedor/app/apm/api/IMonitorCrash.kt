/* Stand-in for the host app's crash monitor: keeps the tags, reports and data listeners it is given. */
package com.torbedor.app.apm.api

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

interface IMonitorCrash {

    fun addCrashTags(tagName: String?, tagValue: String?)

    fun reportCustomErr(message: String, type: String?, throwable: Throwable, data: Map<String, String>)

    fun addCustomDataListener(listener: ICustomDataListener)

    class Default : IMonitorCrash {
        val tags = ConcurrentHashMap<String, String>()
        val reports = CopyOnWriteArrayList<String>()
        val listeners = CopyOnWriteArrayList<ICustomDataListener>()

        override fun addCrashTags(tagName: String?, tagValue: String?) {
            if (tagName != null && tagValue != null) tags[tagName] = tagValue
        }

        override fun reportCustomErr(message: String, type: String?, throwable: Throwable, data: Map<String, String>) {
            reports.add("$type: $message $data")
        }

        override fun addCustomDataListener(listener: ICustomDataListener) {
            listeners.add(listener)
        }
    }

    companion object {
        @JvmStatic
        var instance: IMonitorCrash? = Default()

        @JvmStatic
        fun insOrNull(): IMonitorCrash? = instance
    }
}
