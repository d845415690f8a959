/*
 * Whole-unit conversions that truncate, so 119 seconds gives 1 minute.
 */
package com.cy.library.util

object DateUtil {

    @JvmStatic
    fun second2Minute(seconds: Long): Long = seconds / 60

    @JvmStatic
    fun second2Hour(seconds: Long): Long = seconds / 3600
}
