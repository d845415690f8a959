package com.cy.sdk.ks.entity

import com.kwad.sdk.api.KsInventoryAd
import com.kwad.sdk.api.model.AdExposureFailedReason

/**
 * Tells Kuaishou the bidding result of its ad: the price it won at, or the price and kind of
 * network it lost to (1 the same network, 2 another), as the splash fetcher does.
 */
internal fun KsInventoryAd.sendWin(winPrice: Double, nextMaxPrice: Double) {
    setBidEcpm(winPrice.toLong(), nextMaxPrice.toLong())
}

internal fun KsInventoryAd.sendLoss(winPrice: Double, sameSource: Boolean) {
    reportAdExposureFailed(2, AdExposureFailedReason().apply {
        winEcpm = winPrice.toInt()
        adnType = if (sameSource) 1 else 2
    })
}
