package com.cy.library.util

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

object RandomUtil {

    /**
     * The calling thread's own random source.
     */
    fun getThreadRandom(): Random = ThreadLocalRandom.current().asKotlinRandom()
}
