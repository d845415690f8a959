/*
 * Callback told, with the ad's source, that a splash rendered successfully.
 */
package com.cy.common.base.creative.splash

interface ISplashRenderListener {
    fun onSplashRenderSuc(adSource: String)
}
