/* Stand-in for the host app's analytics: keeps the events it is sent, in order. */
package com.torbedor.app.analytics

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object SensorEventTracker {

    @JvmField
    val events = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    @JvmStatic
    fun trackEvent(eventName: String, data: JSONObject) {
        events.add(eventName to data)
    }
}
