package com.cy.library.persistence

import com.torbedor.mmkvstore.KVStorage

object MMKVPersistence:KVStorage(), IPersistence {

    /**
     * Removes every key in that store. Each write here uses its own editor and its own doCommit,
     * so several sets in a row are separate commits.
     */
    override fun clear(spName: String) {
        val editor = obtainEditor(spName)
        editor.clear()
        doCommit(editor)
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
        return  obtainSP(spName).getString(key, defaultValue) ?: ""
    }

    /**
     * Explicitly runs IPersistence's default init rather than one inherited from KVStorage.
     */
    override fun init(spName: String) {
        super<IPersistence>.init(spName)
    }

    override fun remove(spName: String, key: String?) {
        val editor = obtainEditor(spName)
        editor.remove(key)
        doCommit(editor)
    }

    override fun setBoolean(spName: String, key: String, value: Boolean) {
        val editor = obtainEditor(spName)
        editor.putBoolean(key, value)
        doCommit(editor)
    }

    override fun setFloat(spName: String, key: String, value: Float) {
        val editor = obtainEditor(spName)
        editor.putFloat(key, value)
        doCommit(editor)
    }

    override fun setInt(spName: String, key: String, value: Int) {
        val editor = obtainEditor(spName)
        editor.putInt(key, value)
        doCommit(editor)
    }

    override fun setLong(spName: String, key: String, value: Long) {
        val editor = obtainEditor(spName)
        editor.putLong(key, value)
        doCommit(editor)
    }

    override fun setString(spName: String, key: String, value: String) {
        val editor = obtainEditor(spName)
        editor.putString(key, value)
        doCommit(editor)
    }

}
