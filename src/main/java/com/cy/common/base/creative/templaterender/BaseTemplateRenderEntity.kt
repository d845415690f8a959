package com.cy.common.base.creative.templaterender

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock

import androidx.annotation.CallSuper

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.cache.BaseCache
import com.cy.common.base.creative.cache.ICache
import com.cy.common.base.creative.price.BasePrice
import com.cy.common.base.creative.price.IPrice
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IFetcherLoadParam
import com.cy.common.base.tech.TechEventManager
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil

import java.lang.ref.WeakReference

/**
 * Interface members of IPrice, ICache and IFetcherLoadParam forward to the constructor arguments;
 * the default price and cache objects are built from the same loadParam.
 */
abstract class BaseTemplateRenderEntity(
    @JvmField val loadParam: FetcherLoadParam,
    @JvmField val basePrice: BasePrice = BasePrice(loadParam),
    @JvmField val baseCache: ICache = BaseCache(loadParam),
) : ITemplateRenderEntity,
    IPrice by basePrice,
    ICache by baseCache,
    IFetcherLoadParam by loadParam {

    /**
     * Built once, on first read; later changes to scheduleId or the second type are not reflected
     * in the tag.
     */
    val TAG: String by lazy {
        "${this::class.java.simpleName}@${CYUtil.hashCodeHexFormat(this)}#${scheduleId}&${loadParam.adSecondType.key}"
    }

    /** The log tag under the name the network entities use. */
    val tag: String get() = TAG

    override val uniqueId: Long = IAdEntity.nextUniqueId()

    override var adMaterialInfo: AbsAdMaterial? = null
    override var bidExtraParam: Bundle? = null
    override var combId: String? = null
    override var exposePos: String? = null
    override var exposeTime: Long = 0L
    override var extraInfo: Map<String, Any>? = null
    override var hasReturnBiddingResult: Boolean = false
    override var showTypeForReport: Int? = null

    private var hasClick = false
    private var hasShow = false

    var isMisTouch = false
    var isNeedClickByClientCTR: Boolean = false
    var isVideoAutoPlay4G: Boolean = false

    // 上报参数回填
    override var click_type: Int? = 0
    override var open_type: Int? = 0
    override var clickTypeForReport: Int = 1

    override var soundMute = true

    override var reportExtraParam: Bundle? = Bundle()

    override var categoryCode: String? = ""

    override var materialTitle: String? = ""
    override var materialDesc: String? = ""

    var exposeActivityWR: WeakReference<Context>? = null

    // Material values take precedence over the ones from the load parameters
    override var materialClickDeepLink: String?
        get() = adMaterialInfo?.deepLink ?: loadParam.materialClickDeepLink
        set(value) {
            // Setting writes only to loadParam, so the getter still returns the material's deep
            // link whenever that is non-null.
            loadParam.materialClickDeepLink = value
        }

    override var materialClickUrl: String?
        get() = adMaterialInfo?.landingUrl ?: loadParam.materialClickUrl
        set(value) {
            // Same as above: a non-null material landing URL still wins over the value set here.
            loadParam.materialClickUrl = value
        }

    abstract fun getAbsAdMaterial(): AbsAdMaterial?

    override fun bindCategoryInfo() {
        ADLog.d(
            "行业上报",
            "当前广告 ${javaClass.simpleName} ,scheduleId : $scheduleId , type: ${loadParam.adSecondType.key}"
        )
        loadParam.fillAdInfo(this, getAbsAdMaterial())
    }

    open fun clickEvent() {
        ADLog.i(TAG, "clickEvent")
        // A click is reported at most once per entity; repeat calls only log.
        if (hasClick) {
            return
        }
        hasClick = true
        CoreFactory.getReporter(isMixed)?.reportClick(this)
        TechEventManager.reportByPos(exposePos, "click", EventMsg("TAG" to TAG, "ad" to toString()).toString())
    }

    open fun exposeEvent() {
        ADLog.i(TAG, "exposeEvent")
        // Impression reporting and the frequency-limit count happen at most once per entity;
        // repeat calls only log.
        if (hasShow) {
            return
        }
        hasShow = true
        // elapsedRealtime counts from boot, so compare this only with other elapsedRealtime
        // values, not wall-clock time.
        exposeTime = SystemClock.elapsedRealtime()
        CoreFactory.getReporter(isMixed)?.reportImp(this)
        CoreFactory.getMixedFreqLimitManager()?.addExposeCount(adSource, loadParam.adMainType, exposePos)
        TechEventManager.reportByPos(exposePos, "expose", EventMsg("TAG" to TAG, "ad" to toString()).toString())
    }

    @CallSuper
    override fun onDestroy() {
        ADLog.i(TAG, "onDestroy")
    }

    override fun registerViewForInteraction(activity: Activity) {
        TechEventManager.reportByPos(
            exposePos,
            "regist_start",
            EventMsg(
                "TAG" to TAG,
                "ad" to toString(),
                "isUIThread" to CYUtil.isUIThread().toString()
            ).toString()
        )
        CoreFactory.getReporter(isMixed)?.reportAdSlotShow(this)
    }

    /**
     * Overrides must call super so the activity reference is recorded.
     */
    @CallSuper
    override fun render(
        activity: Activity,
        listener: ITemplateRenderAdListener?,
        videoListener: IVideoAdListener<in ITemplateRenderEntity>?
    ) {
        ADLog.i(TAG, "render")
        // Held weakly so this entity does not keep the Activity alive after it is destroyed.
        exposeActivityWR = WeakReference(activity)
    }

    override fun getMediaExtraInfo(type: String): String? {
        return null
    }

    override fun onPause() {}

    override fun onResume() {}
}
