/*
 * A null-safe emptiness check for collections, static for Java callers.
 */
package com.cy.common.base.util

object AdUtil {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
