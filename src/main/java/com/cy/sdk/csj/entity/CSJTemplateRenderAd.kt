/*
 * Holds one CSJ express ad and links its SDK events to the common template-render flow. render()
 * runs the base render first, then installs an interaction listener, and only then asks the SDK to
 * render. That listener reports clicks and shows both to the base events and to the caller's
 * listener. The render result comes back in onRenderSuccess or onRenderFail, and onDestroy clears
 * the base state before destroying the SDK ad.
 */
package com.cy.sdk.csj.entity

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.templaterender.BaseTemplateRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderAdListener
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog

/**
 * A CSJ template ad, drawn by the SDK.
 */
class CSJTemplateRenderAd(val ad: TTNativeExpressAd, loadParam: FetcherLoadParam) : BaseTemplateRenderEntity(loadParam) {

    /**
     * Template ads report no material.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial? = null

    /**
     * The ad counts as live when its extra info holds any value under live_room.
     */
    override fun isLiveAd(): Boolean = ad.mediaExtraInfo?.get("live_room") != null

    override fun render(
        activity: Activity,
        listener: ITemplateRenderAdListener?,
        videoListener: IVideoAdListener<in ITemplateRenderEntity>?
    ) {
        super.render(activity, listener, videoListener)
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                clickEvent()
                listener?.onAdClick(view)
            }

            override fun onAdShow(view: View?, type: Int) {
                exposeEvent()
                listener?.onAdShow(view)
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                ADLog.e(TAG, "onRenderFail $code $msg")
                // A null message is sent as an empty string, together with this ad's codeId.
                listener?.onRenderFail(msg ?: "", code, codeId)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // The SDK's float size is cut to whole numbers, so a width of 359.7 becomes 359.
                listener?.onRenderSuccess(codeId, view, width.toInt(), height.toInt())
            }
        })
        ad.render()
    }

    /**
     * Any value is turned into text; a missing map or missing key gives null.
     */
    override fun getMediaExtraInfo(type: String): String? = ad.mediaExtraInfo?.get(type)?.toString()

    override fun onDestroy() {
        super.onDestroy()
        ad.destroy()
    }
}
