package com.cy.common.base.creative.splash

import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.cache.BaseCache
import com.cy.common.base.creative.cache.ICache
import com.cy.common.base.creative.price.BasePrice
import com.cy.common.base.creative.price.IPrice
import com.cy.common.base.creative.price.PriceInfo
import com.cy.common.base.event.EventMsg
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IFetcherLoadParam
import com.cy.common.base.manager.FreqManager
import com.cy.common.base.manager.MiddleInterstitialManager
import com.cy.common.base.manager.MiddleScreenManager
import com.cy.common.base.tech.TechEventManager
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil

/**
 * A splash ad: the SDK draws it into the container in renderSplashReal, and tells of its show,
 * click and close through onBaseAdExposed, onBaseAdClick and onBaseAdClose, which reach the load's
 * listener once each.
 */
abstract class BaseSplashEntity(
    val loadParam: FetcherLoadParam,
    val basePrice: IPrice = BasePrice(loadParam),
    val baseCache: ICache = BaseCache(loadParam),
) : ISplashEntity, IPrice by basePrice, ICache by baseCache, IFetcherLoadParam by loadParam {

    val TAG: String by lazy { "${javaClass.simpleName}@${CYUtil.hashCodeHexFormat(this)}#${scheduleId}&${loadParam.adSecondType.key}" }

    override val uniqueId: Long = IAdEntity.nextUniqueId()
    override var adMaterialInfo: AbsAdMaterial? = null
    override var exposePos: String? = null
    override var exposeTime: Long = 0L
    override var extraInfo: Map<String, Any>? = null
    override var combId: String? = null
    override var bidExtraParam: Bundle? = null
    override var reportExtraParam: Bundle? = Bundle()
    override var showTypeForReport: Int? = null
    override var clickTypeForReport: Int = 1
    override var open_type: Int? = 0
    override var click_type: Int? = 0
    override var soundMute: Boolean = true
    override var categoryCode: String? = ""

    /** Told when the splash has been drawn. */
    var mSplashRenderListener: ISplashRenderListener? = null

    /** How long the splash shows before it closes by itself, in milliseconds. */
    open val screenShowTime: Long = 5_000L

    private var splashAdListener: ISplashAdListener? = null
    private var hasShow = false
    private var hasClick = false
    private var hasClose = false

    abstract fun getAbsAdMaterial(): AbsAdMaterial?

    /** Also called as a function: setBiddingPrice(price). */
    @JvmName("putBiddingPrice")
    fun setBiddingPrice(price: PriceInfo?) {
        biddingPrice = price
    }

    /** Draws the SDK's splash into the container. */
    abstract fun renderSplashReal(container: ViewGroup)

    /** Whether the SDK draws the whole splash itself. */
    open fun isTemplateScreen(): Boolean = true

    override fun render(container: ViewGroup, listener: ISplashAdListener?) {
        splashAdListener = listener
        if (exposePos == null) exposePos = requestPos
        TechEventManager.reportByPos(exposePos, "regist_start", EventMsg("TAG" to TAG, "ad" to toString()).toString())
        CoreFactory.getReporter(isMixed)?.reportAdSlotShow(this)
        renderSplashReal(container)
        listener?.onAdRender(this, isTemplateScreen())
    }

    override fun bindCategoryInfo() {
        ADLog.d("行业上报", "当前广告 ${javaClass.simpleName} ,scheduleId : $scheduleId , type: ${loadParam.adSecondType.key}")
        loadParam.fillAdInfo(this, getAbsAdMaterial())
    }

    /**
     * The SDK showed the splash; only the first call counts.
     */
    fun onBaseAdExposed(isTemplate: Boolean = isTemplateScreen()) {
        ADLog.i(TAG, "onBaseAdExposed isTemplate:$isTemplate, hasShow:$hasShow")
        if (hasShow) return
        hasShow = true
        exposeTime = SystemClock.elapsedRealtime()
        adMaterialInfo?.setE_CTYPE()
        CoreFactory.getReporter(isMixed)?.reportImp(this)
        FreqManager.addExposeCount(adSource, exposePos)
        CoreFactory.getMixedFreqLimitManager()?.addExposeCount(adSource, adMainType, exposePos)
        if (SplashAdType.isMiddleScreen(loadParam.adType)) {
            MiddleScreenManager.addMiddleScreenShowCount()
            MiddleInterstitialManager.addMiddleInterstitialShowCount()
        }
        TechEventManager.reportByPos(exposePos, "expose", EventMsg("TAG" to TAG, "ad" to toString()).toString())
        splashAdListener?.onAdShow(this)
    }

    /**
     * The splash was clicked; only the first call counts.
     */
    fun onBaseAdClick(isTemplate: Boolean = isTemplateScreen()) {
        ADLog.i(TAG, "onBaseAdClick isTemplate:$isTemplate, hasClick:$hasClick")
        if (hasClick) return
        hasClick = true
        adMaterialInfo?.setE_CTYPE()
        CoreFactory.getReporter(isMixed)?.reportClick(this)
        TechEventManager.reportByPos(exposePos, "click", EventMsg("TAG" to TAG, "ad" to toString()).toString())
        splashAdListener?.onAdClick(this)
    }

    /**
     * The splash ended (skipped, timed out or left through a click); only the first call counts.
     */
    fun onBaseAdClose(isTemplate: Boolean = isTemplateScreen()) {
        ADLog.i(TAG, "onBaseAdClose isTemplate:$isTemplate, hasClose:$hasClose")
        if (hasClose) return
        hasClose = true
        splashAdListener?.onAdClose(adSource)
    }

    @CallSuper
    override fun onDestroy() {
        ADLog.i(TAG, "onDestroy")
        splashAdListener = null
    }

    override fun toString(): String = IAdEntity.adLogger(this)
}
