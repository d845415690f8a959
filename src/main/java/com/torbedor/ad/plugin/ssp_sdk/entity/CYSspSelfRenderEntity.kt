/*
 * Wraps the CY SDK's self-render entity so the plug-in can read, draw and register it. Most
 * getters pass straight through, while a few adapt values: the sound flag becomes a mute flag, the
 * image mode becomes an AdStyle, and live and app data are copied into plug-in types. Registration
 * and Baidu's video resume wrap the plug-in's listeners in SDK listeners that report this wrapper,
 * not the SDK's entity, as the ad.
 */
package com.torbedor.ad.plugin.ssp_sdk.entity

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cy.common.base.constant.SDK
import com.cy.common.base.creative.ADLiveRoomInfo
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import android.widget.RelativeLayout
import com.cy.sdk.baidu.entity.BaiduSelfRenderAd
import com.torbedor.ad.plugin.ssp.base.entity.AdStyle
import com.torbedor.ad.plugin.ssp.base.entity.AppInfo
import com.torbedor.utils.Util
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp.base.listener.ISspSelfRenderInteractionListener
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener

/**
 * A self-render ad of the CY ad SDK as the plug-in draws it; every call goes to the SDK's entity.
 */
class CYSspSelfRenderEntity(ad: ISelfRenderEntity) : CYSspAdEntity<ISelfRenderEntity>(ad), ISspSelfRenderEntity<ISelfRenderEntity> {

    override fun getTitle(): String? = ad.title

    override fun getDesc(): String? = ad.desc

    override fun getCodeId(): String = ad.codeId

    override fun getImageMode(): Int = ad.imageMode

    /** The CY SDK registers the views once they are in the window. */
    override fun isRegisterAdBeforeAddView(): Boolean = false

    override fun isShakeAd(): Boolean = ad.isShakeAd

    override fun getSelfRenderBtnText(): String? = ad.creativeText

    override fun getIconUrl(): String? = ad.iconUrl

    override fun setVideoSoundEnable(enable: Boolean) {
        // Sound on means not muted, so the flag is inverted: enable true sets soundMute false.
        ad.soundMute = !enable
    }

    override fun getVideoView(activity: Activity?): View? = ad.getVideoView(activity)

    override fun getImageUrlList(): List<String>? = ad.imageUrlList

    override fun getImageUrl(): String? = ad.imageUrl

    override fun getLogoUrl(): String? = ad.logoUrl

    override fun getAdLogo(): Int? = ad.adLogo

    override fun getWidth(): Int = ad.width

    override fun getHeight(): Int = ad.height

    /**
     * Derived from the image mode through AdStyle.of, e.g. mode 103 gives VERTICAL_VIDEO and an
     * unlisted mode gives HORIZONTAL_IMG.
     */
    override fun getAdStyle(): AdStyle = AdStyle.of(ad.imageMode)

    override fun isVideoAd(): Boolean = ad.isVideoAd

    /** The next click reports as a CTR click (click type 3). */
    override fun setClickTypeByCtr() {
        ad.clickTypeForReport = 3
    }

    /**
     * Compares the ad's network name with the SDK's constant for that network; isGdt and isKs work
     * the same way.
     */
    override fun isBaidu(): Boolean = ad.adSource == SDK.BD.source

    override fun isGdt(): Boolean = ad.adSource == SDK.GDT.source

    override fun isKs(): Boolean = ad.adSource == SDK.KS.source

    /** The CY SDK's ads need nothing when their page resumes; their video resumes through onVideoResume. */
    override fun onResume() {}

    override fun onVideoPause() = ad.onVideoPause()

    override fun onVideoResume() = ad.onVideoResume()

    /**
     * Null where the ad has no live data; otherwise its watch count is widened to Long and its
     * avatar URL copied.
     */
    override fun getExtraInfo(): ADLiveRoomInfo? =
        ad.liveAdData?.let { ADLiveRoomInfo(watchCount = it.watch_count.toLong(), avatarUrl = it.avatar_url) }

    override fun getSDKViewGroup(context: Context): ViewGroup = ad.getSDKViewGroup(context)

    override fun registerViewForInteraction(
        activity: Activity,
        container: ViewGroup,
        clickViews: List<View>,
        creativeViews: List<View>?,
        listener: ISspSelfRenderInteractionListener?,
        videoListener: ISspVideoAdListener<ISspSelfRenderEntity<*>>?,
    ) {
        // Captured here because inside the listener object below, this would name that object
        // rather than the wrapper.
        val self = this
        // The SDK's ad argument is ignored and the wrapper is reported instead; with a null
        // listener the SDK's events are dropped, and with a null video listener the SDK is handed
        // no video listener.
        ad.registerViewForInteraction(activity, container, clickViews, creativeViews, object : ISelfRenderInteractionListener {
            override fun onAdClick(view: View?, ad: ISelfRenderEntity) { listener?.onAdClick(view, self) }
            override fun onAdCreativeClick(view: View?, ad: ISelfRenderEntity) { listener?.onAdCreativeClick(view, self) }
            override fun onAdShow(ad: ISelfRenderEntity) { listener?.onAdShow(self) }
            override fun onAdError(code: Int, msg: String?) { listener?.onAdError(code, msg) }
            override fun onAdClose() { listener?.onAdClose() }
        }, videoListener?.let { sdkVideoListener(it, this) })
    }

    override fun isDownLoadAd(): Boolean = ad.isDownLoadAd

    /**
     * Copies the SDK's app facts into the plug-in's AppInfo field by field; null where the SDK has
     * none.
     */
    override fun getAppInfo(): AppInfo? = ad.appInfo?.let {
        AppInfo(it.appName, it.versionName, it.packageSizeBytes, it.authorName, it.permissionsUrl, it.privacyAgreement, it.functionDescUrl)
    }

    override fun setVideoAutoPlay4G(autoPlay: Boolean) {
        ad.isVideoAutoPlay4G = autoPlay
    }

    /** A show with the CTR lure up reports as a CTR (patch) show, 3. */
    override fun setCTRViewShowStatus(show: Boolean) {
        if (show) ad.showTypeForReport = 3
    }

    override fun getShakeView(context: Context, width: Int, height: Int): View? = ad.getShakeView(context, width, height)

    override fun setShakeView(container: ViewGroup, size: Int, bottomMargin: Int) {
        // Converted once and used for both sides, so the shake view is square.
        val px = Util.dipToPixel2(size)
        // Nothing is added when the SDK has no shake view for this ad.
        val shakeView = ad.getShakeView(container.context, px, px) ?: return
        // The rules pin the view to the bottom and centre it across; they take effect only when
        // the container is a RelativeLayout.
        container.addView(shakeView, RelativeLayout.LayoutParams(px, px).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            this.bottomMargin = Util.dipToPixel2(bottomMargin)
        })
    }

    /** Baidu's video needs its listener again when it resumes; the others resume through onVideoResume. */
    override fun resumeVideoPlay(listener: ISspVideoAdListener<ISspSelfRenderEntity<*>>?) {
        // A Baidu ad gets the plug-in's listener re-wrapped as an SDK video listener; any other ad
        // just resumes its video.
        val baidu = ad as? BaiduSelfRenderAd
        if (baidu != null) baidu.resumeVideoPlay(listener?.let { sdkVideoListener(it, this) }) else ad.onVideoResume()
    }

    /** The CY SDK binds the views it is handed at registration, so it needs no ids. */
    override fun setSelfRenderViewBinder(binder: ISspSelfRenderEntity.IViewBinder?) {}
}
