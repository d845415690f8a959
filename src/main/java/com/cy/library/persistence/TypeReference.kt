package com.cy.library.persistence

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

open class TypeReference<T> {
    val type:Type
    /**
     * Needs a subclass with a concrete argument: object : TypeReference<List<String>>() {} gives
     * List<String>. Direct construction fails the ParameterizedType cast.
     */
    constructor() {
        // The type argument is read from the anonymous subclass' generic superclass
        val genericSuperclass = javaClass.genericSuperclass
        val parameterizedType: ParameterizedType = genericSuperclass as ParameterizedType
        type = parameterizedType.actualTypeArguments[0]
    }
    companion object {
        fun getClass(type: Type): Class<*>? {
            return if (type::class.java == java.lang.Class::class.java) {
                type as Class<*>
            } else if (type is ParameterizedType) {
                // List<String> resolves to List.
                getClass(type.rawType)
            } else if (type is TypeVariable<*>) {
                // An unbounded variable's first bound is Object.
                type.bounds[0] as Class<*>
            } else {
                // Wildcards and generic arrays fall back to Object.
                java.lang.Object::class.java
            }
        }
    }
}
