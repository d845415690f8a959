package com.torbedor.ad.plugin.scene.strategy.short_video.bottom_banner

import android.os.Bundle
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity

/**
 * The bottom banner's decisions: how the user may interact with the banner ad.
 */
interface IBottomBannerStrategy {

    fun getAdInteractTypeAndSetShowType(ad: ISspSelfRenderEntity<*>?): AdInteractType?

    /** Whether the banner should show for the play state the host gave (isVip, isFee, canPlay). */
    fun needShowAd(bundle: Bundle?): Boolean

    /** Decides the CTR of the ad before it is drawn. */
    fun beforeRender(ad: ISspSelfRenderEntity<*>?)

    /** Seconds until the next banner; 0 for the default. */
    fun getNextAdTime(ad: ISspSelfRenderEntity<*>?): Long
}
