/* Stand-in for the host app's tracking: the events go to the analytics stand-in. */
package com.torbedor.app.track

import android.view.View
import com.torbedor.app.analytics.SensorEventTracker
import org.json.JSONObject

fun doTrackEvent(trackable: ITrackable?, eventId: String, properties: JSONObject) {
    SensorEventTracker.trackEvent(eventId, properties)
}

fun doTrackEvent(view: View?, eventId: String, properties: JSONObject) {
    SensorEventTracker.trackEvent(eventId, properties)
}
