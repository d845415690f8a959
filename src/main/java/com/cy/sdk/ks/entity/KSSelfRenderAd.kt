/*
 * Adapts a loaded Kuaishou native ad to the caller-drawn entity of the base class, reading title,
 * description, images and action text from the SDK object on each get. Registering puts every
 * click and creative view into the SDK's view map and binds them in the caller's container. The
 * SDK's click and show callbacks record the base event and then reach the caller's listener.
 * Bidding results go through sendWin and sendLoss.
 */
package com.cy.sdk.ks.entity

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.constant.SDK
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.AdLogoUtil
import com.cy.library.logger.ADLog
import com.kwad.sdk.api.KsNativeAd

/**
 * A Kuaishou native ad that the caller draws itself.
 */
class KSSelfRenderAd(val ad: KsNativeAd, loadParam: FetcherLoadParam) : BaseSelfRenderEntity(loadParam) {

    /**
     * A new material object is built on each call, holding the product name and ad description.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial = object : AbsAdMaterial() {
        init {
            title = ad.productName
            desc = ad.adDescription
        }
    }

    override val title: String? get() = ad.productName

    override val desc: String? get() = ad.adDescription

    override val creativeText: String? get() = if (ad.actionDescription.isNullOrEmpty()) "查看详情" else ad.actionDescription

    override val iconUrl: String? get() = ad.appIconUrl

    /**
     * Takes the first image, else the video cover, else an empty string: with no image list but a
     * cover, the cover's URL is returned.
     */
    override val imageUrl: String? get() = (ad.imageList?.firstOrNull() ?: ad.videoCoverImage)?.imageUrl ?: ""

    /**
     * Images without a URL are dropped, and an empty result becomes null.
     */
    override val imageUrlList: List<String>? get() = ad.imageList?.mapNotNull { it.imageUrl }?.takeIf { it.isNotEmpty() }

    override val imageMode: Int
        get() = if (ad.materialType == KsNativeAd.MaterialType.VIDEO) IMAGE_MODE_VIDEO else IMAGE_MODE_BIG_IMAGE

    /**
     * Only interaction type 1 counts as a download ad.
     */
    override val isDownLoadAd: Boolean get() = ad.interactionType == 1

    override val adLogo: Int? get() = AdLogoUtil.csjLogo()

    override val adSourceFromSdk: String? get() = SDK.KS.source

    override fun getVideoView(context: Context?): View? = videoView

    /**
     * A plain frame, made on the first call and reused after.
     */
    override fun getSDKViewGroup(context: Context): ViewGroup {
        if (sdkViewGroup == null) {
            sdkViewGroup = FrameLayout(context)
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
        // Each view maps to 1; a view found in both lists becomes a single key.
        val views = (clickViews + creativeViewList.orEmpty()).associateWith { 1 }
        ad.registerViewForInteraction(activity, container, views, object : KsNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                ADLog.i(TAG, "onAdClicked")
                clickEvent()
                // The clicked view from the SDK is passed on, not the container.
                listener?.onAdClick(view, this@KSSelfRenderAd)
            }

            override fun onAdShow(ad: KsNativeAd?) {
                ADLog.i(TAG, "onAdShow")
                exposeEvent()
                listener?.onAdShow(this@KSSelfRenderAd)
            }
        })
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) = ad.sendWin(price, nextMaxPrice)

    /**
     * sameSource is true when the winner is this ad's own source.
     */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) =
        ad.sendLoss(winPrice, adSource == winSource)

    companion object {
        const val IMAGE_MODE_BIG_IMAGE = 100
        const val IMAGE_MODE_VIDEO = 102
    }
}
