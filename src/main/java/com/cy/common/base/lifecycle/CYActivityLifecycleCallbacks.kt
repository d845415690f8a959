package com.cy.common.base.lifecycle

import android.app.Activity
import androidx.annotation.MainThread
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.util.ActivityLifecycleCallbacksAdapter
import com.cy.library.logger.ADLog
import java.lang.ref.WeakReference

/**
 * 内部页面监听类
 */
object CYActivityLifecycleCallbacks : ActivityLifecycleCallbacksAdapter() {

    private val tag = CYActivityLifecycleCallbacks::class.java.simpleName

    private var backgroundCallback: Runnable? = null
    private var resumedActivity: WeakReference<Activity?>? = null
    private var stoppedActivity: WeakReference<Activity?>? = null

    @Volatile
    private var resumedActivityCount = 0

    @Volatile
    private var noActivityYet = true
    private var lifeCycleListener: LifeCycleListener? = null

    val currentActivity: Activity?
        /**
         * 当前顶层Activity
         * @return Activity
         */
        get() = resumedActivity?.get()

    /**
     * 判断是否有处于 resumed 状态的 Activity
     */
    fun hasResumedActivity(): Boolean {
        return resumedActivityCount > 0
    }

    /**
     * 是否前台
     * @return Boolean true-前台，false-后台
     */
    @MainThread
    fun isForeground(): Boolean {
        return if (!noActivityYet) {
            // Until any activity has resumed or stopped, the app counts as foreground.
            if (resumedActivity?.get() == null) // 没有 resumed 的 Activity：false
                false else if (stoppedActivity?.get() == null) // 没有 stopped 的 Activity：true
                // Identity check: background only when the last resumed activity is the one that
                // stopped. Stopping an older activity after a new one resumed still counts as
                // foreground.
                true else stoppedActivity?.get() !== resumedActivity?.get() // stopped 的就是 resumed 的：false，否则 true

        } else true // 一个activity都没有过：true
    }

    /**
     * 进入后台时执行一次的回调，执行后自动清除
     */
    fun setBackGroundSucRunnable(runnable: Runnable?) {
        backgroundCallback = runnable
    }

    fun setLifeCycleListener(listener: LifeCycleListener?) {
        lifeCycleListener = listener
    }

    /**
     * 空实现
     */
    fun setBackGroundTime(callBack: Runnable?) {
    }

    override fun onActivityStopped(activity: Activity) {
        ADLog.i(tag, "onActivityStopped: $activity")
        stoppedActivity = WeakReference(activity)
        noActivityYet = false

        // Runs on the first stop after being set that leaves the app in the background. It is then
        // dropped so it fires at most once.
        if (!isForeground()) {
            backgroundCallback?.run()
            backgroundCallback = null
        }
    }

    override fun onActivityStarted(activity: Activity) {
        ADLog.i(tag, "onActivityStarted: $activity")
        // Cleared only when that same instance starts again, so a returning activity makes
        // isForeground true again.
        if (stoppedActivity?.get() === activity) {
            stoppedActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivityCount++
        resumedActivity = WeakReference(activity)
        noActivityYet = false

        lifeCycleListener?.onActivityResumed(activity)
        ADLog.i(tag, "onActivityResumed: $activity, resumedActivityCount: $resumedActivityCount")
        CoreFactory.getStrategyLoader()?.checkNeedLoad()
    }

    override fun onActivityPaused(activity: Activity) {
        // Keeps the count from going negative when a pause arrives without a matching resume.
        if (resumedActivityCount > 0) {
            resumedActivityCount--
        }
        lifeCycleListener?.onActivityPaused(activity)
        ADLog.i(tag, "onActivityPaused: $activity, resumedActivityCount: $resumedActivityCount")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clearing here makes currentActivity null right after destroy instead of waiting for
        // garbage collection.
        if (resumedActivity?.get() === activity) {
            resumedActivity = null
        }
        if (stoppedActivity?.get() === activity) {
            stoppedActivity = null
        }
    }

    /**
     * Activity生命周期接口
     */
    interface LifeCycleListener {
        fun onActivityResumed(activity: Activity?)
        fun onActivityPaused(activity: Activity?)
    }
}
