package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.bottom_banner

import android.os.Bundle
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.init.CYAdSDK
import com.torbedor.ad.plugin.scene.reward_video.ShortPlayAdFreeManager
import com.torbedor.utils.config.CommonConfig
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType
import com.torbedor.ad.plugin.scene.strategy.short_video.bottom_banner.IBottomBannerStrategy
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util.CTRUtil

/**
 * The bottom banner's decisions over the CY ad SDK's BOTTOM_TACTIC config (CTRUtil).
 */
class BottomBannerStrategy(private val adPos: String, private val tag: String) : IBottomBannerStrategy {

    override fun getAdInteractTypeAndSetShowType(ad: ISspSelfRenderEntity<*>?): AdInteractType? =
        CTRUtil.getBottomBannerAdInteractTypeAndSetShowType(tag, ad?.ad as? ISelfRenderEntity)

    /**
     * The position's config shows ads, the user has no ad-free time, and the pause that closing
     * the banner started (KEY_BOTTOM_BANNER_CLOSE_TIME) is over.
     */
    override fun needShowAd(bundle: Bundle?): Boolean {
        val cfg = CYAdSDK.getPosStrategy(adPos)?.normalCfg ?: return false
        return cfg.isShowAd && !ShortPlayAdFreeManager.isAdFree() &&
            System.currentTimeMillis() >= CommonConfig.getLong("KEY_BOTTOM_BANNER_CLOSE_TIME", 0)
    }

    override fun beforeRender(ad: ISspSelfRenderEntity<*>?) {
        CTRUtil.isShowCtr(tag, ad?.ad as? IAdEntity)
    }

    /** The position's refresh seconds. */
    override fun getNextAdTime(ad: ISspSelfRenderEntity<*>?): Long =
        CYAdSDK.getPosStrategy(adPos)?.normalCfg?.refreshTimeSec?.toLong() ?: 0
}
