package com.cy.sdk.csj.entity

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.ComplianceInfo
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.bean.FunBoolResult
import com.cy.common.base.constant.SDK
import com.cy.common.base.creative.AppInfo
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.AdLogoUtil
import com.cy.common.base.util.ReflectUtils
import com.cy.library.logger.ADLog
import com.cy.sdk.csj.container.CSJSelfRenderContainer
import com.cy.sdk.csj.csj.CSJNativeAdData
import com.cy.sdk.csj.entity.valid.CSJRequestIdManager
import org.json.JSONObject

/**
 * 穿山甲自渲染广告数据返回
 */
open class CSJSelfRenderNativeAd(val ad: TTNativeAd, loadParam: FetcherLoadParam) : BaseSelfRenderEntity(loadParam) {

    companion object {
        const val EXTRA_DISCOUNTINFO = "DiscountInfo"
    }

    /**
     * This is a snapshot taken at construction, and setExtraInfo replaces it. isAnchorAd and
     * isLiveAd still read ad.mediaExtraInfo directly, so they ignore any map set here.
     */
    private var mediaExtraInfo: Map<String, Any>? = ad.mediaExtraInfo

    private fun getAppInfoByCSJ(info: ComplianceInfo?, apkSize: Long): AppInfo? {
        if (info != null) {
            val result = AppInfo()
            result.appName = info.appName
            // 应用版本号
            result.versionName = info.appVersion
            //软件大小（单位：字节）
            result.packageSizeBytes = apkSize
            //开发者名称
            result.authorName = info.developerName
            //应用权限信息页面链接
            result.permissionsUrl = info.permissionUrl
            //应用隐私政策页面链接
            result.privacyAgreement = info.privacyUrl
            // 功能介绍链接
            result.functionDescUrl = info.functionDescUrl
            return result
        }
        return null
    }

    override fun getAbsAdMaterial() : AbsAdMaterial? {
        // Fresh material is built on each call, and nothing is cached here.
        return CSJNativeAdData(ad, this)
    }


    override val adLogo: Int get() {
        return AdLogoUtil.csjLogo()
    }

    override val adSourceFromSdk: String get() {
        return ad.source
    }

    override val appInfo: AppInfo? get() {
        // This returns null when the SDK gives no compliance info. Package size comes from
        // ad.appSize, in bytes.
        return if (ad.complianceInfo != null) {
            getAppInfoByCSJ(ad.complianceInfo, ad.appSize)
        } else null
    }

    override val creativeText: String? get() {
        // Null or empty button text falls back to a default label.
        return if (ad.buttonText.isNullOrEmpty()) "查看详情" else ad.buttonText
    }

    override val desc: String? get() {
        return ad.description
    }

    override var extraInfo: Map<String, Any>?
        get() {
        return mediaExtraInfo
    }
        set(extraInfo) {
        this.mediaExtraInfo = extraInfo
    }

    override val iconUrl: String? get() {
        return ad.icon?.imageUrl
    }

    override val imageMode: Int get() {
        ADLog.i(getTAG(), "imageMode:" + ad.imageMode)
        // 穿山甲图片模式映射为内部图片模式
        return when (ad.imageMode) {
            // Both 2 and 3 map to 100, and any mode not listed falls back to 0.
            2, 3 -> 100
            4 -> 101
            5 -> 102
            15 -> 103
            16 -> 106
            166 -> 112
            else -> 0
        }
    }

    /**
     * A missing or empty list gives "", whereas getImageUrlList gives null for the same case.
     */
    override val imageUrl: String? get() {
        return if (ad.imageList != null && ad.imageList.size > 0) {
            ad.imageList[0].imageUrl
        } else {
            ""
        }
    }

    override val imageUrlList: List<String>? get() {
        val imageList = ad.imageList
        val imgList = ArrayList<String>()
        // This returns null rather than an empty list when the SDK has no images.
        return if (ad.imageList != null && ad.imageList.size > 0) {
            for (tImg in imageList) {
                val imgUrl = tImg.imageUrl
                imgList.add(imgUrl)
            }
            imgList
        } else {
            null
        }
    }

    override fun getSDKViewGroup(context: Context): ViewGroup {
        // The container is created once per entity, so later calls return the first container even
        // when given a different context.
        if (null == sdkViewGroup) {
            sdkViewGroup = CSJSelfRenderContainer(this, context)
        }
        return sdkViewGroup!!
    }

    override val title: String? get() {
        return ad.title
    }


    override fun getVideoView(context: Context?): View? {
        // The first call caches ad.adView and later calls return that view. The context argument
        // is not used.
        videoView = if (videoView != null) videoView else ad.adView
        return videoView
    }

    override fun isAnchorAd(): Boolean {
        val ext = ad.mediaExtraInfo
        // Any non-null style_category value marks an anchor ad, whatever its content.
        val isF = ext?.get("style_category")
        ADLog.i("锚点广告", "[传阅] isAnchorAd : $isF")
        return isF != null
    }

    override val isDownLoadAd: Boolean get() {
        // 4：下载类广告
        return ad.interactionType == 4
    }

    override fun isInvalidBySelf(): FunBoolResult {
        return CSJRequestIdManager.isInvalid(sdkRequestId)
    }

    override fun isLiveAd(): Boolean {
        // Any non-null live_room entry marks a live ad.
        return ad.mediaExtraInfo?.get("live_room") != null
    }

    override fun onDestroy() {
        super.onDestroy()
        ad.destroy()
        ADLog.i(getTAG(), "CSJSelfRenderNativeAd onDestroy")
    }

    override fun registerViewForInteractionReal(
        activity: Activity,
        container: ViewGroup,
        clickViews: List<View>,
        creativeViewList: List<View>?,
        listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<ISelfRenderEntity>?
    ) {
        ad.registerViewForInteraction(container, clickViews, creativeViewList, object : TTNativeAd.AdInteractionListener {

            // These flags belong to this listener object, so each registration uploads click and
            // show material at most once, while clickEvent, exposeEvent and the forwarded
            // callbacks still run on every SDK callback.
            var hasClick = false
            var hasShow = false

            override fun onAdClicked(p0: View?, p1: TTNativeAd?) {
                ADLog.i(getTAG(), "CSJSelfRenderNativeAd#onAdClicked()   广告点击  codeId: $codeId  adTitle: ${p1?.title}" + "  mediaExtraInfo: ${p1?.mediaExtraInfo}")
                clickEvent()
                listener?.onAdClick(p0, this@CSJSelfRenderNativeAd)
                if (!hasClick) {
                    p1?.let {
                        // A first plain click always rebuilds the material from the clicked ad,
                        // replacing what onAdShow stored. Creative clicks and the other
                        // registration keep material that already exists.
                        adMaterialInfo = CSJNativeAdData(it, this@CSJSelfRenderNativeAd)
                        ADLog.i("ad_test", "CSJSelfRenderNativeAd_onAdClicked:" + adMaterialInfo?.landingUrl)
                        ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                        hasClick = true
                    }
                }
            }

            override fun onAdCreativeClick(p0: View?, p1: TTNativeAd?) {
                ADLog.i(getTAG(), "CSJSelfRenderNativeAd#onAdCreativeClick()   广告点击  codeId: $codeId  adTitle: ${p1?.title}" + "    mediaExtraInfo: ${p1?.mediaExtraInfo}")
                listener?.onAdCreativeClick(p0, this@CSJSelfRenderNativeAd)
                if (!hasClick) {
                    p1?.let {
                        if (adMaterialInfo == null) {
                            adMaterialInfo = CSJNativeAdData(it, this@CSJSelfRenderNativeAd)
                        }
                        ADLog.i("ad_test", "CSJSelfRenderNativeAd#onAdCreativeClick():" + adMaterialInfo?.landingUrl)
                        ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                        hasClick = true
                    }
                }
                // Unlike onAdClicked, clickEvent fires here after the material upload and the
                // listener call.
                clickEvent()
            }

            override fun onAdShow(p0: TTNativeAd?) {
                ADLog.i(getTAG(), "CSJSelfRenderNativeAd#onAdShow()   广告显示  codeId: $codeId  adTitle: ${p0?.title}" + "    mediaExtraInfo: ${p0?.mediaExtraInfo}")
                if (!hasShow) {
                    p0?.let {
                        adMaterialInfo = CSJNativeAdData(it, this@CSJSelfRenderNativeAd)
                        ADLog.i("ad_test", "CSJSelfRenderNativeAd#onAdShow():" + adMaterialInfo?.landingUrl)
                        ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                        hasShow = true
                    }
                }
                // This is recorded on every show, not just the first, and isInvalidBySelf checks
                // sdkRequestId against this same manager.
                val requestId = p0.requestId()
                ADLog.i(getTAG(), "CSJSelfRenderNativeAd#registerViewForInteractionReal()#onAdShow()  广告曝光，requestId: $requestId")
                CSJRequestIdManager.addRequestId(requestId)
                exposeEvent()
                // This runs after exposure so the cached video view takes the current soundMute
                // state each time the ad shows.
                setIsQuiet(soundMute)
                listener?.onAdShow(this@CSJSelfRenderNativeAd)
            }
        })
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        // Only winPrice is reported, with a fixed reason code. winSource and isBidding are not
        // passed to the SDK.
        ad.loss(winPrice, "102", null)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        // nextMaxPrice goes to the SDK as the win price.
        ad.win(nextMaxPrice)
    }

    fun setIsQuiet(isQuiet: Boolean) {
        ADLog.i(getTAG(), "CSJQuiet 当前广告类型是:___ AdSource=$adSource,isVideoAd=${isVideoAd},codeid=${codeId},exposePos=$exposePos,isQuiet=${isQuiet}")
        videoView?.apply {
               ADLog.i(getTAG(), "CSJQuiet 当前广告类型是:___ videoView ${this.javaClass}")
        }
        // Only video ads whose source matches the CSJ source, compared case-insensitively, get the
        // mute call. The setter is found by reflection on whatever view getVideoView has cached.
        if (isVideoAd&& SDK.CSJ.source.equals(adSource,true)){
            ReflectUtils.invokeMethod(videoView,"setIsQuiet",arrayOf<Class<*>>(Boolean::class.java),arrayOf<Any>(isQuiet))
        }
    }
    override fun registerViewForInteractionReal(
        container: ViewGroup,
        adContainer: ViewGroup,
        listener: ISelfRenderInteractionListener?
    ) {
        ad.registerViewForInteraction(container, adContainer, object : TTNativeAd.AdInteractionListener {

            var hasClick = false
            var hasShow = false

            override fun onAdClicked(p0: View?, p1: TTNativeAd?) {
                ADLog.i(getTAG(), "CSJSelfRenderNativeAd#onAdClicked()   广告点击  codeId: $codeId  adTitle: ${p1?.title}" + "  mediaExtraInfo: ${p1?.mediaExtraInfo}")
                clickEvent()
                listener?.onAdClick(p0, this@CSJSelfRenderNativeAd)
                if (!hasClick) {
                    p1?.let {
                        if (adMaterialInfo == null) {
                            adMaterialInfo = CSJNativeAdData(it, this@CSJSelfRenderNativeAd)
                        }

                        ADLog.i("ad_test", "CSJSelfRenderNativeAd_onAdClicked:" + adMaterialInfo?.landingUrl)
                        ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                        hasClick = true
                    }
                }
            }

            override fun onAdCreativeClick(p0: View?, p1: TTNativeAd?) {
                ADLog.i(getTAG(), "CSJSelfRenderNativeAd#onAdCreativeClick()   广告点击  codeId: $codeId  adTitle: ${p1?.title}" + "    mediaExtraInfo: ${p1?.mediaExtraInfo}")
                listener?.onAdCreativeClick(p0, this@CSJSelfRenderNativeAd)
                if (!hasClick) {
                    p1?.let {
                        if (adMaterialInfo == null) {
                            adMaterialInfo = CSJNativeAdData(it, this@CSJSelfRenderNativeAd)
                        }
                        ADLog.i("ad_test", "CSJSelfRenderNativeAd#onAdCreativeClick():" + adMaterialInfo?.landingUrl)
                        ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                        hasClick = true
                    }
                }
                clickEvent()
            }

            override fun onAdShow(p0: TTNativeAd?) {
                ADLog.i(getTAG(), "CSJSelfRenderNativeAd#onAdShow()   广告显示  codeId: $codeId  adTitle: ${p0?.title}" + "    mediaExtraInfo: ${p0?.mediaExtraInfo}")
                if (!hasShow) {
                    p0?.let {
                        adMaterialInfo = CSJNativeAdData(it, this@CSJSelfRenderNativeAd)
                        ADLog.i("ad_test", "CSJSelfRenderNativeAd#onAdShow():" + adMaterialInfo?.landingUrl)
                        ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                        hasShow = true
                    }
                }
                val requestId = p0.requestId()
                ADLog.i(getTAG(), "CSJSelfRenderNativeAd#registerViewForInteractionReal()#onAdShow()  广告曝光，requestId: $requestId")
                CSJRequestIdManager.addRequestId(requestId)
                exposeEvent()
                setIsQuiet(soundMute)
                listener?.onAdShow(this@CSJSelfRenderNativeAd)
            }
        })
        // Only onClose is forwarded to the listener. The render and info callbacks just log, and
        // the estimated area is always an empty JSON object.
        ad.setEasyPlayWidgetListener(object : TTNativeAd.EasyPlayWidgetListener {
            override fun getEstimatedInteractionArea(): JSONObject {
                ADLog.i("锚点广告", " getEstimatedInteractionArea")
                return JSONObject()
            }

            override fun onClose() {
                ADLog.i("锚点广告", "[传阅] onClose !")
                listener?.onAdClose()
            }

            override fun onCanRenderFail(p0: JSONObject?) {
                ADLog.i("锚点广告", "[传阅] onCanRenderFail 数据 ： $p0")
            }

            override fun onCanRenderSuccess(p0: JSONObject?) {
                ADLog.i("锚点广告", "[传阅] onCanRenderSuccess 数据 ： $p0")
            }

            override fun onInfo(p0: JSONObject?) {
                ADLog.i("锚点广告", "[传阅] 返回json 数据 ： $p0")
            }
        })
    }
}
