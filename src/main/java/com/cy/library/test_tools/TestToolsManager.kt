/*
 * Keeps in-memory debug state: a set of banned schedule keys and an ordered map of named switches.
 * init supplies the schedule provider and seeds the switches, and onAppStart supplies which
 * positions are splash ones; both should come before showDialog for its rows to be complete.
 * showDialog builds one row per schedule and per switch, and each row's toggle writes back through
 * the setters, so a change takes effect at once. None of this state is persisted.
 */
package com.cy.library.test_tools

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import com.cy.library.logger.ADLog
import com.cy.library.test_tools.dialog.schedule.IScheduleProvider
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Test tools: a dialog over the current activity that lists each position's schedules, to ban
 * them, and the special switches, to turn them on or off. It remembers what it is given.
 */
object TestToolsManager {

    private const val TAG = "TestToolsManager"

    private var scheduleProvider: IScheduleProvider? = null
    /**
     * Insertion-ordered and synchronized, so the dialog lists switches in the order they were
     * first given.
     */
    private val switches: MutableMap<String, Boolean> = Collections.synchronizedMap(LinkedHashMap())
    private val bannedSchedules: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private var screenAdTypes: Set<String> = emptySet()

    fun init(activity: Activity?, provider: IScheduleProvider, spFunctions: LinkedHashMap<String, Boolean>) {
        scheduleProvider = provider
        // putIfAbsent keeps any value already set by an earlier init or by the dialog, so a
        // repeated init does not reset switches.
        spFunctions.forEach { (text, enable) -> switches.putIfAbsent(text, enable) }
        ADLog.i(TAG, "init switches:$switches")
        // With no live activity, init only stores the provider and switches.
        if (activity != null && !activity.isFinishing) {
            showDialog(activity)
        }
    }

    fun onAppStart(app: Application?, screenAdType: Set<String>) {
        screenAdTypes = screenAdType
        ADLog.i(TAG, "onAppStart app:$app, screenAdType:$screenAdType")
    }

    fun isScheduleBaned(pos: String?, source: String?, pid: String?): Boolean {
        return bannedSchedules.contains(key(pos, source, pid))
    }

    fun isSpFunctionEnable(text: String): Boolean {
        // A switch that was never set counts as off.
        return switches[text] == true
    }

    fun setScheduleBaned(pos: String?, source: String?, pid: String?, baned: Boolean) {
        val key = key(pos, source, pid)
        if (baned) bannedSchedules.add(key) else bannedSchedules.remove(key)
    }

    fun setSpFunctionEnable(text: String, enable: Boolean) {
        switches[text] = enable
    }

    /**
     * Nulls become the text "null", so ("p1", null, "9") gives the key "p1;null;9".
     */
    private fun key(pos: String?, source: String?, pid: String?) = "$pos;$source;$pid"

    /**
     * Checked schedules are banned; checked switches are on.
     */
    fun showDialog(activity: Activity) {
        val labels = mutableListOf<String>()
        val toggles = mutableListOf<(Boolean) -> Unit>()
        val checked = mutableListOf<Boolean>()
        // Schedule rows come first, then switches. labels, checked and toggles are appended in
        // step, so the dialog's index which points to the same row in all three lists.
        scheduleProvider?.getSchedule()?.forEach { (pos, codeIds) ->
            val screen = if (screenAdTypes.contains(pos)) "[开屏]" else ""
            codeIds.forEach { codeId ->
                labels.add("$screen$pos 屏蔽 ${codeId.adnName} ${codeId.codeId} (${codeId.priority})\n${codeId.extraInfo}")
                checked.add(isScheduleBaned(pos, codeId.adnName, codeId.codeId))
                toggles.add { setScheduleBaned(pos, codeId.adnName, codeId.codeId, it) }
            }
        }
        // toList takes a snapshot of the keys before the loop walks them.
        switches.keys.toList().forEach { text ->
            labels.add(text)
            checked.add(isSpFunctionEnable(text))
            toggles.add { setSpFunctionEnable(text, it) }
        }
        AlertDialog.Builder(activity)
            .setTitle("广告测试工具")
            .setMultiChoiceItems(labels.toTypedArray(), checked.toBooleanArray()) { _, which, isChecked ->
                toggles[which](isChecked)
            }
            .setPositiveButton("关闭", null)
            .show()
    }
}
