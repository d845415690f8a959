/*
 * Callbacks of an SDK-drawn ad: its show, click and close, then the render's failure, or its
 * success with the drawn view and its size.
 */
package com.cy.common.base.creative.templaterender

import android.view.View

interface ITemplateRenderAdListener {
    fun onAdShow(view: View?)
    fun onAdClick(view: View?)
    fun onAdClose(view: View?)
    fun onRenderFail(msg: String, code: Int, codeId: String)
    fun onRenderSuccess(codeId: String, view: View, width: Int, height: Int)
}
