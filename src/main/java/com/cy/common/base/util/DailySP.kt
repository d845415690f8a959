/*
 * Every getter and setter goes through today(), which wipes the whole file whenever its stored
 * clear time is not within today, then stamps the current time.
 */
package com.cy.common.base.util

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils
import com.cy.common.base.context.APPContext
import com.cy.library.logger.ADLog

/**
 * A SharedPreferences store that empties itself on the first access of a new day.
 */
open class DailySP(private val spName: String) {

    private val prefs: SharedPreferences by lazy {
        APPContext.application.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    /**
     * Synchronized, so concurrent first accesses on a new day run the check and the clear one at a
     * time.
     */
    @Synchronized
    private fun today(): SharedPreferences {
        // A new file reads 0 here, which is not today, so its first access clears and stamps it.
        if (!DateUtils.isToday(prefs.getLong(KEY_CLEAR_TIME, 0))) {
            // An edit applies clear() before its puts, so the new stamp survives; apply() writes
            // to disk asynchronously.
            prefs.edit().clear().putLong(KEY_CLEAR_TIME, System.currentTimeMillis()).apply()
            ADLog.i("DailySP", "$spName: a new day, cleared")
        }
        return prefs
    }

    fun getInt(key: String, defaultValue: Int): Int = today().getInt(key, defaultValue)

    fun setInt(key: String, value: Int) {
        today().edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = today().getLong(key, defaultValue)

    fun setLong(key: String, value: Long) {
        today().edit().putLong(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = today().getBoolean(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) {
        today().edit().putBoolean(key, value).apply()
    }

    companion object {
        const val KEY_CLEAR_TIME = "DailySP_clear_time"
    }
}
