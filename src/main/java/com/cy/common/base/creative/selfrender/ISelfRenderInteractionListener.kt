/*
 * Callbacks from a self-render ad's registered views: its show, clicks on the ad or creative,
 * close and errors.
 */
package com.cy.common.base.creative.selfrender

import android.view.View

interface ISelfRenderInteractionListener {
    fun onAdShow(ad: ISelfRenderEntity)
    fun onAdClick(view: View?, ad: ISelfRenderEntity)
    fun onAdCreativeClick(view: View?, ad: ISelfRenderEntity)
    fun onAdClose()
    fun onAdError(code: Int, msg: String?)
}
