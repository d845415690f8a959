package com.cy.sdk.taku.entity

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.NativeAd
import com.anythink.network.tap.TapATNativeAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.tech.bean.TakuRenderErrorTechTrace
import com.cy.common.base.util.AdLogoUtil
import com.cy.common.base.util.ReflectUtils
import com.cy.common.base.view.ViewConst
import com.cy.library.logger.ADLog
import com.tapsdk.tapad.TapFeedAd

open class TakuSelfRenderNativeAd(
    val aTNative: ATNative?,
    val nativeAd: NativeAd,
    loadParam: FetcherLoadParam
) : BaseSelfRenderEntity(loadParam) {

    override fun getSDKViewGroup(context: Context): ViewGroup {
        if (sdkViewGroup == null) {
            sdkViewGroup = ATNativeAdView(context)
        }
        // Created once and reused afterwards; the context of later calls is ignored.
        return sdkViewGroup!!
    }

    override val adSourceFromSdk: String get() {
        return nativeAd.adMaterial?.adFrom ?: ""
    }

    override val imageUrl: String? get() {
        // Falls back to the first imageUrlList entry; null when both are absent or the list is
        // empty.
        return nativeAd.adMaterial?.mainImageUrl ?: nativeAd.adMaterial?.imageUrlList?.getOrNull(0)
    }

    override val imageUrlList: List<String>? get() {
        return nativeAd.adMaterial?.imageUrlList
    }

    override val imageMode: Int get() {
        // Same adType split as getWidth/getHeight ("1" uses video size, "2" the main image),
        // refined by orientation; other types give 0.
        return when (nativeAd.adMaterial?.adType) {
            "1" -> if (isVertical()) 103 else 102
            "2" -> if (isVertical()) 106 else 100
            else -> 0
        }
    }

    override val iconUrl: String? get() {
        return nativeAd.adMaterial?.iconImageUrl
    }

    override val title: String? get() {
        return nativeAd.adMaterial?.title
    }

    override val desc: String? get() {
        return nativeAd.adMaterial?.descriptionText
    }

    override val width: Int get() {
        // A missing material, a missing size or an unknown adType all give 0.
        return when (nativeAd.adMaterial?.adType) {
            "1" -> {
                nativeAd.adMaterial?.videoWidth
            }
            "2" -> {
                nativeAd.adMaterial?.mainImageWidth
            }
            else -> 0
        } ?: 0
    }

    override val height: Int get() {
        return when (nativeAd.adMaterial?.adType) {
            "1" -> nativeAd.adMaterial?.videoHeight
            "2" -> nativeAd.adMaterial?.mainImageHeight
            else -> 0
        } ?: 0
    }

    override val creativeText: String? get() {
        // Falls back to a fixed label, so this never returns null.
        return nativeAd.adMaterial?.callToActionText ?: "查看详情"
    }

    override val isDownLoadAd: Boolean get() {
        return nativeAd.adMaterial.nativeAdInteractionType == 1
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return null
    }

    //列出容器中的子View，用于渲染异常上报
    private fun getChildView(container: ViewGroup?): String? {
        if (container == null || container.childCount == 0) {
            return null
        }
        val childCount = container.childCount
        var childViews = ""
        for (i in 0 until childCount) {
            // Builds one line per child, e.g. "0. getChildView: <view>\n".
            childViews += "$i" + ". " + "getChildView: " + container.getChildAt(i) + "\n"
        }
        return childViews
    }

    override fun registerViewForInteractionReal(
        activity: Activity,
        container: ViewGroup,
        clickViews: List<View>,
        creativeViewList: List<View>?,
        listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<ISelfRenderEntity>?
    ) {
        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            var hasClick: Boolean = false
            var hasShow: Boolean = false

            override fun onAdImpressed(view: ATNativeAdView?, entity: ATAdInfo?) {
                ADLog.i(
                    TAG,
                    "[taku][native]onAdShow codeId: ${codeId}  adType: ${adType}  Title: ${title}"
                )
                exposeEvent()
                // The exposure is recorded before the listener is told.
                listener?.onAdShow(this@TakuSelfRenderNativeAd)
            }

            override fun onAdClicked(view: ATNativeAdView?, entity: ATAdInfo?) {
                ADLog.i(
                    TAG,
                    "[taku][native]onAdClicked  codeId: ${codeId}  adTitle: ${title}"
                )
                clickEvent()
                listener?.onAdClick(view, this@TakuSelfRenderNativeAd)
            }

            override fun onAdVideoStart(view: ATNativeAdView?) {
                ADLog.i(
                    TAG,
                    "[taku][native]onAdVideoStart  codeId: ${codeId}  adTitle: ${title}"
                )
                videoListener?.onVideoAdStartPlay(this@TakuSelfRenderNativeAd)
                // Reads field "a" of the material, then field "d" of that. Each step goes on only
                // when the value has the expected type, so other networks' materials are left
                // untouched. For a Tap feed ad, this hands playback control to the app and hides
                // the volume control.
                val tapNativeAd = ReflectUtils.getFieldValue(nativeAd.adMaterial, "a")
                if (tapNativeAd is TapATNativeAd) {
                    val tapFeedAd = ReflectUtils.getFieldValue(tapNativeAd, "d")
                    if (tapFeedAd is TapFeedAd) {
                        tapFeedAd.setVideoPlaySelfController(true)
                        tapFeedAd.setVolumeVisible(false)
                    }
                }
            }

            override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
                ADLog.i(
                    TAG,
                    "[taku][native]onAdVideoProgress  codeId: ${codeId}  adTitle: ${title}  $progress"
                )
                videoListener?.onProgressUpdate(
                    progress,
                    nativeAd.videoDuration.toLong()
                )
            }

            override fun onAdVideoEnd(view: ATNativeAdView?) {
                ADLog.i(
                    TAG,
                    "[taku][native]onAdVideoEnd  codeId: ${codeId}  adTitle: ${title}"
                )
                videoListener?.onVideoAdComplete(this@TakuSelfRenderNativeAd)
            }
        })
        //将自渲染广告View和广告数据绑定在一起
        try {
            // sdkViewGroup must already be the ATNativeAdView built by getSDKViewGroup. A render
            // failure is reported with the view tree and not rethrown, so prepare below still
            // runs.
            nativeAd.renderAdContainer(sdkViewGroup as ATNativeAdView, sdkViewGroup?.getChildAt(0))
        } catch (e: Throwable) {
            reportTrace()
        }
        //需要监听的可点击View(按照场景合理设置，比如可关闭Icon就可以不传进来)
        nativeAd.prepare(
            sdkViewGroup as ATNativeAdView,
            ATNativePrepareExInfo().apply {
                clickViewList = clickViews
                creativeClickViewList = creativeViewList
            }
        )
    }

    /**
     * Taku bidding results are not reported back.
     */
    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {}

    override fun returnBiddingResultAtLoss(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean
    ) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base teardown runs first, then the SDK ad is released.
        nativeAd.destory()
    }

    override fun getVideoView(context: Context?): View? {
        // Cached after the first non-null result; the context is unused.
        videoView = videoView ?: nativeAd.adMaterial?.getAdMediaView()
        return videoView
    }

    override val adLogo: Int get() {
        return AdLogoUtil.takuLogo()
    }

    private fun reportTrace() {
        var sdkViewGroupMsg = "sdkViewGroup: " + sdkViewGroup + "\n"

        // Only the first child is described, and its own children only one level deep.
        if (sdkViewGroup?.childCount ?: 0 > 0) {
            sdkViewGroupMsg += "sdkViewGroupChild: " + sdkViewGroup?.getChildAt(0) + "\n"
            sdkViewGroup?.getChildAt(0)?.also {
                if (it is ViewGroup) {
                    sdkViewGroupMsg += "getChildView: " + getChildView(it as ViewGroup)
                }
            }
        }

        ADLog.i(TAG, "reportTrace: " + sdkViewGroupMsg)
        TakuRenderErrorTechTrace.report(sdkViewGroupMsg)
    }

    private fun isVertical(): Boolean {
        // Mixed loads decide by adSecondType; other loads decide by adType "18".
        return if (isMixed) {
            adSecondType == AdSecondType.Taku_Feed_V
        } else {
            "18" == adType
        }
    }

    private fun renderShakeView(adMaterial: ATNativeMaterial, shakeViewContainer: ViewGroup) {
        val width = ViewConst.dpToPx(100)
        val height = ViewConst.dpToPx(100)
        // The callback hides the container. The container is cleared and shown only when a view
        // comes back, centred at 100dp square; otherwise its visibility is left as it was.
        val view = adMaterial.getShakeView(width, height) {
            shakeViewContainer.visibility = View.GONE
        }
        if (view != null) {
            shakeViewContainer.visibility = View.VISIBLE
            shakeViewContainer.removeAllViews()
            val p = FrameLayout.LayoutParams(width, height)
            p.gravity = Gravity.CENTER
            shakeViewContainer.addView(view, p)
        }
    }

}
