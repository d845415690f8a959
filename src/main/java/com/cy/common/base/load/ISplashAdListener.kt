package com.cy.common.base.load

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity

/**
 * The listener of a splash load: the ads, then the splash's render, show, click and close. Each
 * has an empty default, so a caller takes only what it needs.
 */
interface ISplashAdListener : IAdLoadListener<List<IAdEntity>> {

    override fun onAdFetched(ad: List<IAdEntity>) {}

    override fun onFail(error: CYError) {}

    /** The splash was drawn into the container; isFullScreen: the SDK's view takes the whole splash. */
    fun onAdRender(adEntity: IAdEntity, isFullScreen: Boolean) {}

    fun onAdShow(adEntity: IAdEntity) {}

    fun onAdClick(adEntity: IAdEntity) {}

    fun onAdClose(adSource: String) {}
}
