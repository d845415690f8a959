package com.cy.common.base.creative.reward

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.cache.BaseCache
import com.cy.common.base.creative.cache.ICache
import com.cy.common.base.creative.lifecycle.ADLifecycleManager
import com.cy.common.base.creative.price.BasePrice
import com.cy.common.base.creative.price.IPrice
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity
import com.cy.common.base.event.BidEvent
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.IFlowLoadParam
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IFetcherLoadParam
import com.cy.common.base.manager.FreqManager
import com.cy.common.base.tech.TechEventManager
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

/**
 * 激励视频广告的抽象类
 */
abstract class BaseRewardEntity<T : Any>(
        val loadParam: FetcherLoadParam,
        private val basePrice: BasePrice = BasePrice(loadParam),
        private val baseCache: ICache = BaseCache(loadParam)) :
        IRewardEntity,
        IPrice by basePrice,
        ICache by baseCache,
        IFetcherLoadParam by loadParam {

    /**
     * 广告类TAG
     */
    val TAG: String by lazy {
        // Built once on first access, so it keeps the scheduleId and adSecondType of that moment.
        // A later change to scheduleId does not show up in log lines.
        javaClass.simpleName + "@" + CYUtil.hashCodeHexFormat(this) + "#" + scheduleId + "&" + loadParam.adSecondType.key
    }

    /**
     * 广告类唯一标识
     */
    override val uniqueId = IAdEntity.nextUniqueId()

    override fun adTypeString(): String = loadParam.adTypeString()

    /**
     * 具体广告
     */
    lateinit var ad: T

    /**
     * 具体广告素材
     */
    override var adMaterialInfo: AbsAdMaterial? = null

    /** Also called as functions: getAd(), setAd(ad). */
    @JvmName("adValue")
    fun getAd(): T = ad

    @JvmName("putAd")
    fun setAd(ad: T) {
        this.ad = ad
    }

    /**
     * 设置具体广告
     */
    open fun setNativeAd(ad: T) {
        // The ad property is lateinit, so reading it before this runs throws
        // UninitializedPropertyAccessException. Subclasses that override this should still assign
        // ad.
        this.ad = ad
    }

    /**
     * 获取广告位编号
     */
    override var codeId: String
        get() = loadParam.codeId
        set(value) {
            // Setters like this write into the shared loadParam. Every holder of the same
            // FetcherLoadParam sees the new value, not just this entity.
            loadParam.codeId = value
        }

    /**
     * 获取广告Type
     */
    override val adMainType: AdMainType
        get() = loadParam.adMainType

    /**
     * 获取广告二级type
     */
    override val adSecondType: AdSecondType
        get() = loadParam.adSecondType

    /**
     * 广告来源
     */
    override var adSource: String
        get() = loadParam.adSource
        set(value) {
            loadParam.adSource = value
        }

    /**
     * 广告来源id
     */
    override var adSourceId: Int
        get() = loadParam.adSourceId
        set(value) {
            loadParam.adSourceId = value
        }

    /*
     * 请求位置
     */
    override val requestPos: String
        get() = loadParam.requestPos

    /*
     * 入场位置
     */
    override val enterPos: String?
        get() = loadParam.enterPos

    /**
     * 曝光位置
     */
    override var exposePos: String? = null

    override var res_delay: Long?
        get() = loadParam.res_delay
        set(value) {
            loadParam.res_delay = value
        }

    override var err_code: String?
        get() = loadParam.err_code
        set(value) {
            loadParam.err_code = value
        }

    /**
     * 广告加载次数
     */

    override val loadCount: Int
        get() = loadParam.loadCount

    /**
     * 广告请求时间
     */

    override var requestTime: Long
        get() = loadParam.requestTime
        set(value) {
            loadParam.requestTime = value
        }

    /**
     * 流的唯一标识
     */
    override val flowUniqueId: String
        get() = loadParam.flowUniqueId

    /**
     * Fetcher 唯一标识
     */
    override val fetcherUniqueId: String
        get() = loadParam.fetcherUniqueId

    /**
     * 上报用的点击类型
     */
    override var clickTypeForReport: Int = 1

    /**
     * code id 排流顺序
     */
    override val codeIdLoadSeq: Int
        get() = loadParam.codeIdLoadSeq

    override var scheduleId: Int
        get() = loadParam.scheduleId
        set(value) {
            loadParam.scheduleId = value
        }

    override var adResNum: Int
        get() = loadParam.adResNum
        set(value) {
            loadParam.adResNum = value
        }

    /**
     * 入池时间
     */
    override var enterPoolTimeStamp: Long
        get() = baseCache.enterPoolTimeStamp
        set(value) {
            baseCache.enterPoolTimeStamp = value
        }

    override val price_YUAN: Float
        get() = basePrice.price_YUAN

    override val price: Double
        get() = basePrice.price

    override var bidId: String?
        get() = basePrice.bidId
        set(value) {
            basePrice.bidId = value
        }

    override var cache: Int
        get() = basePrice.cache
        set(value) {
            basePrice.cache = value
        }

    /**
     * bidFactor, finalPrice and configPrice are stored on loadParam, while bid counters, bidding
     * price and results are stored on basePrice.
     */
    override var bidFactor: Double?
        get() = loadParam.bidFactor
        set(value) {
            loadParam.bidFactor = value
        }

    override var cacheMins: Long
        get() = baseCache.cacheMins
        set(value) {
            baseCache.cacheMins = value
        }

    override var biddingPrice: PriceInfo?
        get() = basePrice.biddingPrice
        set(value) {
            basePrice.biddingPrice = value
        }

    /**
     * 最终价格
     */
    override var finalPrice: PriceInfo?
        get() = loadParam.finalPrice
        set(value) {
            loadParam.finalPrice = value
        }

    override val bidEvents: MutableList<BidEvent>
        get() = basePrice.bidEvents

    /**
     * Assigning here replaces the counter object held by basePrice. Code that kept the previous
     * AtomicLong keeps counting on the old instance.
     */
    override var bidNum: AtomicLong
        get() = basePrice.bidNum
        set(value) {
            basePrice.bidNum = value
        }

    override val priceForBid: Double
        get() = basePrice.priceForBid

    override var win: Int
        get() = basePrice.win
        set(value) {
            basePrice.win = value
        }

    override var bid: Int
        get() = basePrice.bid
        set(value) {
            basePrice.bid = value
        }

    override var isCombine: Boolean
        get() = basePrice.isCombine
        set(value) {
            basePrice.isCombine = value
        }

    /**
     * Forwarded explicitly even though IPrice is already delegated to basePrice, so subclasses
     * overriding this still reach the same object.
     */
    override fun addBidEvent(event: BidEvent) {
        basePrice.addBidEvent(event)
    }

    override fun cleanBidEvents() {
        basePrice.cleanBidEvents()
    }

    override var expirationTimestamp: Long
        get() = baseCache.expirationTimestamp
        set(value) {
            baseCache.expirationTimestamp = value
        }

    override var hasReturnBiddingResult: Boolean
        get() = basePrice.hasReturnBiddingResult
        set(value) {
            basePrice.hasReturnBiddingResult = value
        }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        basePrice.returnBiddingResultAtWin(nextMaxPrice)
    }

    /**
     * The win, loss and invalid-cache outcomes are all handled by basePrice. This class adds no
     * bookkeeping of its own around them.
     */
    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        basePrice.returnBiddingResultAtLoss(winPrice, winSource, isBidding)
    }

    override fun removeFromInvalidCache(winPrice: Double, winSource: String, isBidding: Boolean) {
        basePrice.removeFromInvalidCache(winPrice, winSource, isBidding)
    }

    /**
     * This defaults to an empty string, not null. bindCategoryInfo implementations fill in the
     * real code.
     */
    override var categoryCode: String? = ""

    /*
     * 绑定 categoryCode 相关的埋点信息
     */
    abstract override fun bindCategoryInfo()

    /**
     * 广告上报额外参数
     */
    override var reportExtraParam: Bundle? = Bundle()

    override fun getRequestExtraParamInt(key: String): Int {
        return loadParam.getRequestExtraParamInt(key)
    }

    override fun getRequestExtraParamFloat(key: String): Float {
        return loadParam.getRequestExtraParamFloat(key)
    }

    override fun getRequestExtraParamBoolean(key: String): Boolean {
        return loadParam.getRequestExtraParamBoolean(key)
    }

    override fun getRequestExtraParamString(key: String): String? {
        return loadParam.getRequestExtraParamString(key)

    }

    override fun getRequestExtraParamLong(key: String): Long {
        return loadParam.getRequestExtraParamLong(key)
    }

    override fun setRequestExtraParamString(key: String, value: String) {
        loadParam.setRequestExtraParamString(key, value)
    }


    /**
     * 获取额外的渠道View
     */
    override fun getExtraView(key: String): View? {
        return loadParam.getExtraView(key)
    }

    override var bidExtraParam: Bundle? = null

    /**
     * open_type and click_type start at 0, not null, so reports carry 0 until a subclass sets
     * them.
     */
    override var open_type: Int? = 0

    override var click_type: Int? = 0

    /**
     * 组合ID
     */
    override var combId: String? = null

    override var trans_id: String = ""

    override var isVideoAutoPlay4G: Boolean = false

    /**
     * 曝光页面的上下文
     */
    override var exposeActivityWR: WeakReference<Context>? = null

    /**
     * 曝光时间
     */
    override var exposeTime: Long = 0L

    override var extraInfo: Map<String, Any>? = null

    override var showTypeForReport: Int? = null

    /**
     * 是否点击使用客户端计算的CTR
     */
    override var isNeedClickByClientCTR: Boolean = false

    /* 广告点击跳转地址 */
    override var materialClickUrl: String?
        get() {
            // The material's landingUrl wins whenever it is non-null. A value set here lands in
            // loadParam and is read back only while adMaterialInfo is null or has no landingUrl.
            return adMaterialInfo?.landingUrl ?: loadParam.materialClickUrl
        }
        set(value) {
            loadParam.materialClickUrl = value
        }


    /* deeplink地址 */
    override var materialClickDeepLink: String?
        get() {
            // The same rule as the click URL applies: the material's deepLink takes precedence
            // over the value stored in loadParam.
            return adMaterialInfo?.deepLink ?: loadParam.materialClickDeepLink
        }
        set(value) {
            loadParam.materialClickDeepLink = value
        }


    /* 广告物料描述 */
    override var materialDesc: String?
        get() {
            // Read only from adMaterialInfo, so this is null until material info has been
            // attached.
            return adMaterialInfo?.desc
        }
        set(value) {
        }

    /* 广告物料标题 */
    override var materialTitle: String?
        get() {
            // Read only from adMaterialInfo, so this is null until material info has been
            // attached.
            return adMaterialInfo?.title
        }
        set(value) {
        }

    /**
     * 是否以静音模式展示
     */
    override var soundMute = false

    /**
     * 是否需要显示下载确认弹窗
     */
    override var isShowDownloadPop: Boolean
        get() = loadParam.isShowDownloadPop
        set(value) {
            loadParam.isShowDownloadPop = value
        }

    /*
     * 价格信息
     */
    override val priceInfo: PriceInfo
        get() = basePrice.priceInfo

    override val isMixed: Boolean
        get() = loadParam.isMixed


    //视频是否播放完成
    var isCompleted = false

    /**
     * -------------------------------激励视频-----------------------------------
     */

    @CallSuper
    override fun showAd(activity: Activity, rewardVideoListener: IRewardVideoListener?, rewardSelfAdRender: IRewardSelfAdRender?) {
        // This has no one-shot guard, so every call stores the listener and reports the slot show
        // again. The reporter is always fetched with true here, whatever isMixed holds, unlike the
        // event methods below.
        ADLog.i(TAG, "showAd activity:$activity, rewardVideoListener:$rewardVideoListener, rewardSelfAdRender:$rewardSelfAdRender, soundMute:$soundMute")
        // The listener is stored before reporting, so onVideoClose can reach it as soon as showing
        // starts.
        interactionListener = rewardVideoListener
        hasShown = true
        CoreFactory.getReporter(true)?.reportAdSlotShow(this)

    }

    override val adRenderType: Int
        get() = loadParam.adRenderType

    override val gUrl: String?
        get() = loadParam.gUrl

    /**
     * 激励视频监听器
     */
    var interactionListener: IRewardVideoListener? = null

    /**
     * 是否已调用过展示
     */
    var hasShown = false

    ////////////////////////////////////////////////////////
    ///
    /// 视频事件上报
    ///
    ////////////////////////////////////////////////////////

    /**
     * 视频广告是否曝光过
     */
    private var hasShow = false
    /**
     * 视频广告是否激励
     */
    private var hasVideoReward = false
    /**
     * 视频广告是否点击
     */
    private var hasClick = false
    /**
     * 视频广告是否播放完毕
     */
    private var hasVideoEnd = false
    /**
     * 视频广告是否关闭
     */
    private var hasVideoClose = false

    /**
     * 点击事件
     */
    open fun clickEvent() {
        ADLog.i(TAG, "clickEvent")
        // Each event method reports at most once per entity, so repeated callbacks for the same ad
        // do not duplicate reports. The flag is set before any reporting, so a nested call returns
        // early.
        if (hasClick) return
        hasClick = true
        CoreFactory.getReporter(isMixed)?.reportRewardClick(this)

        // 上报行为数据
        TechEventManager.reportByPos(exposePos, "click",
                EventMsg(
                        "TAG" to TAG,
                        "ad" to this.toString()
                ).toString()
        )

        // Lifecycle listeners are notified only after the click has been reported and logged.
        ADLifecycleManager.onAdClick(this)
    }

    /**
     * 曝光事件
     */
    open fun exposeEvent() {
        ADLog.i(TAG, "exposeEvent")
        if (hasShow) return
        // This one-shot guard also keeps the mixed and video cache frequency counters from being
        // incremented twice for one ad.
        hasShow = true

        // This is elapsedRealtime, counted from boot and not wall-clock time. Compare it only with
        // other SystemClock.elapsedRealtime values.
        exposeTime = SystemClock.elapsedRealtime()
        CoreFactory.getReporter(isMixed)?.reportRewardExpose(this)

        // 混合频控曝光计数
        CoreFactory.mixedFreqLimitManager?.addExposeCount(adSource, loadParam.adMainType, exposePos)

        // 上报行为数据
        TechEventManager.reportByPos(exposePos, "expose",
                EventMsg(
                        "TAG" to TAG,
                        "ad" to this.toString()
                ).toString()
        )

        // 非播放器位置曝光的视频广告，累加一次视频缓存的频控曝光
        if (this is BaseRewardVideoEntity<*> && "VIDEO_PLAYER" != exposePos) {
            // Only video entities exposed anywhere other than "VIDEO_PLAYER" count toward the
            // "VIDEO_CACHE" frequency bucket. For example, an exposure at the player position adds
            // nothing here.
            FreqManager.addExposeCount(adSource, "VIDEO_CACHE")
        }

        ADLifecycleManager.onAdShow(this)
    }

    /**
     *视频广告激励事件
     */
    fun videoRewardEvent() {
        ADLog.i(TAG, "videoRewardEvent")
        if (hasVideoReward) return
        hasVideoReward = true
        // This stays 0 until the first reward event. The clock base is the same as exposeTime, so
        // the difference between them gives the time from exposure to reward.
        videoRewardTimeStamp = SystemClock.elapsedRealtime()
        CoreFactory.getReporter(isMixed)?.reportVideoReward(this)
        ADLifecycleManager.onAdReward(this)
    }

    /**
     * 视频激励时间戳
     */
    var videoRewardTimeStamp = 0L

    /**
     * 视频广告结束事件
     */
    fun videoEndEvent() {
        ADLog.i(TAG, "hasVideoEnd")
        if (hasVideoEnd) return
        hasVideoEnd = true
        // isCompleted is set only by the end event, never by close. An ad closed early keeps it
        // false.
        isCompleted = true
        CoreFactory.getReporter(isMixed)?.reportVideoEnd(this)
    }

    /**
     * 视频广告关闭事件
     */
    fun videoCloseEvent() {
        ADLog.i(TAG, "videoCloseEvent")
        if (hasVideoClose) return
        hasVideoClose = true
        CoreFactory.getReporter(isMixed)?.reportVideoClose(this)
    }

    /**
     * 视频广告DP上报
     */
    fun videoReportDp() {
        // Unlike the other events, this one has no guard, so each call reports again. It uses
        // getReporter's default argument instead of isMixed.
        CoreFactory.getReporter()?.reportDP(this)
    }

    /*
    * 视频关闭回调
    * */
    override fun onVideoClose() {
        // This only forwards to the listener and does not call videoCloseEvent. After onDestroy it
        // does nothing, because the listener is cleared.
        interactionListener?.onVideoClose()
    }


    override fun onDestroy() {
        // Clearing the listener drops this entity's reference to caller code, which may hold the
        // showing Activity.
        interactionListener = null
        ADLog.i(TAG, "onDestroy")
    }

    /**
     * 配置价格
     */
    override var configPrice: PriceInfo
        get() = loadParam.configPrice
        set(value) {
            loadParam.configPrice = value
        }

    override var fillTime: Long
        get() = loadParam.fillTime
        set(value) {
            loadParam.fillTime = value
        }

    /**
     * 广告延迟时间
     */
    override var adDelayTime: String?
        get() = loadParam.adDelayTime
        set(value) {
            loadParam.adDelayTime = value
        }

    override var clickUrl: List<String>?
        get() = loadParam.clickUrl
        set(value) {
            loadParam.clickUrl = value
        }

    /**
     * 混合广告类型
     */
    override var mixAdType: String
        get() = loadParam.mixAdType
        set(value) {
            loadParam.mixAdType = value
        }

    override var eCommerceStyle: Int
        get() = loadParam.eCommerceStyle
        set(value) {
            loadParam.eCommerceStyle = value
        }

    override var pidSign: String
        get() = loadParam.pidSign
        set(value) {
            loadParam.pidSign = value
        }

    /*
    * 是否竞价
     */
    override var isBidding: Boolean
        get() = loadParam.isBidding
        set(value) {
            loadParam.isBidding = value
        }

    override var delayRate: Int
        get() = loadParam.delayRate
        set(value) {
            loadParam.delayRate = value
        }

    override val contextForRequest: Context
        get() = loadParam.contextForRequest

    override var requestStrategyFlow: MutableList<AdPosRule>?
        get() = loadParam.requestStrategyFlow
        set(value) {
            loadParam.requestStrategyFlow = value
        }

    override var showAppPop: Int
        get() = loadParam.showAppPop
        set(value) {
            loadParam.showAppPop = value
        }

    override var startChapter: String?
        get() = loadParam.startChapter
        set(value) {
            loadParam.startChapter = value
        }

    override var csjPrimeRit: String?
        get() = loadParam.csjPrimeRit
        set(value) {
            loadParam.csjPrimeRit = value
        }

    override var showRate: String?
        get() = loadParam.showRate
        set(value) {
            loadParam.showRate = value
        }

    override val expectExposePos: String?
        get() = loadParam.expectExposePos

    override var request: Int
        get() = loadParam.request
        set(value) {
            loadParam.request = value
        }

    override var response: Int
        get() = loadParam.response
        set(value) {
            loadParam.response = value
        }

    override var sdkRequestId: String?
        get() = loadParam.sdkRequestId
        set(value) {
            loadParam.sdkRequestId = value
        }

    override var needEnterCachePool: Boolean
        get() = loadParam.needEnterCachePool
        set(value) {
            loadParam.needEnterCachePool = value
        }

    override val isTemplateRenderAd: Boolean
        get() = loadParam.isTemplateRenderAd

    override var enterPosCfg: AdPosCfg?
        get() = loadParam.enterPosCfg
        set(value) {
            loadParam.enterPosCfg = value
        }

    override var requestPosCfg: AdPosCfg?
        get() = loadParam.requestPosCfg
        set(value) {
            loadParam.requestPosCfg = value
        }

    override var isDrawNative: Boolean
        get() = loadParam.isDrawNative
        set(value) {
            loadParam.isDrawNative = value
        }
    override val originalActivity: Activity?
        get() = loadParam.originalActivity

    override val backoffSecsIntValue: Int
        get() = loadParam.backoffSecsIntValue

    override var priority: Int
        get() = loadParam.priority
        set(value) {
            loadParam.priority = value
        }

    /**
     * The cache callback lives on loadParam, so every entity sharing that loadParam uses the same
     * callback.
     */
    override var putAdToCacheFun: ((IFlowLoadParam, List<IAdEntity>) -> Boolean)?
        get() = loadParam.putAdToCacheFun
        set(value) {
            loadParam.putAdToCacheFun = value
        }

    override var isPortraitVideoAd: Boolean
        get() = loadParam.isPortraitVideoAd
        set(value) {
            loadParam.isPortraitVideoAd = value
        }

    override var isFullScreen: Boolean
        get() = loadParam.isFullScreen
        set(value) {
            loadParam.isFullScreen = value
        }


    override val isVideoAutoPlay4GOnRequest: Boolean
        get() = loadParam.isVideoAutoPlay4GOnRequest
    /**
     * isBanner and isShakeAd are stored per load request on loadParam, not per entity instance.
     */
    override var isBanner: Boolean
        get() = loadParam.isBanner
        set(value) {
            loadParam.isBanner = value
        }
    override var isShakeAd: Boolean
        get() = loadParam.isShakeAd
        set(value) {
            loadParam.isShakeAd = value
        }


    override val activityContentHeight: Int?
        get() = loadParam.activityContentHeight

    override var adAnimation: String?
        get() = loadParam.adAnimation
        set(value) {
            loadParam.adAnimation = value
        }

    override val loadMode: LoadMode
        get() = loadParam.loadMode

    override val adContainer: ViewGroup?
        get() = loadParam.adContainer

    /**
     * This is the loadParam's activity and may be null. Showing uses the Activity passed to showAd
     * instead.
     */
    override val context: Activity?
        get() = loadParam.context

    override var bubbleText: String?
        get() = loadParam.bubbleText
        set(value) {
            loadParam.bubbleText = value
        }
}
