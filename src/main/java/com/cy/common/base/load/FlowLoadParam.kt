package com.cy.common.base.load

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.cache.AdCombiner
import java.util.UUID

/**
 * One load request of a caller: where the ads are for, how many, how long to wait and how the
 * cache is used.
 */
class FlowLoadParam private constructor(builder: Builder) : IFlowLoadParam {

    override val flowUniqueId: String = UUID.randomUUID().toString()
    override val loadMode: LoadMode = builder.loadMode
    override val requestPos: String = builder.requestPos ?: ""
    override val enterPos: String? = builder.enterPos ?: builder.requestPos

    /** The position whose config decides which cached ads may be shown; the request position by default. */
    val expectExposePos: String? = builder.expectExposePos ?: builder.requestPos
    val contextRef: java.lang.ref.WeakReference<Context>? = builder.context?.let { java.lang.ref.WeakReference(it) }
    val adContainer: ViewGroup? = builder.adContainer
    val loadCount: Int = builder.loadCount
    val extraParam: Bundle? = builder.extraParam
    val adCombiner: AdCombiner? = builder.adCombiner
    val loadRewardSp: Boolean = builder.loadRewardSp

    /** The ad types the caller takes from a mixed cache; null for those its schedules load. */
    val adMainTypes: List<com.cy.common.base.constant.adtype.AdMainType>? = builder.adMainTypes
    val adSecondTypes: List<com.cy.common.base.constant.adtype.AdSecondType>? = builder.adSecondTypes

    /** The caller's rule over the ads it may be handed, from a load or from the cache. */
    val cacheFilter: com.cy.common.base.cache.ServiceLayerCacheFilter? = builder.cacheFilter

    /** Views the caller hands to the SDKs by key. */
    val extraViews: Map<String, android.view.View> = builder.extraViews.toMap()

    /** Server-to-server reward verification. */
    val s2sFlag: Boolean = builder.s2sFlag

    /** The whole flow's time limit, 0 for the default. */
    var flowTimeoutMills: Long = builder.flowTimeoutMills

    /** Each priority level's time limit, 0 for the default. */
    var priorityTimeoutMills: Long = builder.priorityTimeoutMills

    /** The request position's config, filled in when the flow starts. */
    var requestPosCfg: AdPosCfg? = null

    /** Set once the flow has answered the caller. */
    @Volatile
    var hasReturnAd: Boolean = false

    val context: Context?
        get() = contextRef?.get()

    val activity: Activity?
        get() = context as? Activity

    override fun toString(): String =
        "FlowLoadParam(flowUniqueId=$flowUniqueId, loadMode=$loadMode, requestPos=$requestPos, enterPos=$enterPos, loadCount=$loadCount)"

    class Builder(internal val loadMode: LoadMode) {
        internal var requestPos: String? = null
        internal var enterPos: String? = null
        internal var expectExposePos: String? = null
        internal var context: Context? = null
        internal var adContainer: ViewGroup? = null
        internal var loadCount: Int = 1
        internal var extraParam: Bundle? = null
        internal var adCombiner: AdCombiner? = null
        internal var loadRewardSp: Boolean = false
        internal var adMainTypes: List<com.cy.common.base.constant.adtype.AdMainType>? = null
        internal var adSecondTypes: List<com.cy.common.base.constant.adtype.AdSecondType>? = null
        internal var cacheFilter: com.cy.common.base.cache.ServiceLayerCacheFilter? = null
        internal var s2sFlag: Boolean = false
        internal var flowTimeoutMills: Long = 0
        internal var priorityTimeoutMills: Long = 0
        internal val extraViews = mutableMapOf<String, android.view.View>()

        fun setRequestPos(requestPos: String?) = apply { this.requestPos = requestPos }
        fun setEnterPos(enterPos: String?) = apply { this.enterPos = enterPos }
        fun setExpectExposePos(expectExposePos: String?) = apply { this.expectExposePos = expectExposePos }
        fun setContext(context: Context?) = apply { this.context = context }
        fun setAdContainer(adContainer: ViewGroup?) = apply { this.adContainer = adContainer }
        fun setLoadCount(loadCount: Int) = apply { this.loadCount = loadCount }
        fun setExtraParam(extraParam: Bundle?) = apply { this.extraParam = extraParam }
        fun setAdCombiner(adCombiner: AdCombiner?) = apply { this.adCombiner = adCombiner }
        fun setLoadRewardSp(loadRewardSp: Boolean) = apply { this.loadRewardSp = loadRewardSp }
        fun setAdTypes(
            mainTypes: List<com.cy.common.base.constant.adtype.AdMainType>?,
            secondTypes: List<com.cy.common.base.constant.adtype.AdSecondType>?
        ) = apply { this.adMainTypes = mainTypes; this.adSecondTypes = secondTypes }
        fun setCacheFilter(cacheFilter: com.cy.common.base.cache.ServiceLayerCacheFilter?) = apply { this.cacheFilter = cacheFilter }
        fun setS2sFlag(s2sFlag: Boolean) = apply { this.s2sFlag = s2sFlag }
        fun setFlowTimeoutMills(timeoutMills: Long) = apply { this.flowTimeoutMills = timeoutMills }
        fun setPriorityTimeoutMills(timeoutMills: Long) = apply { this.priorityTimeoutMills = timeoutMills }
        fun setExtraView(key: String, view: android.view.View) = apply { extraViews[key] = view }
        fun build() = FlowLoadParam(this)
    }
}
