/*
 * Declares the state of one SDK request, in four groups: the schedule, where the request runs, the
 * kind of ad asked for, and its progress and result. Most members are var, so any holder can
 * change them during the request; the vals are fixed by the implementation. Extra parameters are
 * read through typed getters, and only strings can be written back.
 */
package com.cy.common.base.load.fetcher

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdPosRule
import com.cy.common.base.bean.ErrorCodeTimePeriod
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.event.RequestEvent
import com.cy.common.base.load.IFlowLoadParam
import com.cy.common.base.load.LoadMode

/**
 * The parameters and the shared result state of one SDK request: the schedule it runs, where it
 * runs, and what it got. The fetcher and every ad it fetched read and write the same values.
 */
interface IFetcherLoadParam {

    // the schedule
    var codeId: String
    var adSource: String
    var adSourceId: Int
    var scheduleId: Int
    var priority: Int
    var adType: String
    var mixAdType: String
    val adMainType: AdMainType
    val adSecondType: AdSecondType
    /**
     * FetcherLoadParam leaves both type lists null.
     */
    val mainTypes: List<AdMainType>?
    val secondTypes: List<AdSecondType>?
    var isBidding: Boolean
    var biddingFloor: String?
    var bidFactor: Double?
    var configPrice: PriceInfo
    var finalPrice: PriceInfo?
    var requestStrategyFlow: MutableList<AdPosRule>?
    val codeIdLoadSeq: Int
    val backoffSecsIntValue: Int
    var banTimeInSecond: List<ErrorCodeTimePeriod>?
    var csjPrimeRit: String?
    var pidSign: String
    val gUrl: String?

    // where the request runs
    val flowUniqueId: String
    /**
     * Distinct for every request, while flowUniqueId is shared by all requests of one flow.
     */
    val fetcherUniqueId: String
    val enterPos: String?
    val requestPos: String
    val expectExposePos: String?
    var enterPosCfg: AdPosCfg?
    var requestPosCfg: AdPosCfg?
    val loadMode: LoadMode
    val loadCount: Int
    val isMixed: Boolean
    val originalActivity: Activity?
    val context: Activity?
    val contextForRequest: Context
    val isRequestIgnoredActivity: Boolean
    val adContainer: ViewGroup?
    val containerViewWidth: Float?
    val containerViewHeight: Float?
    val activityContentHeight: Int?
    var putAdToCacheFun: ((IFlowLoadParam, List<IAdEntity>) -> Boolean)?

    // what kind of ad is asked for
    var isBanner: Boolean
    var isDrawNative: Boolean
    var isPortraitVideoAd: Boolean
    var isFullScreen: Boolean
    var isAdTypeStream: Boolean
    var isAdTypeNativeInterstitial: Boolean
    var isAdTypeLive: Boolean
    var isShakeAd: Boolean
    val isTemplateRenderAd: Boolean
    /**
     * In FetcherLoadParam this is 1 for template-render ads and 2 for all others.
     */
    val adRenderType: Int
    val isVideoAutoPlay4GOnRequest: Boolean
    var isShowDownloadPop: Boolean
    var showAppPop: Int
    var eCommerceStyle: Int
    var showRate: String?
    var adAnimation: String?
    var startChapter: String?
    var delayRate: Int
    var bubbleText: String?

    // the request's progress and result
    var request: Int
    var response: Int
    var requestTime: Long
    var fillTime: Long
    var res_delay: Long?
    var err_code: String?
    var adResNum: Int
    var adDelayTime: String?
    var sdkRequestId: String?
    var needEnterCachePool: Boolean
    var clickUrl: List<String>?
    var impUrl: List<String>?
    var categoryCode: String?
    var materialTitle: String?
    var materialDesc: String?
    var materialClickUrl: String?
    var materialClickDeepLink: String?

    fun addRequestEvent(event: RequestEvent)

    /**
     * In FetcherLoadParam, a key that is missing from the request's bundle gives the type's
     * default value.
     */
    fun getRequestExtraParamInt(key: String): Int

    fun getRequestExtraParamFloat(key: String): Float

    fun getRequestExtraParamBoolean(key: String): Boolean

    fun getRequestExtraParamString(key: String): String?

    fun getRequestExtraParamLong(key: String): Long

    /**
     * Only strings can be written; FetcherLoadParam writes them only to its own copy of the
     * extras.
     */
    fun setRequestExtraParamString(key: String, value: String)

    /**
     * A view the caller handed in under this key, or null.
     */
    fun getExtraView(key: String): View?

    /** The schedule's types, for logs. */
    fun adTypeString(): String
}
