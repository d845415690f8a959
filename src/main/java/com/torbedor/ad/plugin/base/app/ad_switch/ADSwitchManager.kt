/*
 * Forwards each IADSwitch query to the switch that init stored, so init must run first. A query
 * made earlier throws UninitializedPropertyAccessException, and a later init replaces the stored
 * switch. The instance field lets Java code reach the object.
 */
package com.torbedor.ad.plugin.base.app.ad_switch

/**
 * The plug-in's switches that the provider installed (BaseAdProvider.init).
 */
object ADSwitchManager : IADSwitch {

    @JvmField
    val instance: ADSwitchManager = this

    private lateinit var adSwitch: IADSwitch

    fun init(adSwitch: IADSwitch) {
        this.adSwitch = adSwitch
    }

    override fun supportNewDemand(): Boolean = adSwitch.supportNewDemand()

    override fun supportGroupAd(): Boolean = adSwitch.supportGroupAd()

    override fun supportCallApp(): Boolean = adSwitch.supportCallApp()

    override fun supportOptimizeSliding(): Boolean = adSwitch.supportOptimizeSliding()

    override fun supportOpenSuduRewardVideo(): Boolean = adSwitch.supportOpenSuduRewardVideo()
}
