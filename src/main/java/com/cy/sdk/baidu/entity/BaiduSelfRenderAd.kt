package com.cy.sdk.baidu.entity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.baidu.mobads.sdk.api.INativeVideoListener
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XNativeView
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.bean.FunBoolResult
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.AppInfo
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.constant.SDK
import com.cy.common.base.event.EventMsg
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.util.AdLogoUtil
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.sdk.baidu.addata.BDFeedAdData
import com.cy.sdk.baidu.container.BDSelfRenderContainer

/**
 * Description: 百度信息流
 */
class BaiduSelfRenderAd(
    val ad: NativeResponse,
    loadParam: FetcherLoadParam,
) : BaseSelfRenderEntity(loadParam) {
    var mInteractionListener: ISelfRenderInteractionListener? = null

    /**
     * The container is created on first call and reused afterwards, so every caller gets the same
     * instance.
     */
    override fun getSDKViewGroup(context: Context): ViewGroup =
        sdkViewGroup ?: BDSelfRenderContainer(this, context).also {
            sdkViewGroup = it
        }

    private val isVideo: Boolean
        get() = NativeResponse.MaterialType.VIDEO.value == ad.adMaterialType

    /**
     * Each read builds a new BDFeedAdData; nothing is cached here.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial? = BDFeedAdData(ad, this)

    /**
     * The SDK's availability check takes priority. The base class checks run only when Baidu
     * reports the ad as available.
     */
    override fun isInvalidBySelf(): FunBoolResult =
        if (!ad.isAdAvailable(loadParam.contextForRequest))
            FunBoolResult(true, "baidu ad is invalid")
        else
            super.isInvalidBySelf()

    override val title: String? get() = ad.title
    override val desc: String? get() = ad.desc

    override val adLogo: Int get() = AdLogoUtil.baiduLogo()

    override val adSourceFromSdk: String get() = ad.brandName
    override val iconUrl: String? get() = ad.iconUrl

    private var mShakeViewParent: LinearLayout? = null
    /**
     * The shake view is rendered once and cached. If the SDK returns null, each later call tries
     * again. Callers get the wrapper layout, not the raw shake view, and get null when there is no
     * shake view.
     */
    override fun getShakeView(context: Context, width: Int, height: Int): View? {
        if (shakeView == null) {
            shakeView = ad.renderShakeView(
                width, height,
                object : NativeResponse.AdShakeViewListener {
                    // Dismissal hides the whole wrapper. The shake view stays inside it.
                    override fun onDismiss() {
                        mShakeViewParent?.visibility = View.GONE
                    }
                }
            )
            mShakeViewParent = getShakeViewWithParent(context, shakeView)
        }
        if (shakeView != null) {
            ADLog.d(
                TAG, "PosInsertPage 百度自渲染 支持摇一摇 : " +
                        "$requestPos , $adSource, $codeId"
            )
        } else {
            ADLog.d(
                TAG, "PosInsertPage 百度自渲染 不支持摇一摇 : " +
                        "$requestPos , $adSource, $codeId"
            )
        }
        return mShakeViewParent
    }

    private fun getShakeViewWithParent(context: Context?, shakeView: View?): LinearLayout? {
        if (context == null || shakeView == null) return null
        val layoutParent =
            LinearLayout(context)
        layoutParent.gravity = Gravity.CENTER
        layoutParent.setBackgroundColor(Color.parseColor("#80000000"))
        // The width wraps the content and the height is fixed at 150dp.
        val layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, CYUtil.dp2px(
                    context, 150
                )
            )
        // A View can have only one parent. addView throws if the shake view is still attached
        // elsewhere, so it is detached first.
        val parent = shakeView.parent
        if (parent is ViewGroup) {
            parent.removeView(shakeView)
        }
        layoutParent.addView(shakeView, layoutParams)
        return layoutParent
    }

    override fun getVideoView(context: Context?): View? {
        if (videoView == null) {
            // Mute is applied only when the view is created. Later changes to soundMute are not
            // pushed to an existing view.
            videoView = XNativeView(context)
            (videoView as XNativeView).setVideoMute(soundMute)
        }
        return videoView
    }

    override val imageMode: Int get() {
        val mainPicHeight = ad.mainPicHeight
        // Only a strictly taller picture counts as vertical, so a square picture takes the
        // horizontal code.
        val verticalAd = mainPicHeight > ad.mainPicWidth
        ADLog.i(TAG, "mainPicHeight:${ad.mainPicHeight}, mainPicWidth:${ad.mainPicWidth}")
        // Codes: video vertical 103, video horizontal 102, image vertical 106, otherwise 100.
        return if (isVideo) {
            if (verticalAd) {
                103
            } else {
                102
            }
        } else {
            if (verticalAd) {
                106
            } else {
                100
            }
        }
    }

    override val imageUrl: String? get() = ad.imageUrl

    override val imageUrlList: List<String>? get() = ad.multiPicUrls

    override val width: Int get() = ad.mainPicWidth
    override val height: Int get() = ad.mainPicHeight

    override val isDownLoadAd: Boolean get() = ad.isNeedDownloadApp

    override val creativeText: String get() {
        // This dump runs only in debug builds and does not affect the returned text.
        if (SDKContext.isDebug()) {
            ADLog.e(
                "BaiduBannerAd", "\n========百度广告按钮文案=========\n" +
                        "广告标题${ad.title}\n" +
                        "是否是下载类 （isDownloadApp）: ${ad.isNeedDownloadApp}\n" +
                        "按钮文案 :" + (if (!ad.isNeedDownloadApp) {
                    "查看详情"
                } else {
                    "下载按钮状态 status :${ad.downloadStatus}"
                }) + "\n在下按钮状态 status (0,100) 下载中\n" +
                        "在下按钮状态 status (101)   点击安装\n" +
                        "在下按钮状态 status (102)   继续下载\n" +
                        "在下按钮状态 status (103)   点击启动\n" +
                        "在下按钮状态 status (104)   重新下载\n" +
                        "在下按钮状态 status (其他)   点击下载\n" +
                        "==============================="
            )
        }
        return if (ad.isNeedDownloadApp) {
            // 0..100 is matched first, so 100 means downloading. Negative values and values above
            // 104 fall through to the default download text.
            when (ad.downloadStatus) {
                in 0..100 -> {
                    "下载中"
                }
                101 -> {
                    "点击安装"
                }
                102 -> {
                    "继续下载"
                }
                103 -> {
                    "打开应用"
                }
                104 -> {
                    "重新下载"
                }
                else -> {
                    "点击下载"
                }
            }
        } else {
            "查看详情"
        }
    }

    override val appInfo: AppInfo? get() = getAppInfoByBD(ad)

    /**
     * ad is non-null, so getAppInfo always returns an AppInfo.
     */
    private fun getAppInfoByBD(info: NativeResponse?): AppInfo? {
        if (info == null) return null
        return AppInfo().apply {
            appName = info.brandName
            versionName = info.appVersion
            packageSizeBytes = info.appSize
            authorName = info.publisher
            permissionsUrl = info.appPermissionLink
            privacyAgreement = info.appPrivacyLink
            functionDescUrl = info.appFunctionLink
        }
    }

    override fun onDestroy() {
        // The listener is cleared after the base cleanup, so it is no longer reachable from this
        // entity.
        super.onDestroy()
        mInteractionListener = null
    }

    /**
     * This does nothing unless getVideoView has created an XNativeView; the same holds for resume.
     */
    override fun onVideoPause() {
        if (videoView != null && videoView is XNativeView) {
            (videoView as XNativeView).pause()
        }
    }

    override fun onVideoResume() {
        if (videoView != null && videoView is XNativeView) {
            (videoView as XNativeView).resume()
        }
    }

    override fun registerViewForInteractionReal(
        activity: Activity, container: ViewGroup, clickViews: List<View>,
        creativeViewList: List<View>?, listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<in ISelfRenderEntity>?
    ) {
        this.mInteractionListener = listener

        // Registration happens before video playback starts, so the interaction listener is
        // attached by the time playback begins.
        ad.registerViewForInteraction(
            container, clickViews, creativeViewList,
            getNativeADEventListener(container, listener)
        )

        if (isVideoAd) {
            resumeVideoPlay(videoListener)
        }
    }

    /**
     * This is a no-op until getVideoView has run. The video listener is set before the item is
     * bound and rendered.
     */
    fun resumeVideoPlay(videoListener: IVideoAdListener<in ISelfRenderEntity>?) {
        (videoView as? XNativeView)?.run {
            setNativeVideoListener(object : INativeVideoListener {
                override fun onCompletion() {
                    videoListener?.onVideoAdComplete(this@BaiduSelfRenderAd)
                }

                override fun onError() {
                    // Errors are always reported with code -1.
                    videoListener?.onVideoError(-1, "${SDK.BD.source} play video error!")
                }

                override fun onPause() {
                    videoListener?.onVideoAdPaused(this@BaiduSelfRenderAd)
                }

                override fun onRenderingStart() {
                    videoListener?.onVideoAdStartPlay(this@BaiduSelfRenderAd)
                }

                override fun onResume() {
                    videoListener?.onVideoAdContinuePlay(this@BaiduSelfRenderAd)
                }
            })
            setNativeItem(ad)
            render()
        }
    }


    /**
     * Loss always reports reason "203". winPrice, winSource and isBidding are not passed on.
     */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        val maybeEcpmMap = mutableMapOf<String, String>().apply {
            put("reason", "203")
        }
        ad.biddingFail(maybeEcpmMap, null)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        val ecpmMap = mutableMapOf<String, String>().apply {
            // The price is sent via Double.toString, e.g. 12.5 becomes "12.5" and 100.0 becomes
            // "100.0".
            put("ecpm", nextMaxPrice.toString())
        }

        ad.biddingSuccess(ecpmMap, null)
    }

    private fun getNativeADEventListener(
        container: ViewGroup,
        listener: ISelfRenderInteractionListener?
    ): NativeResponse.AdInteractionListener {
        // hasShow and hasClick belong to this listener object, so each registration starts with
        // fresh flags. Uploads happen once per registration, but clickEvent/exposeEvent and the
        // outer listener run on every callback.
        return object : NativeResponse.AdInteractionListener {

            var hasShow = false
            var hasClick = false
            override fun onAdClick() {
                ADLog.i(TAG, "BaiduSelfRenderAd#getNativeADEventListener   onAdClick")
                if (!hasClick) {
                    // The material is built here only when no exposure has been seen yet.
                    if (null == adMaterialInfo) {
                        adMaterialInfo = BDFeedAdData(ad, this@BaiduSelfRenderAd)
                    }
                    ADLog.i("ad_test", "BaiduSelfRenderAd#getNativeADEventListener_onAdClick:${adMaterialInfo?.landingUrl}")
                    ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    hasClick = true
                }
                this@BaiduSelfRenderAd.clickEvent()
                listener?.onAdClick(container, this@BaiduSelfRenderAd)
            }

            override fun onADExposed() {
                ADLog.i(TAG, "BaiduSelfRenderAd#getNativeADEventListener   onADExposed")
                if(!hasShow) {
                    // Exposure always rebuilds the material, so a later click reuses what was
                    // captured here.
                    adMaterialInfo = BDFeedAdData(ad, this@BaiduSelfRenderAd)
                    ADLog.i("ad_test", "BaiduSelfRenderAd#getNativeADEventListener_onADExposed:${adMaterialInfo?.landingUrl}")
                    ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    hasShow = true
                }
                this@BaiduSelfRenderAd.exposeEvent()
                listener?.onAdShow(this@BaiduSelfRenderAd)
            }

            override fun onADExposureFailed(reason: Int) {
                TechEventManager.reportByPos(
                    exposePos, "expose_fail", EventMsg(
                        "TAG" to TAG,
                        "ad" to this@BaiduSelfRenderAd.toString(),
                        "reason" to reason.toString()
                    ).toString())

            }

            override fun onADStatusChanged() {
            }

            override fun onAdUnionClick() {
                ADLog.i(TAG, "BaiduSelfRenderAd#getNativeADEventListener   onAdUnionClick")
            }
        }
    }
}
