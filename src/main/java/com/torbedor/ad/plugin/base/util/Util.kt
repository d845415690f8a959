/*
 * Wraps LocalBroadcastManager, so intents sent this way stay inside this process.
 */
package com.torbedor.ad.plugin.base.util

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.utils.HandlerUtil

/**
 * The plug-in's local broadcasts (in the host's process, through its app context).
 */
object Util {

    /**
     * The manager is looked up on every call; the !! throws if AppConfigManager has no app context
     * yet.
     */
    private val broadcasts: LocalBroadcastManager
        get() = LocalBroadcastManager.getInstance(AppConfigManager.getAppContext()!!)

    fun sendLocalBroadCast(intent: Intent) {
        broadcasts.sendBroadcast(intent)
    }

    fun registerReceiverLocalBroadCast(receiver: BroadcastReceiver, filter: IntentFilter) {
        broadcasts.registerReceiver(receiver, filter)
    }

    fun unregisterReceiverLocalBroadCast(receiver: BroadcastReceiver) {
        // Unregistering needs the same receiver object that was registered.
        broadcasts.unregisterReceiver(receiver)
    }

    fun runOnUiThread(task: Runnable) {
        HandlerUtil.runOnUiThread(task)
    }
}
