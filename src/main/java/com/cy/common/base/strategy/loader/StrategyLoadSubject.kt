package com.cy.common.base.strategy.loader

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells its observers each time a new strategy config is in place.
 */
object StrategyLoadSubject {

    private val observers = CopyOnWriteArraySet<() -> Unit>()

    fun addObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    fun notifyObservers() {
        observers.forEach { it() }
    }
}
