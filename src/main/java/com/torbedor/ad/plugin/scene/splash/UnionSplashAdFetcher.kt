package com.torbedor.ad.plugin.scene.splash

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.load.IAdLoad
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.load.LoadMode
import com.cy.common.base.manager.ScreenRewardVideoManager
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspRewardEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspSplashEntity
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener
import com.torbedor.ad.plugin.ssp.base.listener.LoadError
import com.torbedor.ad.plugin.ssp.base.load.ISspAdLoader
import com.torbedor.ad.plugin.ssp.base.load.ServiceLayerAdFilter
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG

class UnionSplashAdFetcher(var adPos: String?, var isHotSplash: Boolean) {

    private var tag = "SplashView_Fetcher" + this.javaClass.simpleName
    val unSupportSubType: Set<Int> = HashSet(listOf(1, 4, 3))
    private var params: Bundle? = null

    private var currentAd: ISspAdEntity<*>? = null

    // 广告是否加载失败
    var loadFailed = false

    // 是否已经调用过onDestroy
    private var destroyed = false

    private var adLoad: IAdLoad<*, *>? = null

    /**
     * 不涉及界面的，则忽略activity参数
     */
    fun loadAd(activity: Activity? = null, adLoadListener: IAdLoadListener<ISspAdEntity<*>>) {
        // Reset so a fetcher that was destroyed earlier can load and show again.
        destroyed = false
        // setParam must be called before this method, because params is read with !! for
        // PARAM_SKIP_TIME (default 0). A null activity is passed on as the last flag, which marks
        // a load with no UI.
        val adLoader: ISspAdLoader =
            SspAdapterManager.createAdLoader()

        LOG.E(tag, "loadAd 开始请求广告 。。。。。。 ")
        val adTypes: MutableList<String>
        // When screen reward videos are intercepted, only splash ads are requested. Otherwise a
        // reward video may fill the splash slot and is shown full screen through showRewardAd.
        if (ScreenRewardVideoManager.isInterceptScreenRewardVideo()) {
            adTypes = mutableListOf("开屏")
        } else {
            adTypes = mutableListOf("开屏", "激励视频")
        }
        // A hot splash may take an ad that is already cached. A cold splash loads into the cache
        // and then returns it.
        val loadMode: LoadMode = if (isHotSplash) LoadMode.GetCacheOrLoadToCacheTryReturn else LoadMode.LoadToCacheToReturn
        // Returning true drops a candidate. This happens for the two Tanx DP video second types
        // and for any sub type in unSupportSubType, because the splash scene does not support
        // waking another app.
        val serviceLayerFilter = object : ServiceLayerAdFilter {
            override fun filterOut(
                adSource: String?,
                adTypeInPlugin: String?,
                adMainType: AdMainType?,
                adSecondType: AdSecondType?,
                adSubType: Int?
            ): Boolean {
                adSecondType?.let {
                    if (it.value == AdSecondType.Tanx_DPVideo.value || it.value == AdSecondType.Tanx_DPVideoPlus.value) {
                        return true
                    }
                }
                adSubType?.let {
                    if (unSupportSubType.contains(it)) {
                        LOG.E(tag, "唤端过滤掉")
                        return true
                    }
                }
                return false
            }
        }
        // 服务层要加个过滤 开屏场景不支持唤端

        adLoad = adLoader.loadMixedAdByParamReturnLoad(
            activity,
            adTypes,
            null,
            "SCREEN_MIX",
            "SCREEN_MIX",
            "SCREEN_MIX",
            1,
            loadMode,
            null,
            serviceLayerFilter,
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onFail(loadError: LoadError) {
                    LOG.E(tag, "onFail:$loadError")
                    loadFailed = true
                    adLoadListener.onFail(loadError)
                }

                override fun onAdFetched(adEntities: List<ISspAdEntity<*>>) {
                    // An empty result is reported as a failure, so callers only get onAdFetched
                    // with a real entity.
                    if (adEntities.isEmpty()) {
                        LOG.E(tag, "返回的广告为空")
                        loadFailed = true
                        adLoadListener.onFail(LoadError("", "返回的广告为空！"))
                        return
                    }
                    // Only the first entity is used, and the request asks for 1.
                    adEntities[0].also {
                        if (it is ISspSplashEntity<*> || it is ISspRewardEntity<*>) {
                            currentAd = it
                            adLoadListener.onAdFetched(it)
                            LOG.I(tag, "开屏load success：$it")
                        } else {
                            LOG.E(tag, "开屏load异常,不支持的广告类型：$it")
                            loadFailed = true
                            adLoadListener.onFail(LoadError("", "不支持的广告类型！"))
                        }
                    }
                }
            },
            null,
            params!!.getLong("PARAM_SKIP_TIME", 0L),
            activity == null
        )
    }

    /**
     * Shows the ad in container as soon as it is fetched. Any load failure becomes
     * listener.onAdFailed().
     */
    fun loadAd(activity: Activity, listener: ISplashListener, container: ViewGroup) {
        loadAd(activity, object : IAdLoadListener<ISspAdEntity<*>> {
            override fun onAdFetched(t: ISspAdEntity<*>) {
                show(activity, container, listener)
            }

            override fun onFail(loadError: LoadError) {
                listener.onAdFailed()
            }
        })
    }

    fun onDestroy() {
        destroyed = true
        // Cleared so a second onDestroy does not destroy the same load again.
        adLoad?.let {
            it.onDestroy()
            adLoad = null
        }
        // A reward entity is not destroyed here. showRewardAd reports the splash closed before the
        // video plays, so the splash may be torn down while the video is still on screen.
        if (currentAd is ISspRewardEntity<*>) return
        currentAd?.onDestroy()
    }

    fun onTimeout() {
        adLoad?.onTimeOut()
    }

    fun setParam(bundle: Bundle) {
        params = bundle
    }

    fun show(activity: Activity, container: ViewGroup, listener: ISplashListener) {
        val ad = currentAd
        // If onDestroy ran between fetch and show, the ad is dropped and no listener callback
        // fires.
        if (destroyed) {
            LOG.W(tag, "开屏不展示 isDestroy：$ad")
            return
        }
        LOG.I(tag, "开屏展示：$ad")
        // Entity types other than splash and reward are ignored without any callback.
        when (ad) {
            is ISspSplashEntity<*> -> {
                showSplashAd(ad, container, listener)
            }
            is ISspRewardEntity<*> -> {
                showRewardAd(activity, ad, listener)
            }
        }
    }

    private fun showRewardAd(
        activity: Activity?,
        ad: ISspRewardEntity<*>?,
        listener: ISplashListener
    ) {
        val adRealEntity = ad?.ad ?: return
        if (adRealEntity !is IRewardEntity) return

        // The splash is reported closed at once, before the reward video shows. onVideoClose
        // reports it again, so onAdClose can reach the listener twice for one reward ad.
        HandlerUtil.runOnUiThread { notifyAdClose(listener) }
        if (activity == null) {
            return
        }
        // The reward video always starts muted in the splash scene.
        adRealEntity.soundMute = true
        adRealEntity.showAd(activity, object : IRewardVideoListener {
            override fun onAdShow() {
                LOG.I(tag, "onAdShow:" + ad.adSource + " ,exposePos:" + adRealEntity.exposePos)
                ScreenRewardVideoManager
                    .onRewardAdShow(adRealEntity.exposePos)
                listener.onAdShow()

            }

            override fun onAdClick() {
                LOG.I(tag, "onAdClick:" + ad.adSource)
                listener.onAdClick()
            }

            override fun onVideoError(i: Int, s: String) {
                LOG.I(tag, "onVideoError:$s")
                listener.onAdFailed()
            }

            override fun onVideoComplete() {
            }

            override fun onVideoClose() {
                LOG.I(tag, "onAdClose:$ad")
                HandlerUtil.runOnUiThread { notifyAdClose(listener) }
            }

            override fun onRewardVerify(map: Map<String, Any>?) {
            }

            override fun onVideoRewardFloatTips() {
            }
        }, null)
    }

    private fun showSplashAd(
        ad: ISspSplashEntity<*>?,
        container: ViewGroup,
        listener: ISplashListener
    ) {
        val adRealEntity = ad?.ad
        if (adRealEntity == null || adRealEntity !is ISplashEntity) return

        adRealEntity.render(container, object : ISplashAdListener {
            override fun onAdRender(adEntity: IAdEntity, isFullScreen: Boolean) {
                super.onAdRender(adEntity, isFullScreen)
                LOG.I(tag, "onAdRender:" + adEntity.adSource + ", isFullScreen:" + isFullScreen)
                listener.onAdRender(isFullScreen)
            }

            override fun onAdShow(adEntity: IAdEntity) {
                super.onAdShow(adEntity)
                LOG.I(tag, "onAdShow:" + adEntity.adSource)
                ScreenRewardVideoManager.addScreenShowCount(adEntity.exposePos)
                listener.onAdShow()
            }

            override fun onAdClose(adSource: String) {
                super.onAdClose(adSource)
                LOG.I(tag, "onAdClose:$adSource")
                listener.onAdClose()
            }

            override fun onAdClick(adEntity: IAdEntity) {
                super.onAdClick(adEntity)
                LOG.I(tag, "onAdClick:" + adEntity.adSource)
                listener.onAdClick()
            }

            override fun onFail(error: CYError) {
                super.onFail(error)
                LOG.I(tag, "onFail:$error")
                listener.onAdFailed()
            }
        })
    }

    companion object {
        private fun notifyAdClose(listener: ISplashListener) {
            listener.onAdClose()
        }
    }

}
