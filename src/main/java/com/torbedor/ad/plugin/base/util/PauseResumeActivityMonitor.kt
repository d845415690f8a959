/*
 * Forwards pause and resume to the listener, but only for the activity the monitor was made with.
 * It acts only after registration with the Application's lifecycle callbacks.
 */
package com.torbedor.ad.plugin.base.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Registered on the Application, it tells the listener of the pauses and resumes of one activity.
 */
class PauseResumeActivityMonitor<T : IPauseResumeListener>(private val listener: T, activity: Activity) :
    Application.ActivityLifecycleCallbacks {

    /**
     * The activity is held weakly, so the monitor does not keep it alive; once it is collected,
     * get() returns null and no activity matches.
     */
    private val activityRef = WeakReference(activity)

    override fun onActivityPaused(activity: Activity) {
        // The check is by identity, so another instance of the same activity class is ignored.
        if (activity === activityRef.get()) listener.pause()
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity === activityRef.get()) listener.resume()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
