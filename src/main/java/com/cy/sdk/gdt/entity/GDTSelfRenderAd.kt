/*
 * Adapts a loaded GDT native ad to the caller-drawn entity of the base class. Its getters read the
 * SDK object on each call and turn empty text or lists into fallbacks. Views are bound into one
 * NativeAdContainer, made on first request and kept in the base's sdkViewGroup. Registering sets
 * an event listener on the ad and then binds the views, so exposure and click first record the
 * base event and then reach the caller's listener. Bidding results and destroy go straight to the
 * SDK object.
 */
package com.cy.sdk.gdt.entity

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.constant.SDK
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.AdLogoUtil
import com.cy.library.logger.ADLog
import com.cy.sdk.gdt.gdt.GDTNativeUnifiedADData_Data
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

/**
 * A GDT native ad that the caller draws itself; GDT wants its views bound inside its own
 * container, which getSDKViewGroup hands out.
 */
class GDTSelfRenderAd(val ad: NativeUnifiedADData, loadParam: FetcherLoadParam) : BaseSelfRenderEntity(loadParam) {

    /**
     * A new material object is built on each call, carrying the ad's title and description.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial = GDTNativeUnifiedADData_Data(ad, this)

    override val title: String? get() = ad.title

    override val desc: String? get() = ad.desc

    /**
     * A null or empty button text falls back to a fixed label, so this is never null or empty.
     */
    override val creativeText: String? get() = if (ad.buttonText.isNullOrEmpty()) "查看详情" else ad.buttonText

    override val iconUrl: String? get() = ad.iconUrl

    /**
     * A null image URL becomes an empty string, so callers never get null here.
     */
    override val imageUrl: String? get() = ad.imgUrl ?: ""

    /**
     * An empty list becomes null, so callers have a single case for no list.
     */
    override val imageUrlList: List<String>? get() = ad.imgList?.takeIf { it.isNotEmpty() }

    /**
     * Only the video pattern maps to IMAGE_MODE_VIDEO; every other pattern, multi-image included,
     * maps to IMAGE_MODE_BIG_IMAGE.
     */
    override val imageMode: Int
        get() = if (ad.adPatternType == NativeUnifiedADData.NATIVE_VIDEO) IMAGE_MODE_VIDEO else IMAGE_MODE_BIG_IMAGE

    override val isDownLoadAd: Boolean get() = ad.isAppAd

    override val adLogo: Int? get() = AdLogoUtil.csjLogo()

    override val adSourceFromSdk: String? get() = SDK.GDT.source

    override fun getVideoView(context: Context?): View? = videoView

    /**
     * The first call creates the container from its context; later calls return that same
     * container whatever context they pass.
     */
    override fun getSDKViewGroup(context: Context): ViewGroup {
        if (sdkViewGroup == null) {
            sdkViewGroup = NativeAdContainer(context)
        }
        return sdkViewGroup!!
    }

    override fun registerViewForInteractionReal(
        activity: Activity,
        container: ViewGroup,
        clickViews: List<View>,
        creativeViewList: List<View>?,
        listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<in ISelfRenderEntity>?
    ) {
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                ADLog.i(TAG, "onADExposed")
                exposeEvent()
                listener?.onAdShow(this@GDTSelfRenderAd)
            }

            override fun onADClicked() {
                ADLog.i(TAG, "onADClicked")
                clickEvent()
                listener?.onAdClick(container, this@GDTSelfRenderAd)
            }

            override fun onADError(error: AdError?) {
                // With no error object the code is -1 and the message null.
                listener?.onAdError(error?.errorCode ?: -1, error?.errorMsg)
            }

            override fun onADStatusChanged() {}
        })
        // The views go into the container from getSDKViewGroup, not the container argument; click
        // and creative views form one list, e.g. two click views and a null creative list give two
        // views.
        ad.bindAdToView(activity, getSDKViewGroup(activity) as NativeAdContainer, null, clickViews + creativeViewList.orEmpty())
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        // Both prices are cut to whole numbers: a price of 12.9 is sent as 12.
        ad.sendWinNotification(mapOf("expectCostPrice" to price.toInt(), "highestLossPrice" to nextMaxPrice.toInt()))
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        // A loss to the same source gives 4 under bidding and 1 otherwise; a loss to any other
        // source gives 2.
        val adnId = if (adSource == winSource) (if (isBidding) 4 else 1) else 2
        ad.sendLossNotification(mapOf("winPrice" to winPrice.toInt(), "lossReason" to 1, "adnId" to adnId))
    }

    override fun onDestroy() {
        // The base cleanup runs first, then the SDK object is released.
        super.onDestroy()
        ad.destroy()
    }

    companion object {
        const val IMAGE_MODE_BIG_IMAGE = 100
        const val IMAGE_MODE_VIDEO = 102
    }
}
