/*
 * Reads a field or calls a method by name through reflection, searching the target's class first
 * and then each superclass in turn, so private members declared higher up are found too. Both
 * methods give null when the target is null, when no class declares the member, or when any other
 * reflective error occurs, which is logged.
 */
package com.cy.common.base.util

import com.cy.library.logger.ADLog

object ReflectUtils {

    /**
     * The field's value, looked up on the object's class and its superclasses; null where there is
     * none.
     */
    @JvmStatic
    fun getFieldValue(target: Any?, name: String): Any? {
        var clazz: Class<*>? = target?.javaClass
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(name).apply { isAccessible = true }.get(target)
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            } catch (e: Exception) {
                ADLog.e("ReflectUtils", "getFieldValue $name: $e")
                return null
            }
        }
        return null
    }

    /**
     * Matches the method by exactly these parameter types, and args are spread into the call in
     * the same order. An exception thrown by the invoked method arrives wrapped in
     * InvocationTargetException, so it is logged and turned into null as well.
     */
    @JvmStatic
    fun invokeMethod(target: Any?, name: String, parameterTypes: Array<Class<*>>, args: Array<Any>): Any? {
        var clazz: Class<*>? = target?.javaClass
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }.invoke(target, *args)
            } catch (e: NoSuchMethodException) {
                clazz = clazz.superclass
            } catch (e: Exception) {
                ADLog.e("ReflectUtils", "invokeMethod $name: $e")
                return null
            }
        }
        return null
    }
}
