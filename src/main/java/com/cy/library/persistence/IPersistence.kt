/*
 * Declares a key-value store in which every read and write names its store, so one implementation
 * can serve several named stores. Each getter takes the value its caller wants as the fallback.
 */
package com.cy.library.persistence

/**
 * Key-value store API, every call scoped by the store's name.
 */
interface IPersistence {

    /**
     * Opens the store early; nothing to do by default.
     */
    fun init(spName: String) {
    }

    fun clear(spName: String)

    /**
     * Both the map and its values are loosely typed, so callers must check for null and cast each
     * entry.
     */
    fun getAll(spName: String): MutableMap<String, *>?

    fun getBoolean(spName: String, key: String, defaultValue: Boolean): Boolean

    fun getFloat(spName: String, key: String, defaultValue: Float): Float

    fun getInt(spName: String, key: String, defaultValue: Int): Int

    fun getLong(spName: String, key: String, defaultValue: Long): Long

    fun getString(spName: String, key: String, defaultValue: String): String

    fun remove(spName: String, key: String?)

    fun setBoolean(spName: String, key: String, value: Boolean)

    fun setFloat(spName: String, key: String, value: Float)

    fun setInt(spName: String, key: String, value: Int)

    fun setLong(spName: String, key: String, value: Long)

    fun setString(spName: String, key: String, value: String)
}
