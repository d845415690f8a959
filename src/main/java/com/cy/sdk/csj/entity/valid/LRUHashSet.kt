/*
 * Keeps a bounded set of recently added elements, with add and contains locked on the instance.
 */
package com.cy.sdk.csj.entity.valid

import java.util.Collections

/**
 * A set that keeps only its newest maxSize elements.
 */
class LRUHashSet<E>(private val maxSize: Int = 200) {

    private val elements: MutableSet<E> = Collections.newSetFromMap(object : LinkedHashMap<E, Boolean>() {
        // Runs after each insert. With a maxSize of 200, adding the 201st element drops the first
        // one added; re-adding a present element does not refresh it.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<E, Boolean>?): Boolean = size > maxSize
    })

    @Synchronized
    fun add(element: E): Boolean = elements.add(element)

    @Synchronized
    fun contains(element: E): Boolean = elements.contains(element)
}
