package com.torbedor.ad.plugin.base.app.ad_switch

/**
 * The plug-in's feature switches, as the host's build sets them.
 */
interface IADSwitch {

    /** Whether the newer ad demands are on. */
    fun supportNewDemand(): Boolean

    /** Whether group (combined) ads may show. */
    fun supportGroupAd(): Boolean

    /** Whether an ad may open another app. */
    fun supportCallApp(): Boolean

    /** Whether the optimised sliding of the player is on. */
    fun supportOptimizeSliding(): Boolean

    fun supportOpenSuduRewardVideo(): Boolean
}
