package com.cy.library.persistence

import android.content.Context
import android.content.SharedPreferences
import com.cy.library.logger.ADLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one SharedPreferences per spName. Most writes use apply(), which updates memory at once
 * and writes to disk in the background. setString uses commit() instead.
 */
class SharedPreferencesPersistence constructor(val context: Context) : IPersistence {
    private val tag = SharedPreferencesPersistence::class.java.simpleName
    private val spCache = ConcurrentHashMap<String, SharedPreferences>()
    fun obtainSP(spName: String): SharedPreferences {
        // The lock makes check-then-insert atomic, so two threads asking for a new name get the
        // same instance.
        synchronized(spCache) {
            var sharedPreferences = spCache[spName]
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
                spCache[spName] = sharedPreferences
            }
            // Never null here, because the branch above assigns it.
            return sharedPreferences!!
        }
    }
    override fun clear(spName: String) {
        val editor = obtainSP(spName).edit()
        editor.clear()
        editor.apply()
    }

    override fun getAll(spName: String): MutableMap<String, *>? {
        return obtainSP(spName).all
    }

    override fun getBoolean(spName: String, key: String, defaultValue: Boolean): Boolean {
        return obtainSP(spName).getBoolean(key, defaultValue)
    }

    override fun getFloat(spName: String, key: String, defaultValue: Float): Float {
        return obtainSP(spName).getFloat(key, defaultValue)
    }

    override fun getInt(spName: String, key: String, defaultValue: Int): Int {
        return obtainSP(spName).getInt(key, defaultValue)
    }

    override fun getLong(spName: String, key: String, defaultValue: Long): Long {
        return obtainSP(spName).getLong(key, defaultValue)
    }

    /**
     * A stored null comes back as "", not as defaultValue.
     */
    override fun getString(spName: String, key: String, defaultValue: String): String {
        return obtainSP(spName).getString(key, defaultValue)?:""
    }

    /**
     * Only loads the store into the cache early, so later reads skip opening the file.
     */
    override fun init(spName: String) {
        val sharedPreferences = obtainSP(spName)
        ADLog.i(
            tag, "init spName:$spName, sharedPreferences:$sharedPreferences"
        )
    }

    override fun remove(spName: String, key: String?) {
        val editor = obtainSP(spName).edit()
        editor.remove(key)
        editor.apply()
    }

    override fun setBoolean(spName: String, key: String, value: Boolean) {
        val editor = obtainSP(spName).edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    override fun setFloat(spName: String, key: String, value: Float) {
        val editor = obtainSP(spName).edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    override fun setInt(spName: String, key: String, value: Int) {
        val editor = obtainSP(spName).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    override fun setLong(spName: String, key: String, value: Long) {
        val editor = obtainSP(spName).edit()
        editor.putLong(key, value)
        editor.apply()
    }

    override fun setString(spName: String, key: String, value: String) {
        val editor = obtainSP(spName).edit()
        editor.putString(key, value)
        // commit() blocks until written and reports success. The log records only the length,
        // never the value.
        val saveState = editor.commit()
        ADLog.i(tag,"setString success:${saveState}, spName:$spName, key:$key, value.length:${value.length}")
    }

}
