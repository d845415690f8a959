package com.cy.library.autowired.api

/**
 * Marks a service implementation that ProviderManager hands out for the interfaces it implements.
 * A lower order comes first in ProviderManager.getAllInstances.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Implementation(val order: Int = 0)
