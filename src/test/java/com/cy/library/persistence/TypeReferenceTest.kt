/*
 * Checks that an anonymous TypeReference subclass captures List<Item>, so Gson can parse a JSON
 * array into typed Item values, and that TypeReference.getClass reduces that type to the raw List
 * class.
 */
package com.cy.library.persistence

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class TypeReferenceTest {
    data class Item(val id: Int, val name: String)

    @Test
    fun capturedTypeParsesATypedList() {
        val ref = object : TypeReference<List<Item>>() {}
        val items: List<Item> = Gson().fromJson("""[{"id":1,"name":"a"},{"id":2,"name":"b"}]""", ref.type)
        assertEquals(listOf(Item(1, "a"), Item(2, "b")), items)
        assertEquals(List::class.java, TypeReference.getClass(ref.type))
    }
}
