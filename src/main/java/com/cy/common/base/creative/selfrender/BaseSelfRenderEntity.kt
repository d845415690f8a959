package com.cy.common.base.creative.selfrender

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.DownloadStatus
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.IAppDownloadListener
import com.cy.common.base.creative.cache.BaseCache
import com.cy.common.base.creative.cache.ICache
import com.cy.common.base.creative.price.BasePrice
import com.cy.common.base.creative.price.IPrice
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IFetcherLoadParam
import com.cy.common.base.manager.FreqManager
import com.cy.common.base.tech.TechEventManager
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil

import java.lang.ref.WeakReference

import kotlin.properties.Delegates

/**
 * Price, cache and load-parameter members are delegated to the constructor arguments. By default,
 * the price and cache objects are built from the same loadParam, so all three read one shared set
 * of load state.
 */
abstract class BaseSelfRenderEntity(
    val loadParam: FetcherLoadParam,
    val basePrice: IPrice = BasePrice(loadParam),
    val baseCache: ICache = BaseCache(loadParam)
) : ISelfRenderEntity, IPrice by basePrice, ICache by baseCache, IFetcherLoadParam by loadParam {

    /** 日志打印 */
    val TAG: String by lazy { "${javaClass.simpleName}@${CYUtil.hashCodeHexFormat(this)}#${scheduleId}&${loadParam.adSecondType.key}" }

    /** Also called as a function: getTAG(). */
    @JvmName("tagValue")
    fun getTAG(): String = TAG

    override val uniqueId: Long = IAdEntity.nextUniqueId()

    var sdkViewGroup: ViewGroup? = null

    override var open_type: Int? = 0
    override var click_type: Int? = 0
    /**
     * The observer does nothing, so this behaves as a plain property with an initial value of
     * null.
     */
    override var showTypeForReport: Int? by Delegates.observable<Int?>(null) { property, oldValue, newValue -> }
    /**
     * The observer does nothing, so the default click report type is 1.
     */
    override var clickTypeForReport: Int by Delegates.observable(1) { property, oldValue, newValue -> }
    override var categoryCode: String? = ""
    override var materialTitle: String? = ""
    override var materialDesc: String? = ""
    /**
     * 判定当前是否是视频类广告
     */
    final override val isVideoAd: Boolean get() {
        // 视频类素材的展示模式
        return when (imageMode) {
            // Only these imageMode values count as video. Any other value, including an unlisted
            // one, is treated as non-video.
            102,
            103,
            104,
            112 -> true
            else -> false
        }
    }
    /**
     * 是不是静音状态
     */
    override var soundMute = true
        get() {
            // Every read is logged.
            ADLog.i(TAG, "getSoundMute:${field}")
            return field
        }

    //是否自动播放
    override var isVideoAutoPlay4G = false

    /**
     * 设置广告区域点击是否需要基于客户端CTR请求的过滤开关
     */
    open var isNeedClickByClientCTR = false

    /**
     * 视频view控件
     */
    open var videoView: View? = null

    override var isMisTouch = false

    /**
     * 是否是误触广告
     */
    open var isWrongTouchAd = false

    /**
     * 广告浏览与广告创意点击结果对象
     */
    override var adMaterialInfo: AbsAdMaterial? = null

    abstract fun getAbsAdMaterial(): AbsAdMaterial?

    private var hasClick = false
    private var hasShow = false
    override var exposeTime = 0L
    override var exposePos: String? = null
    open var exposeActivityWR: WeakReference<Context>? = null

    override var combId: String? = null
    open var bitmap: Bitmap? = null

    override var bidExtraParam: Bundle? = null

    override var extraInfo: Map<String, Any>? = null

    var shakeView: View? = null

    override var reportExtraParam: Bundle? = Bundle()

    override var viewBinder: ISelfRenderViewBinder? = null

    @Suppress("PropertyName")
    class LiveAdData(
        val title: String?,
        var avatar_url: String?,
        var author_nickname: String?,
        var watch_count: Int
    ) {
        override fun toString(): String =
            "LiveAdData(title=$title, avatar_url=$avatar_url, author_nickname=$author_nickname, watch_count=$watch_count)"
    }

    override val liveAdData: LiveAdData? = null

    /**
     *  创意描述文字
     */
    abstract override val creativeText: String?
    /** 广告标题  */
    abstract override val title: String?

    abstract override val adLogo: Int?

    open var appStatus: Int = DownloadStatus.STATUS_DOWNLOADING
        set(value) {
            // The value is stored before notifying, so listeners see the new status. Assigning the
            // same status notifies again. The initial value does not go through this setter, so
            // nothing is sent for it.
            field = value
            notifyAppStatusChange()
        }

    open var appDownloadListener: IAppDownloadListener? = null

    private fun notifyAppStatusChange() {
        when (appStatus) {
            // An unknown status is stored but not passed to the listener.
            DownloadStatus.STATUS_UNKNOWN -> {
            }
            DownloadStatus.STATUS_DOWNLOADING -> {
                appDownloadListener?.onDownloadActive(this)
            }
            DownloadStatus.STATUS_DOWNLOAD_PAUSED -> {
                appDownloadListener?.onDownloadPaused(this)
            }
            DownloadStatus.STATUS_DOWNLOAD_FINISHED -> {
                appDownloadListener?.onDownloadFinished(this)
            }
            DownloadStatus.STATUS_DOWNLOAD_FAILED -> {
                appDownloadListener?.onDownloadFailed(this)
            }
            DownloadStatus.STATUS_INSTALLED -> {
                appDownloadListener?.onInstalled(this)
            }
        }
    }

    /**
     *  广告描述文字
     */
    abstract override val desc: String?

    /**
     *  广告大图Url
     */
    abstract override val imageUrl: String?

    /**
     *  广告大图UrlList，可能是多张图片
     */
    abstract override val imageUrlList: List<String>?

    /**
     *  素材展示模式
     */
    abstract override val imageMode: Int

    abstract override val isDownLoadAd: Boolean

    /**
     * 这里进行分类信息的回传
     */
    override fun bindCategoryInfo() {
        ADLog.d("行业上报", "当前广告 ${javaClass.simpleName} ,scheduleId : ${scheduleId} , type: ${loadParam.adSecondType.key}")
        // The material may be null when the subclass has none yet.
        loadParam.fillAdInfo(this, getAbsAdMaterial())
    }

    open fun clickEvent() {
        ADLog.i(TAG, "clickEvent, hasClick:${hasClick}")
        // Click is one-shot per entity like exposure. Later clicks are logged but not reported or
        // passed to onCallClick.
        if (hasClick) {
            return
        }
        hasClick = true
        adMaterialInfo?.setE_CTYPE()
        CoreFactory.getReporter(isMixed)?.reportClick(this)
        onCallClick(Bundle())
        // 埋点
        val msg = EventMsg("TAG" to TAG, "ad" to "$this")
        TechEventManager.reportByPos(exposePos, "click", msg.toString())
    }

    /**
     * 曝光上报，只处理一次
     */
    open fun exposeEvent() {
        ADLog.i(TAG, "exposeEvent, hasShow:${hasShow}")
        // Exposure is one-shot per entity. Only the first call reports, notifies the callback and
        // adds to the frequency counts, so calling it again on re-bind cannot double count.
        if (hasShow) {
            return
        }
        hasShow = true
        // This is a monotonic time since boot, not wall-clock time. Compare it only with other
        // SystemClock.elapsedRealtime() values.
        exposeTime = SystemClock.elapsedRealtime()
        adMaterialInfo?.setE_CTYPE()
        CoreFactory.getReporter(isMixed)?.reportImp(this)
        // 回调开发者
        onCallExpose(Bundle())
        // 广告次数限制
        FreqManager.addExposeCount(adSource, exposePos)
        // 混合场景广告次数限制
        CoreFactory.getMixedFreqLimitManager()?.addExposeCount(adSource, loadParam.adMainType, exposePos)
        // 埋点
        TechEventManager.reportByPos(exposePos, "expose", EventMsg("TAG" to TAG, "ad" to "$this").toString())
    }

    /**
     * 获取当前广告的方向
     * 默认广告为横向广告
     */
    open fun getAdOrientation(): AdOrientation? {
        // Any ad that is not vertical is reported as horizontal.
        return if (isVerticalAd) {
            AdOrientation.V
        } else {
            AdOrientation.H
        }
    }

    /**
     * 通过物料点击deeplink
     */
    override var materialClickDeepLink: String?
        get() = when (val deepLink = adMaterialInfo?.deepLink) {
            null -> loadParam.materialClickDeepLink
            else -> deepLink
        }
        set(value) {
            loadParam.materialClickDeepLink = value
        }

    /**
     * 通过物料点击url
     */
    override var materialClickUrl: String?
        get() = when (val landingUrl = adMaterialInfo?.landingUrl) {
            null -> loadParam.materialClickUrl
            else -> landingUrl
        }
        set(value) {
            loadParam.materialClickUrl = value
        }

    override val logoUrl: String?
        get() = ""

    override fun onVideoPause() {
        ADLog.i(TAG, "onVideoPause")
    }

    override fun onVideoResume() {
    }

    override fun onDestroy() {
        ADLog.i(TAG, "onDestroy")
    }

    override fun toString(): String = IAdEntity.adLogger(this)

    override fun registerViewForInteraction(
        activity: Activity,
        container: ViewGroup,
        clickViews: List<View>,
        creativeViewList: List<View>?,
        listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<in ISelfRenderEntity>?
    ) {
        TechEventManager.reportByPos(exposePos, "regist_start", EventMsg(
            "TAG" to TAG,
            "ad" to "$this",
            "container" to "$container",
            "sdkViewGroup" to "$sdkViewGroup",
            "isUIThread" to "${CYUtil.isUIThread()}"
        ).toString())
        // A weak reference lets the activity be collected while this entity is still held.
        exposeActivityWR = WeakReference(activity)
        // This is not guarded like exposeEvent, so every registration call reports a slot show
        // again.
        CoreFactory.getReporter(true)?.reportAdSlotShow(this)

        // 有 sdkViewGroup 时优先使用 sdkViewGroup 注册
        val realContainer = when {
            container == sdkViewGroup -> container
            sdkViewGroup != null -> sdkViewGroup!!
            else -> container
        }

        registerViewForInteractionReal(activity, realContainer, clickViews, creativeViewList, listener, videoListener)
    }


    /**
     * 自渲染视图注册
     */
    override fun registerViewForInteraction(
        container: ViewGroup,
        adContainer: ViewGroup,
        listener: ISelfRenderInteractionListener?
    ) {
        TechEventManager.reportByPos(exposePos, "regist_start", EventMsg(
            "TAG" to TAG,
            "ad" to "$this",
            "container" to "$container",
            "sdkViewGroup" to "$sdkViewGroup",
            "isUIThread" to "${CYUtil.isUIThread()}"
        ).toString())

        CoreFactory.getReporter(true)?.reportAdSlotShow(this)
        val realContainer = when {
            container == sdkViewGroup -> container
            sdkViewGroup != null -> sdkViewGroup!!
            else -> container
        }

        registerViewForInteractionReal(realContainer, adContainer, listener)

    }

    abstract fun registerViewForInteractionReal(
        activity: Activity, container: ViewGroup,
        clickViews: List<View>,
        creativeViewList: List<View>?,
        listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<in ISelfRenderEntity>? = null
    )

    open fun registerViewForInteractionReal(
        containerMain: ViewGroup,
        adContainer: ViewGroup,
        listener: ISelfRenderInteractionListener?
    ) {

    }

    abstract override fun getVideoView(context: Context?): View?

    abstract override fun getSDKViewGroup(context: Context): ViewGroup

    override fun getShakeView(context: Context, width: Int, height: Int): View? {
        return null
    }

    abstract val adSourceFromSdk: String?
}
