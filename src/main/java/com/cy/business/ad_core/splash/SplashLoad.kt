/*
 * Loads a splash ad through the cached waterfall in CacheAdLoad and shows the first returned ad in
 * the caller's container. validateParams must pass first: it needs a container unless the mode is
 * LoadToCache, accepts a load count of exactly one, and sets the flow timeout. successTo then runs
 * on the main thread: it either signals a cache-only fill or sends the ad on, rendering splash and
 * self-render entities into the container and playing a reward entity as a video. adContainer,
 * splashEntity and rewardEntity hold that state until onDestroy releases the entities.
 */
package com.cy.business.ad_core.splash

import android.app.Activity
import android.view.ViewGroup
import com.cy.business.ad_core.load.CacheAdLoad
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.BaseRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.event.EventMsg
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.LoadMode.GetCacheOrLoadToCacheTryReturn
import com.cy.common.base.load.LoadMode.LoadFromCacheOnly
import com.cy.common.base.load.LoadMode.LoadToCache
import com.cy.common.base.load.LoadMode.LoadToCacheToReturn
import com.cy.common.base.load.LoadMode.LoadToReturn
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.manager.ScreenRewardVideoManager
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.common.base.tech.TechEventManager
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.library.util.HandlerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashLoad : CacheAdLoad<IAdEntity, ISplashAdListener>() {
    /**
     * The load modes this loader accepts, returned through supportLoadModes.
     */
    private val supportModes = setOf(
        LoadToReturn, LoadToCache, LoadToCacheToReturn, LoadFromCacheOnly,
        GetCacheOrLoadToCacheTryReturn
    )

    /**
     * Captured from flowLoadParam in validateParams and used later by successTo and showRewardAd
     * as the place to show the ad.
     */
    private var adContainer: ViewGroup? = null
    private var splashEntity: ISplashEntity? = null

    private var rewardEntity: BaseRewardEntity<*>? = null

    override fun validateParams(adPos: String): Boolean {
        if (flowLoadParam.adContainer == null) {
            // A missing container is allowed only for LoadToCache, because successTo returns
            // before any rendering in that mode.
            if (flowLoadParam.loadMode.isNot(LoadToCache)) {
                TechEventManager.report("request_waterfall_cancel",
                    EventMsg(CYError.Load.NoAdContainer,
                        "TAG" to TAG, "adPos" to adPos).toString())
                loadListener.onFail(CYError.Load.NoAdContainer)
                return false
            }
        }
        // A splash shows a single ad, so any load count other than one is reported and rejected.
        if (flowLoadParam.loadCount != 1) {
            TechEventManager.report("request_waterfall_cancel",
                EventMsg(CYError.Load.LoadCountError,
                    "TAG" to TAG, "adPos" to adPos, "loadCount" to (flowLoadParam.loadCount.toString())
                ).toString())
            loadListener.onFail(CYError.Load.LoadCountError)
            return false
        }
        adContainer = flowLoadParam.adContainer
        // A positive timeout from the caller wins; otherwise the position config's limit is
        // parsed; otherwise 4500 ms is used, e.g. a caller value of 0 with no config gives 4500.
        flowLoadParam.flowTimeoutMills =
            (flowLoadParam.flowTimeoutMills.takeIf { it > 0 }
                ?: flowLoadParam.requestPosCfg?.normalCfg?.screenAdsTimeOutMaxLimitMs?.let {
                    CYUtil.parseLong(it)
                }
                ?: 4_500)
        return true
    }

    override fun createAdLoader(
        adSource: String?, mixAdType: String?, loadParam: FetcherLoadParam
    ): IAdFetcher<List<IAdEntity>>? {
        return SDKProviderManager.getSplashLoader(adSource, loadParam)
    }

    override val supportLoadModes: Set<LoadMode>
        get() = supportModes

    override suspend fun successTo(c: List<IAdEntity>) {
        ADLog.i(TAG, "successTo, loadMode:${flowLoadParam.loadMode}")
        withContext(Dispatchers.Main) {// ui
            // In LoadToCache mode the ads stay in the cache, and the empty list only tells the
            // listener the fetch finished.
            if (flowLoadParam.loadMode.isA(LoadToCache)) {
                loadListener.onAdFetched(emptyList())
                return@withContext
            }
            // Marks that this flow has returned an ad to the caller.
            flowLoadParam.hasReturnAd = true

            // 优先展示第一个
            val ad = c[0]
            ADLog.i(TAG, "successTo, ad:$ad")
            if (ad is ISplashEntity) {
                splashEntity = ad
            } else if (ad is BaseSelfRenderEntity) {
                // A self-render ad is wrapped so it can be rendered through the same splash render
                // call.
                splashEntity = SplashSelfRenderEntity(ad)
            } else if (ad is BaseRewardEntity<*>) {
                rewardEntity = ad
                showRewardAd(ad)
                return@withContext
            }
            // Renders into the captured container with loadListener receiving the ad's callbacks;
            // with no container it fails with NoAdContainer.
            adContainer?.let {
                splashEntity?.render(it, loadListener)
            } ?: loadListener.onFail(CYError.Load.NoAdContainer)
        }
    }

    private fun showRewardAd(rewardEntity: BaseRewardEntity<*>) {
        adContainer?.let {
            // The splash is reported closed at once, so the page moves on even when the reward
            // video can't show; onVideoClose reports it again.
            HandlerUtil.post { notifyAdClose(rewardEntity) }
            // showAd needs an Activity; with any other context the video is skipped, though the
            // close was already posted above.
            if (it.context !is Activity) {
                return@let
            }
            rewardEntity.showAd(it.context!! as Activity, object : IRewardVideoListener {
                override fun onAdShow() {
                    // Records the reward exposure for the ad's exposePos before forwarding the
                    // show to the listener.
                    ScreenRewardVideoManager.onRewardAdShow(rewardEntity.exposePos)
                    loadListener.onAdShow(rewardEntity)
                }

                override fun onAdClick() {
                    loadListener.onAdClick(rewardEntity)
                }

                override fun onVideoRewardFloatTips() {
                    super.onVideoRewardFloatTips()
                }

                override fun onRewardVerify(info: Map<String, Any>?) {
                }

                override fun onVideoComplete() {
                }

                override fun onVideoClose() {
                    HandlerUtil.post { notifyAdClose(rewardEntity) }
                }

                override fun onVideoError(code: Int, message: String) {
                    super.onVideoError(code, message)
                }
            }, null)
        }
    }

    override fun onDestroy() {
        // The reward entity is destroyed and its reference cleared, while splashEntity is
        // destroyed but kept.
        super.onDestroy()
        rewardEntity?.onDestroy()
        rewardEntity = null
        splashEntity?.onDestroy()
    }

    private fun notifyAdClose(rewardEntity: BaseRewardEntity<*>) {
        // The close is reported with the ad's source, not with the entity itself.
        loadListener.onAdClose(rewardEntity.adSource)
    }
}
