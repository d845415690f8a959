package com.cy.common.base.load.fetcher

import android.view.ViewGroup
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.common.base.creative.splash.ISplashEntity

/**
 * The fetcher of a network's splash: it keeps the splash entity it made, the container the splash
 * is drawn in and the creative, and draws and settles the bidding for the entity.
 */
abstract class BaseSplashFetcher<E : BaseSplashEntity>(loadParam: FetcherLoadParam) : BaseFetcher<ISplashEntity>(loadParam) {

    var splashEntity: E? = null

    var splashContainer: ViewGroup? = null

    var adMaterialInfo: AbsAdMaterial? = null

    /** How long the SDK may take to load the splash, in milliseconds. */
    val loadTimeout: Int
        get() = loadParam.flowLoadParam.flowTimeoutMills.toInt().takeIf { it > 0 } ?: DEFAULT_TIMEOUT_MS

    fun getTime(): Int = loadTimeout

    @JvmName("putSplashEntity")
    fun setSplashEntity(entity: E?) {
        splashEntity = entity
    }

    fun updateSplashEntity(entity: E) {
        splashEntity = entity
    }

    fun addEntity(entity: E) {
        splashEntity = entity
    }

    /** Whether the loaded splash can still be shown. */
    open fun isValid(): Boolean = splashEntity != null

    /** Draws the loaded splash into the container. */
    open fun renderSplashReal(container: ViewGroup) {
        splashContainer = container
    }

    open fun returnBiddingResultAtWin(nextMaxPrice: Double) {}

    open fun returnBiddingResultAtWin(nextMaxPrice: Double, winPrice: Double) {}

    open fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {}

    companion object {
        const val DEFAULT_TIMEOUT_MS = 4500
    }
}
