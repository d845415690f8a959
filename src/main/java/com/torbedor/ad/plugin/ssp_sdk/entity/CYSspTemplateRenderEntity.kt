package com.torbedor.ad.plugin.ssp_sdk.entity

import android.app.Activity
import android.view.View
import com.cy.common.base.creative.templaterender.ITemplateRenderAdListener
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspTemplateRenderEntity
import com.torbedor.ad.plugin.ssp.base.listener.ISspTemplateRenderAdListener
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener

/**
 * A template ad of the CY ad SDK as the plug-in places it: its SDK draws the view; every call goes
 * to the SDK's entity.
 */
class CYSspTemplateRenderEntity(ad: ITemplateRenderEntity) : CYSspAdEntity<ITemplateRenderEntity>(ad),
    ISspTemplateRenderEntity<ITemplateRenderEntity> {

    /** The SDK draws a template ad whole; its video, where it has one, tells its end through the video listener. */
    override fun isVideoAd(): Boolean = false

    override fun registerViewForInteraction(activity: Activity) = ad.registerViewForInteraction(activity)

    override fun render(activity: Activity, listener: ISspTemplateRenderAdListener?, videoListener: ISspVideoAdListener<ISspTemplateRenderEntity<*>>?) {
        ad.render(activity, object : ITemplateRenderAdListener {
            override fun onAdShow(view: View?) { listener?.onAdShow(view, null) }
            override fun onAdClick(view: View?) { listener?.onAdClick(view, null) }
            override fun onAdClose(view: View?) { listener?.onAdClose(view) }
            override fun onRenderFail(msg: String, code: Int, codeId: String) { listener?.onRenderFail(ad.adSource, code, msg) }
            override fun onRenderSuccess(codeId: String, view: View, width: Int, height: Int) {
                listener?.onRenderSuccess(ad.adSource, view, width.toFloat(), height.toFloat())
            }
        }, videoListener?.let { sdkVideoListener(it, this) })
    }
}
