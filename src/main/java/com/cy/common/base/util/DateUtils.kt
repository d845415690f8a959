package com.cy.common.base.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * The time as "yyyy-MM-dd HH:mm:ss.SSS" in the device's zone.
     */
    @JvmStatic
    fun getDateString(timeMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(Date(timeMillis))
}
