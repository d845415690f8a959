package com.cy.business.incentive.window

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cy.business.incentive.datebase.CTRDatabaseUtil
import com.cy.common.base.load.AdRequestDispatcher

/**
 * Watches the app come to the foreground: each time it does, the CTR rows of past days are
 * dropped, so the counts stay today's.
 */
class IncentiveActivityLifecycleCallbacks private constructor() : Application.ActivityLifecycleCallbacks {

    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            AdRequestDispatcher.post { CTRDatabaseUtil.deleteBeforeToday() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        started = (started - 1).coerceAtLeast(0)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        val instance: IncentiveActivityLifecycleCallbacks by lazy { IncentiveActivityLifecycleCallbacks() }
    }
}
