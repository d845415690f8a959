package com.torbedor.ad.plugin.ssp_sdk.entity

import com.cy.common.base.creative.splash.ISplashEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspSplashEntity

/**
 * A splash ad of the CY ad SDK as the plug-in holds it; it renders through the SDK's entity
 * (getAd().render).
 */
class CYSspSplashEntity(private val ad: ISplashEntity) : ISspSplashEntity<ISplashEntity> {

    override fun getAd(): ISplashEntity = ad

    override fun getAdSource(): String = ad.adSource

    override fun getExposePos(): String? = ad.exposePos

    override fun getPrice(): Double = ad.price

    override fun placePosition(): String = ad.requestPos

    override fun onDestroy() = ad.onDestroy()

    override fun toString(): String = "CYSspSplashEntity(${ad.adSource}, ${ad.codeId}, ${ad.price})"
}
