package com.cy.library.net

import com.cy.common.mixed.bean.PostBodyEvent
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Modifier

/**
 * Each event as a map of its set fields, by their JSON names (a null field is left out); null for
 * a null or empty list.
 */
fun List<PostBodyEvent>?.toMap(): List<Map<String, Any>>? {
    if (this.isNullOrEmpty()) return null
    val fields = PostBodyEvent::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
    fields.forEach { it.isAccessible = true }
    return map { event ->
        val values = LinkedHashMap<String, Any>()
        fields.forEach { field ->
            field.get(event)?.let { values[field.getAnnotation(SerializedName::class.java)?.value ?: field.name] = it }
        }
        values
    }
}
