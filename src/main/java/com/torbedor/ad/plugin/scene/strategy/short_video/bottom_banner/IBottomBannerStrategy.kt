package com.torbedor.ad.plugin.scene.strategy.short_video.bottom_banner

import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity

/**
 * The bottom banner's decisions: how the user may interact with the banner ad.
 */
interface IBottomBannerStrategy {

    fun getAdInteractTypeAndSetShowType(ad: ISspSelfRenderEntity<*>?): AdInteractType?
}
