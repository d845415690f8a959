package com.torbedor.ad.plugin.base.ssp

import com.torbedor.ad.plugin.scene.strategy.short_video.bottom_banner.IBottomBannerStrategy
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp.base.load.ISspAdLoader

/**
 * The plug-in's ad SDK as the host app configures it (IAppConfig.createSspSdk): the plug-in's only
 * way to its ads.
 */
interface ISspAdapter {

    /**
     * Starts the SDK with the host's config; true once it runs.
     *
     * @param companyIdList the host's ad companies, handed on with the strategy request
     * @param isFirstBoot the app's first start
     * @param loadStrategy load the ad strategy from the platform as soon as the SDK runs
     * @param downGradeAd ad sources that are not started at all, null for none
     */
    fun initSdk(companyIdList: String?, isFirstBoot: Boolean, loadStrategy: Boolean, downGradeAd: List<String>?): Boolean

    /** What a crash report carries about the ads. */
    fun getCrashCustomData(): Map<String, String>?

    fun createAdLoader(): ISspAdLoader

    /** The middle-episode ads' decisions for a player slot. */
    fun createMiddleEpisodeStrategy(adPos: String, tag: String, isMainTab: Boolean, contentType: Int): IMiddleEpisodeStrategy

    /** The bottom banner's decisions. */
    fun createBottomBannerStrategy(adPos: String, tag: String): IBottomBannerStrategy

    /** Whether the strategy has schedules for the position. */
    fun hasRequestStrategy(adPos: String): Boolean

    /** The plug-in drew the ad and it showed, for the first time; isShowCtr: with a CTR lure. */
    fun onAdShow(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean)

    /** The user clicked the drawn ad, for the first time. */
    fun onAdClick(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean)
}
