/*
 * Round-trips typed values through SharedPreferencesPersistence and MMKVPersistence, each keyed by
 * file name and key. A removed key falls back to the default passed in. A cleared file reads back
 * empty. JsonUtil.parseTypeToken returns null for malformed or empty JSON instead of throwing.
 */
package com.cy.library.persistence

import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PersistenceTest {

    data class Item(val id: Int, val name: String)

    @Test
    fun sharedPreferencesRoundTrip() {
        val store = SharedPreferencesPersistence(RuntimeEnvironment.getApplication())
        store.setString("sp", "s", "v")
        store.setInt("sp", "i", 7)
        store.setLong("sp", "l", 8L)
        store.setBoolean("sp", "b", true)
        store.setFloat("sp", "f", 1.5f)
        assertEquals("v", store.getString("sp", "s", ""))
        assertEquals(7, store.getInt("sp", "i", 0))
        assertEquals(8L, store.getLong("sp", "l", 0))
        assertTrue(store.getBoolean("sp", "b", false))
        assertEquals(1.5f, store.getFloat("sp", "f", 0f))
        store.remove("sp", "s")
        /**
         * After removal, the getter returns the default it was given.
         */
        assertEquals("default", store.getString("sp", "s", "default"))
        store.clear("sp")
        assertTrue(store.getAll("sp")!!.isEmpty())
    }

    @Test
    fun mmkvRoundTripOnTheHostStorage() {
        val app = RuntimeEnvironment.getApplication()
        // PluginManager is set up before the first MMKV call.
        daldevan.service.PluginManager.setUp(app, app, "plugin", 1)
        MMKVPersistence.setString("kv", "s", "v")
        MMKVPersistence.setLong("kv", "l", 9L)
        assertEquals("v", MMKVPersistence.getString("kv", "s", ""))
        assertEquals(9L, MMKVPersistence.getLong("kv", "l", 0))
        MMKVPersistence.remove("kv", "s")
        assertEquals("", MMKVPersistence.getString("kv", "s", ""))
        MMKVPersistence.clear("kv")
        assertTrue(MMKVPersistence.getAll("kv")!!.isEmpty())
    }

    @Test
    fun jsonUtilParsesTypedListAndFailsSoftly() {
        // An anonymous TypeToken subclass keeps the List<Item> type at runtime for Gson.
        val token = object : TypeToken<List<Item>>() {}
        assertEquals(listOf(Item(1, "a")), JsonUtil.parseTypeToken("""[{"id":1,"name":"a"}]""", token))
        // Cut-off JSON gives null.
        assertNull(JsonUtil.parseTypeToken("""[{"id":""", token))
        assertNull(JsonUtil.parseTypeToken("", token))
    }
}
