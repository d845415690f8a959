package com.torbedor.ad.plugin.ssp_sdk.entity

import com.cy.common.base.creative.reward.IRewardEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspRewardEntity

/**
 * A reward video or interstitial ad of the CY ad SDK as the plug-in holds it; it shows through
 * the SDK's entity (getAd().showAd).
 */
class CYSspRewardEntity(private val ad: IRewardEntity) : ISspRewardEntity<IRewardEntity> {

    override fun getAd(): IRewardEntity = ad

    override fun getAdSource(): String = ad.adSource

    override fun getExposePos(): String? = ad.exposePos

    override fun getPrice(): Double = ad.price

    override fun placePosition(): String = ad.requestPos

    override fun onDestroy() = ad.onDestroy()

    override fun toString(): String = "CYSspRewardEntity(${ad.adSource}, ${ad.codeId}, ${ad.price})"
}
