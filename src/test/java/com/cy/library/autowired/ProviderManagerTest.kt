/*
 * Checks the provider registry. Instances come ordered by their @Implementation order. A type
 * registered twice yields one instance. Instances are made once and reused, an object registers as
 * itself, and a type with nothing registered gives null.
 */
package com.cy.library.autowired

import com.cy.library.autowired.api.Implementation
import com.cy.library.autowired.api.ProviderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ProviderManagerTest {

    interface Service { val name: String }
    interface Unused

    @Implementation(order = 2)
    class Late : Service { override val name = "late" }

    @Implementation(order = 1)
    class Early : Service { override val name = "early" }

    @Implementation
    object Single : Service { override val name = "single" }

    @Test
    fun instancesByOrderCreatedOnceAndNoneForAnUnregisteredType() {
        // Late is registered twice.
        ProviderManager.INSTANCE.register(Late::class.java, Early::class.java, Single::class.java, Late::class.java)
        val all = ProviderManager.INSTANCE.getAllInstances(Service::class.java)
        // Single has no order and sorts ahead of order 1; Late appears only once.
        assertEquals(listOf("single", "early", "late"), all.map { it.name })
        // A second call returns the same Late instance.
        assertSame(all[2], ProviderManager.INSTANCE.getAllInstances(Service::class.java)[2])
        assertSame(Single, ProviderManager.INSTANCE.getInstance(Service::class.java))
        assertNull(ProviderManager.INSTANCE.getInstance(Unused::class.java))
    }
}
