/*
 * Loads ads for the plug-in through the CY SDK's mixed load. The three public forms all run the
 * private load. It turns the plug-in's type names into SDK ad types, builds a cache filter and a
 * FlowLoadParam, then starts the SDK load and returns it, or returns null where the SDK has no
 * mixed load. On an answer, each fetched ad becomes the plug-in entity of its kind, and the same
 * list goes to every listener in turn. A failure reaches every listener as a LoadError.
 */
package com.torbedor.ad.plugin.ssp_sdk.load

import android.app.Activity
import android.os.Bundle
import com.cy.business.ad_core.splash.SplashSelfRenderEntity
import com.cy.common.base.cache.AdCombiner
import com.cy.common.base.cache.ServiceLayerCacheFilter
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.IAdLoad
import com.cy.common.base.load.LoadMode
import com.cy.library.logger.ADLog
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener
import com.torbedor.ad.plugin.ssp.base.listener.LoadError
import com.torbedor.ad.plugin.ssp.base.load.ISspAdLoader
import com.torbedor.ad.plugin.ssp.base.load.ServiceLayerAdFilter
import com.torbedor.ad.plugin.ssp_sdk.entity.CYSspRewardEntity
import com.torbedor.ad.plugin.ssp_sdk.entity.CYSspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.entity.CYSspTemplateRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.entity.CYSspSplashEntity
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util.CYAdType
import com.cy.common.base.load.IAdLoadListener as CYAdLoadListener

/**
 * The plug-in's mixed load over the CY ad SDK's mixed load: the plug-in's type names become the
 * SDK's ad types, only ads of those types that the caller's filter keeps are handed over, each as
 * the plug-in's entity of its kind, in the SDK's order (best first).
 */
class CYSspAdLoader : ISspAdLoader {

    /**
     * Reports only whether the load started, that is, whether load returned a load object.
     */
    override fun loadMixedAdByParam(
        activity: Activity?, adTypes: List<String>, adSecondTypes: List<String>?, adPos: String, mixPos: String,
        loadPos: String?, count: Int, loadMode: LoadMode, extra: Bundle?, filter: ServiceLayerAdFilter?,
        listener: IAdLoadListener<List<ISspAdEntity<*>>>, adCombiner: AdCombiner?, timeoutMills: Long
    ): Boolean = load(activity, adTypes, adSecondTypes, adPos, mixPos, loadPos, count, loadMode, extra, filter, listOf(listener), adCombiner, timeoutMills) != null

    /**
     * Uses no filter and a zero timeout. The listeners hear each answer in order, loadListener
     * first, and a null loadListener is left out.
     */
    override fun loadMixedAdByParam(
        activity: Activity?, adTypes: List<String>, adSecondTypes: List<String>?, adPos: String, mixPos: String,
        loadPos: String?, count: Int, loadMode: LoadMode, extra: Bundle?,
        loadListener: IAdLoadListener<List<ISspAdEntity<*>>>?, returnListener: IAdLoadListener<List<ISspAdEntity<*>>>,
        adCombiner: AdCombiner?
    ): Boolean = load(activity, adTypes, adSecondTypes, adPos, mixPos, loadPos, count, loadMode, extra, null, listOfNotNull(loadListener, returnListener), adCombiner, 0L) != null

    /**
     * With noUi the activity is dropped, so the load is given a null context.
     */
    override fun loadMixedAdByParamReturnLoad(
        activity: Activity?, adTypes: List<String>, adSecondTypes: List<String>?, adPos: String, mixPos: String,
        loadPos: String?, count: Int, loadMode: LoadMode, extra: Bundle?, filter: ServiceLayerAdFilter?,
        listener: IAdLoadListener<List<ISspAdEntity<*>>>, adCombiner: AdCombiner?, timeoutMills: Long, noUi: Boolean
    ): IAdLoad<*, *>? = load(if (noUi) null else activity, adTypes, adSecondTypes, adPos, mixPos, loadPos, count, loadMode, extra, filter, listOf(listener), adCombiner, timeoutMills)

    private fun load(
        activity: Activity?, adTypes: List<String>, adSecondTypes: List<String>?, adPos: String, mixPos: String,
        loadPos: String?, count: Int, loadMode: LoadMode, extra: Bundle?, filter: ServiceLayerAdFilter?,
        listeners: List<IAdLoadListener<List<ISspAdEntity<*>>>>, adCombiner: AdCombiner?, timeoutMills: Long
    ): IAdLoad<*, *>? {
        // As the SDK's splash load does, a self-render ad answers a splash request as a splash that
        // the SDK draws (SplashSelfRenderEntity).
        val splashAsked = "开屏" in adTypes
        // Each plug-in type can map to several SDK types, and a splash request adds
        // Feed_SelfRender. distinct drops repeats, so an SDK type reached twice appears once.
        val mainTypes = (adTypes.flatMap { CYAdType.adPluginType2CYType(it) } +
            if (splashAsked) listOf(AdMainType.Feed_SelfRender) else emptyList()).distinct()
        // Second types map the same way; a null list gives none.
        val secondTypes = adSecondTypes.orEmpty().flatMap { CYAdType.adPluginSecondType2CYType(it) }
        val load = CYAdSDK.getMixedAdLoad()
        // No mixed load means the SDK is not started. Every listener hears the init failure at
        // once and null is returned, so the boolean forms return false.
        if (load == null) {
            ADLog.e(TAG, "load $adPos, the SDK is not started")
            listeners.forEach { it.onFail(LoadError(CYError.Init.Fail.code, CYError.Init.Fail.message)) }
            return null
        }
        // The ads of other types, and those the caller's filter drops, stay where they are.
        val cacheFilter = object : ServiceLayerCacheFilter {
            // An ad is skipped when neither its main nor its second type was asked for, or when
            // the caller's filter drops it. For example, an ad whose main type was not asked for
            // but whose second type was is kept unless the filter drops it.
            override fun skipAd(ad: IAdEntity): Boolean =
                (ad.adMainType !in mainTypes && ad.adSecondType !in secondTypes) || filter?.isFilterOut(ad) == true
        }
        // Empty type lists are passed as null, and a negative timeout is raised to 0.
        val param = FlowLoadParam.Builder(loadMode)
            .setContext(activity)
            .setEnterPos(adPos)
            .setRequestPos(mixPos)
            .setExpectExposePos(loadPos)
            .setLoadCount(count)
            .setExtraParam(extra)
            .setAdCombiner(adCombiner)
            .setAdTypes(mainTypes.ifEmpty { null }, secondTypes.ifEmpty { null })
            .setCacheFilter(cacheFilter)
            .setFlowTimeoutMills(timeoutMills.coerceAtLeast(0))
            .build()
        ADLog.i(TAG, "load $adPos from $mixPos at $loadPos, types:$mainTypes $secondTypes, mode:$loadMode, count:$count")
        load.loadAd(param, object : CYAdLoadListener<List<IAdEntity>> {
            override fun onAdFetched(ad: List<IAdEntity>) {
                // Ads of no known kind are dropped with a warning; an empty result is still
                // delivered as fetched.
                val ssp = ad.mapNotNull { it.toSspEntity(splashAsked) }
                // Every listener gets the same list, in the order the listeners were given.
                listeners.forEach { it.onAdFetched(ssp) }
            }

            override fun onFail(error: CYError) {
                // The SDK's code and message are copied into the plug-in's error.
                listeners.forEach { it.onFail(LoadError(error.code, error.message)) }
            }
        })
        return load
    }

    /**
     * The plug-in's name for the type comes from the main type, falling back to the second type's
     * name where the main type has none.
     */
    private fun ServiceLayerAdFilter.isFilterOut(ad: IAdEntity): Boolean = filterOut(
        ad.adSource,
        CYAdType.adCYType2PluginType(ad.adMainType) ?: CYAdType.adCYSecondType2PluginType(ad.adSecondType),
        ad.adMainType, ad.adSecondType, ad.getSubAdType()
    )

    /**
     * Order matters here: BaseSelfRenderEntity is matched before the ISelfRenderEntity case. On a
     * splash request, such an ad is then wrapped in SplashSelfRenderEntity and handed over as a
     * splash.
     */
    private fun IAdEntity.toSspEntity(splashAsked: Boolean): ISspAdEntity<*>? = when (this) {
        is IRewardEntity -> CYSspRewardEntity(this)
        is ISplashEntity -> CYSspSplashEntity(this)
        is BaseSelfRenderEntity -> if (splashAsked) CYSspSplashEntity(SplashSelfRenderEntity(this)) else CYSspSelfRenderEntity(this)
        is ISelfRenderEntity -> CYSspSelfRenderEntity(this)
        is ITemplateRenderEntity -> CYSspTemplateRenderEntity(this)
        else -> null.also { ADLog.w(TAG, "no plug-in entity for ${IAdEntity.adLogger(this)}") }
    }

    private companion object {
        const val TAG = "CYSspAdLoader"
    }
}
