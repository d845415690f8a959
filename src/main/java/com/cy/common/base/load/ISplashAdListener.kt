package com.cy.common.base.load

import com.cy.common.base.creative.IAdEntity

/**
 * The listener of a splash load: the ads, then the splash's show, click and close.
 */
interface ISplashAdListener : IAdLoadListener<List<IAdEntity>> {

    fun onAdShow(adEntity: IAdEntity)

    fun onAdClick(adEntity: IAdEntity)

    fun onAdClose(adSource: String)
}
