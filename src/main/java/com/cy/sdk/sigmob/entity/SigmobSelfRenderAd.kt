/*
 * Wraps one Sigmob WindNativeAdData as an entity the caller draws itself. The getters map the
 * native data onto the entity's creative properties. registerViewForInteractionReal binds the
 * caller's views and turns Sigmob's exposure, click and error callbacks into base-class events and
 * calls on the caller's listener. The bidding hooks send win or loss notices through the
 * WindNativeUnifiedAd that loaded the ad, with SigmobUtil building the maps. onDestroy releases
 * the native data after the base cleanup.
 */
package com.cy.sdk.sigmob.entity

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
import com.cy.sdk.sigmob.SigmobUtil
import com.sigmob.windad.WindAdError
import com.sigmob.windad.natives.WindNativeAdData
import com.sigmob.windad.natives.WindNativeUnifiedAd

/**
 * A Sigmob native ad that the caller draws itself.
 */
class SigmobSelfRenderAd(
    val ad: WindNativeAdData,
    loadParam: FetcherLoadParam,
    val nativeUnifiedAd: WindNativeUnifiedAd,
) : BaseSelfRenderEntity(loadParam) {

    /**
     * Builds a new material object on each call, copying the title and desc as they are at that
     * moment.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial = object : AbsAdMaterial() {
        init {
            title = ad.title
            desc = ad.desc
        }
    }

    override val title: String? get() = ad.title

    override val desc: String? get() = ad.desc

    /**
     * Uses the fixed label when Sigmob gives no call-to-action text, whether it is null or empty.
     */
    override val creativeText: String? get() = if (ad.ctaText.isNullOrEmpty()) "查看详情" else ad.ctaText

    override val iconUrl: String? get() = ad.iconUrl

    /**
     * Returns the first image URL, or an empty string, never null, when the list is null or empty.
     */
    override val imageUrl: String? get() = ad.imageUrlList?.firstOrNull() ?: ""

    /**
     * An empty list becomes null, so callers see null both when the list is missing and when it is
     * empty.
     */
    override val imageUrlList: List<String>? get() = ad.imageUrlList?.takeIf { it.isNotEmpty() }

    /**
     * Only the native video pattern maps to video mode (102); every other pattern is shown as a
     * big image (100).
     */
    override val imageMode: Int
        get() = if (ad.adPatternType == WindNativeAdData.NATIVE_VIDEO_AD) IMAGE_MODE_VIDEO else IMAGE_MODE_BIG_IMAGE

    override val isDownLoadAd: Boolean get() = ad.interactionType == INTERACTION_DOWNLOAD

    override val adLogo: Int? get() = AdLogoUtil.csjLogo()

    override val adSourceFromSdk: String? get() = SDK.SigMob.source

    override fun getVideoView(context: Context?): View? = videoView

    /**
     * Creates the FrameLayout on the first call and returns that same one afterwards, so the
     * context of later calls is not used.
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
        // Exposure and click are first recorded through exposeEvent and clickEvent and then passed
        // to the caller's listener, which may be null.
        ad.bindViewForInteraction(activity, container, clickViews, creativeViewList, null, object : WindNativeAdData.NativeADEventListener {
            override fun onAdExposed() {
                ADLog.i(TAG, "onAdExposed")
                exposeEvent()
                listener?.onAdShow(this@SigmobSelfRenderAd)
            }

            override fun onAdClicked() {
                ADLog.i(TAG, "onAdClicked")
                clickEvent()
                listener?.onAdClick(container, this@SigmobSelfRenderAd)
            }

            override fun onAdDetailShow() {}

            override fun onAdDetailDismiss() {}

            override fun onAdError(error: WindAdError?) {
                // A null error is reported with code -1 and a null message.
                listener?.onAdError(error?.errorCode ?: -1, error?.message)
            }
        })
    }

    /**
     * 竞价失败通知。
     */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        // For example, a loss to "csj" at 120.7 sends AUCTION_PRICE 120. ADN_ID is 1 only when
        // winSource equals this ad's adSource ignoring case, otherwise 2.
        nativeUnifiedAd.sendLossNotificationWithInfo(SigmobUtil.lossInfo(adSource, winSource, winPrice))
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        // Sends this ad's own price and the best losing price, each truncated by toInt; for
        // example, 300.9 and 250.2 become 300 and 250.
        nativeUnifiedAd.sendWinNotificationWithInfo(SigmobUtil.winInfo(price, nextMaxPrice))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base cleanup runs before the Sigmob data is destroyed.
        ad.destroy()
    }

    companion object {
        const val IMAGE_MODE_BIG_IMAGE = 100
        const val IMAGE_MODE_VIDEO = 102
        const val INTERACTION_DOWNLOAD = 4
    }
}
