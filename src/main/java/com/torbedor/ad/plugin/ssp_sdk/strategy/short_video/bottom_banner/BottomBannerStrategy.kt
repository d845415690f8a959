package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.bottom_banner

import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType
import com.torbedor.ad.plugin.scene.strategy.short_video.bottom_banner.IBottomBannerStrategy
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util.CTRUtil

/**
 * The bottom banner's decisions over the CY ad SDK's BOTTOM_TACTIC config (CTRUtil).
 */
class BottomBannerStrategy(private val tag: String) : IBottomBannerStrategy {

    override fun getAdInteractTypeAndSetShowType(ad: ISspSelfRenderEntity<*>?): AdInteractType? =
        CTRUtil.getBottomBannerAdInteractTypeAndSetShowType(tag, ad?.ad as? ISelfRenderEntity)
}
