package com.cy.common.base.creative.splash

import android.view.ViewGroup
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.load.ISplashAdListener

/**
 * A splash ad, drawn into the caller's container.
 */
interface ISplashEntity : IAdEntity {

    fun render(container: ViewGroup, listener: ISplashAdListener?)
}
