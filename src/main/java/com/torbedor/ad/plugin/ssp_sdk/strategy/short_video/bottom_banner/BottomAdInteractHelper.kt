package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.bottom_banner

import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType

/**
 * The show type that a show of an ad with this interaction reports: 3 for a CTR patch (as a CTR
 * click reports 3), 2 for a shake, 1 for a plain ad.
 */
fun toCTRShowType(interactType: String?): Int = when (interactType) {
    AdInteractType.PATCH -> 3
    AdInteractType.SHAKE -> 2
    else -> 1
}

/** The banner's interaction of that type; null for a type the plug-in doesn't know. */
fun toBottomBannerAdInteractType(interactType: String?): AdInteractType? = when (interactType) {
    AdInteractType.PATCH, AdInteractType.SHAKE, AdInteractType.CLICK -> AdInteractType(interactType)
    else -> null
}
