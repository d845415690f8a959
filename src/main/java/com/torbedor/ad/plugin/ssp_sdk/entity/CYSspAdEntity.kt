package com.torbedor.ad.plugin.ssp_sdk.entity

import com.cy.common.base.creative.IAdEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity

/**
 * An ad of the CY ad SDK as the plug-in holds it: what every plug-in ad reads goes to the SDK's
 * entity.
 */
abstract class CYSspAdEntity<T : IAdEntity>(@JvmField protected val ad: T) : ISspAdEntity<T> {

    override fun getAd(): T = ad

    override fun getAdSource(): String = ad.adSource

    override fun getExposePos(): String? = ad.exposePos

    override fun getPrice(): Double = ad.price

    override fun placePosition(): String = ad.requestPos

    override fun onDestroy() = ad.onDestroy()

    override fun toString(): String = "${javaClass.simpleName}(${ad.adSource}, ${ad.codeId}, ${ad.price})"
}
