/*
 * Holds the state of one schedule run inside a load flow. The schedule's fields (code id, source,
 * priority, types, bidding, price) are copied from requestStrategy when the object is made and
 * stay writable afterwards. Positions, mode, count, context and container are read from
 * flowLoadParam on each access, so changes to the flow show here. A fresh fetcherUniqueId tells
 * apart the requests of one flow. The result fields start at zero or null and are filled as the
 * request goes on, and requestEvents keeps its steps in a list that several threads can write to.
 * The extra parameters are copied from the flow's bundle, so writes here don't reach the flow.
 */
package com.cy.common.base.load.fetcher

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.bean.CategoryInfo
import com.cy.common.base.bean.ErrorCodeTimePeriod
import com.cy.common.base.bean.isYes
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.context.APPContext
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.creative.price.PriceType
import com.cy.common.base.event.RequestEvent
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.IFlowLoadParam
import com.cy.common.base.load.LoadMode
import com.cy.common.base.util.CategoryUtil
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One SDK request of a load flow: the schedule requestStrategy run for flowLoadParam, and the
 * state that the fetcher and its ads share.
 */
class FetcherLoadParam(
    val flowLoadParam: FlowLoadParam,
    val requestStrategy: AdPosRuleData,
    override val codeIdLoadSeq: Int = 0,
    override val isMixed: Boolean = false,
) : IFetcherLoadParam, IFlowLoadParam {

    /**
     * A missing pid or source becomes an empty string, never null.
     */
    override var codeId: String = requestStrategy.pid ?: ""
    override var adSource: String = requestStrategy.source ?: ""
    override var adSourceId: Int = 0
    override var scheduleId: Int = requestStrategy.id
    override var priority: Int = requestStrategy.priority
    override var adType: String = requestStrategy.adType ?: ""
    override var mixAdType: String = requestStrategy.mixAdType ?: ""
    /**
     * Must stay above adMainType: property initializers run in order, and adMainType falls back to
     * this value's mainType.
     */
    override val adSecondType: AdSecondType = AdSecondType.of(requestStrategy.codeApiType)
    /**
     * The merge type decides when the schedule has one; otherwise the main type of the second type
     * from codeApiType is used.
     */
    override val adMainType: AdMainType = requestStrategy.codeMergeType?.let { AdMainType.of(it) } ?: adSecondType.mainType
    override val mainTypes: List<AdMainType>? = null
    override val secondTypes: List<AdSecondType>? = null
    /**
     * Bidding is on when isYes() holds for the schedule's value or that value is "1".
     */
    override var isBidding: Boolean = requestStrategy.bidding.isYes() || requestStrategy.bidding == "1"
    override var biddingFloor: String? = null
    override var bidFactor: Double? = null
    /**
     * Starts as the schedule's price with the Normal type; finalPrice stays null until something
     * sets it.
     */
    override var configPrice: PriceInfo = PriceInfo(requestStrategy.price, PriceType.Normal)
    override var finalPrice: PriceInfo? = null
    override var requestStrategyFlow: MutableList<AdPosRule>? = null
    override val backoffSecsIntValue: Int = 0
    override var banTimeInSecond: List<ErrorCodeTimePeriod>? = null
    override var csjPrimeRit: String? = null
    override var pidSign: String = ""
    override val gUrl: String? = null

    override val flowUniqueId: String get() = flowLoadParam.flowUniqueId
    override val fetcherUniqueId: String = UUID.randomUUID().toString()
    override val enterPos: String? get() = flowLoadParam.enterPos
    override val requestPos: String get() = flowLoadParam.requestPos
    override val expectExposePos: String? get() = flowLoadParam.expectExposePos
    override var enterPosCfg: AdPosCfg? = null
    /**
     * Copied once when this object is made, unlike the getters around it, so a later change to
     * flowLoadParam.requestPosCfg is not seen here.
     */
    override var requestPosCfg: AdPosCfg? = flowLoadParam.requestPosCfg
    override val loadMode: LoadMode get() = flowLoadParam.loadMode
    override val loadCount: Int get() = flowLoadParam.loadCount
    /**
     * Both give the flow's context only when it is an Activity that is still held, else null.
     */
    override val originalActivity: Activity? get() = flowLoadParam.activity
    override val context: Activity? get() = flowLoadParam.activity
    /**
     * Falls back to the plugin context when the flow's weak context is gone or was never set, so a
     * request always gets a non-null Context.
     */
    override val contextForRequest: Context get() = flowLoadParam.context ?: APPContext.getPluginContext()
    /**
     * True whenever no live Activity is at hand, as for a load started with an Application
     * context.
     */
    override val isRequestIgnoredActivity: Boolean get() = originalActivity == null
    override val adContainer: ViewGroup? get() = flowLoadParam.adContainer
    /**
     * Null while there is no container or it is not laid out yet: a width of 0 gives null, a width
     * of 720 gives 720f.
     */
    override val containerViewWidth: Float? get() = adContainer?.width?.takeIf { it > 0 }?.toFloat()
    override val containerViewHeight: Float? get() = adContainer?.height?.takeIf { it > 0 }?.toFloat()
    /**
     * The height of the activity's content view, null without an activity or while that height is
     * 0.
     */
    override val activityContentHeight: Int?
        get() = originalActivity?.findViewById<View>(android.R.id.content)?.height?.takeIf { it > 0 }
    override var putAdToCacheFun: ((IFlowLoadParam, List<IAdEntity>) -> Boolean)? = null

    override var isBanner: Boolean = false
    override var isDrawNative: Boolean = false
    override var isPortraitVideoAd: Boolean = false
    override var isFullScreen: Boolean = false
    override var isAdTypeStream: Boolean = false
    override var isAdTypeNativeInterstitial: Boolean = false
    override var isAdTypeLive: Boolean = false
    override var isShakeAd: Boolean = false
    override val isTemplateRenderAd: Boolean get() = adMainType == AdMainType.Feed_Template
    /**
     * Only adMainType counts: Feed_Template gives RENDER_TYPE_TEMPLATE (1), any other main type
     * RENDER_TYPE_SELF (2).
     */
    override val adRenderType: Int get() = if (isTemplateRenderAd) RENDER_TYPE_TEMPLATE else RENDER_TYPE_SELF
    override val isVideoAutoPlay4GOnRequest: Boolean = false
    override var isShowDownloadPop: Boolean = false
    override var showAppPop: Int = 0
    override var eCommerceStyle: Int = 0
    override var showRate: String? = null
    override var adAnimation: String? = null
    override var startChapter: String? = null
    override var delayRate: Int = 0
    override var bubbleText: String? = null

    override var request: Int = 0
    override var response: Int = 0
    override var requestTime: Long = 0
    override var fillTime: Long = 0
    override var res_delay: Long? = null
    override var err_code: String? = null
    override var adResNum: Int = 0
    override var adDelayTime: String? = null
    override var sdkRequestId: String? = null
    override var needEnterCachePool: Boolean = true
    override var clickUrl: List<String>? = null
    override var impUrl: List<String>? = null
    override var categoryCode: String? = null
    override var materialTitle: String? = null
    override var materialDesc: String? = null
    override var materialClickUrl: String? = null
    override var materialClickDeepLink: String? = null

    /** The steps of this request, in order, for the request flow report. */
    val requestEvents: MutableList<RequestEvent> = CopyOnWriteArrayList()

    /**
     * A copy of the flow's extras, empty when there are none, so setRequestExtraParamString
     * changes only this request; missing keys read as Bundle's defaults of 0, 0f, false, null and
     * 0L.
     */
    private val requestExtraParam: Bundle = Bundle(flowLoadParam.extraParam ?: Bundle.EMPTY)

    /**
     * Events are appended in call order; the CopyOnWriteArrayList lets them be added from several
     * threads and read without locking.
     */
    override fun addRequestEvent(event: RequestEvent) {
        requestEvents.add(event)
    }

    override fun getRequestExtraParamInt(key: String): Int = requestExtraParam.getInt(key)

    override fun getRequestExtraParamFloat(key: String): Float = requestExtraParam.getFloat(key)

    override fun getRequestExtraParamBoolean(key: String): Boolean = requestExtraParam.getBoolean(key)

    override fun getRequestExtraParamString(key: String): String? = requestExtraParam.getString(key)

    override fun getRequestExtraParamLong(key: String): Long = requestExtraParam.getLong(key)

    override fun setRequestExtraParamString(key: String, value: String) {
        requestExtraParam.putString(key, value)
    }

    /**
     * Views handed in through the flow builder's setExtraView; null for an unknown key.
     */
    override fun getExtraView(key: String): View? = flowLoadParam.extraViews[key]

    override fun adTypeString(): String =
        "adType:$adType, mixAdType:$mixAdType, mainType:${adMainType.key}, secondType:${adSecondType.key}"

    /**
     * Keeps the ad's material and classifies the ad by the industry category table.
     */
    fun fillAdInfo(ad: IAdEntity, material: AbsAdMaterial?) {
        // Each material field replaces the ad's value only when it is non-null, so a missing title
        // keeps the ad's current one; a null material clears adMaterialInfo and leaves the rest as
        // it was.
        ad.adMaterialInfo = material
        material?.title?.let { ad.materialTitle = it }
        material?.desc?.let { ad.materialDesc = it }
        material?.landingUrl?.let { ad.materialClickUrl = it }
        material?.deepLink?.let { ad.materialClickDeepLink = it }
        // Runs last, so the category lookup sees the ad with its material fields already filled
        // in.
        ad.categoryCode = CategoryInfo.getCategoryCode(CategoryUtil.categoryData, ad)
    }

    override fun toString(): String =
        "FetcherLoadParam(requestPos=$requestPos, adSource=$adSource, codeId=$codeId, scheduleId=$scheduleId, priority=$priority)"

    /**
     * The two values adRenderType can take.
     */
    companion object {
        const val RENDER_TYPE_TEMPLATE = 1
        const val RENDER_TYPE_SELF = 2
    }
}
