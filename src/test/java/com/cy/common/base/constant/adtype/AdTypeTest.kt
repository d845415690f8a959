/*
 * Checks that AdMainType.of and AdSecondType.of map codes to their entries and fall back to
 * UNKNOWN for codes they lack, null included.
 */
package com.cy.common.base.constant.adtype

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdTypeTest {

    @Test
    fun codesMapToTypesAndUnknownFallsBack() {
        assertEquals(AdMainType.RewardVideo, AdMainType.of("5"))
        assertEquals(AdMainType.UNKNOWN, AdMainType.of("99"))
        assertEquals(AdMainType.UNKNOWN, AdMainType.of(null))
        assertEquals(AdSecondType.CSJ_Splash, AdSecondType.of("1001000"))
        assertEquals(AdSecondType.UNKNOWN, AdSecondType.of("nope"))
    }
}
