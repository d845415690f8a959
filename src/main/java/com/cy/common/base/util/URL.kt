package com.cy.common.base.util

/**
 * The ad platform's endpoints, under one base URL that the run sets (the system property
 * "cy.ad.baseUrl", or baseUrl itself).
 */
object URL {

    @JvmStatic
    var baseUrl: String = System.getProperty("cy.ad.baseUrl", "")

    /** The strategy config; the query follows. */
    val strategy: String
        get() = "$baseUrl/strategy"

    /** Creatives of shown and clicked ads. */
    val material: String
        get() = "$baseUrl/material"

    /** Slot tracking events. */
    val slotTrack: String
        get() = "$baseUrl/slot_track"

    /** The installed apps of the device. */
    val appList: String
        get() = "$baseUrl/app_list"

    /** The industry category table. */
    val category: String
        get() = "$baseUrl/category"
}
