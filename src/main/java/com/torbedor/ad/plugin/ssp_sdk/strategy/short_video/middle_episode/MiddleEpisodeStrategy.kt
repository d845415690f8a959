package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode

import android.app.Activity
import android.os.Bundle
import com.cy.common.base.creative.IAdEntity
import com.torbedor.ad.plugin.base.app.ad_switch.ADSwitchManager
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util.CTRUtil

/**
 * The middle-episode ads' decisions for one player slot over the CY ad SDK's INSERT_TACTIC
 * config: the insert rules of InsertAdManager and the CTR rules of CTRUtil.
 *
 * @param isMainTab the slot is the main tab's player
 * @param contentType the player's content type, for the expose scene
 */
class MiddleEpisodeStrategy(
    private val tag: String,
    private val isMainTab: Boolean,
    private val contentType: Int,
) : IMiddleEpisodeStrategy {

    override fun needInsertAdToNext(bundle: Bundle, activity: Activity?): Bundle? =
        InsertAdManager.needInsertAdToNext(bundle, activity, isMainTab, contentType)

    override fun getAdInteractTypeAndSetShowType(ad: ISspSelfRenderEntity<*>?): AdInteractType? {
        val entity = ad?.ad as? IAdEntity
        return CTRUtil.getFeedAdInteractTypeAndSetShowType(tag, entity)
            ?: CTRUtil.getMixedMiddleAdInteractTypeAndSetShowType(tag, entity)
    }

    override fun beforeRender(ad: ISspAdEntity<*>?) {
        CTRUtil.isShowCtr(tag, ad?.ad as? IAdEntity)
    }

    override fun canUseGroupAd(ad: ISspAdEntity<*>?): Boolean = ADSwitchManager.instance.supportGroupAd()

    override fun isInGroupAdTimeRange(): Boolean = InsertAdManager.hasMatchingCombAdCfg()

    override fun getGroupAdMaxCount(): Int = InsertAdManager.getGroupAdMaxCount()

    override fun getTodayGroupAdShowCount(): Int = InsertAdManager.todayGroupAdShowCount

    override fun getGroupAdInterval(): Int = InsertAdManager.getGroupAdInterval()

    override fun getNormalFeedAdCount(): Int = InsertAdManager.normalFeedAdCount

    override fun saveGroupAdShowCount() = InsertAdManager.saveGroupAdShowCount()

    override fun getAdParkInfo(adPos: String, adSource: String, price: Double): Bundle =
        InsertAdManager.getAdParkInfo(adPos, adSource, price)

    override fun onDestroy() {}
}
