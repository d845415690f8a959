/*
 * Each method hands back a load typed by the entity list it yields and the listener it reports to,
 * so the caller picks the ad kind by which method it calls.
 */
package com.cy.common.base.manager

import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.load.IAdLoad
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.ISplashAdListener

/**
 * Creates a new load of each kind.
 */
interface IAdManager {
    fun createMixedAdLoad(): IAdLoad<List<IAdEntity>, IAdLoadListener<List<IAdEntity>>>
    fun createRewardVideoLoad(): IAdLoad<List<IRewardEntity>, IAdLoadListener<List<IRewardEntity>>>
    fun createTemplateRenderLoad(): IAdLoad<List<ITemplateRenderEntity>, IAdLoadListener<List<ITemplateRenderEntity>>>
    fun createSelfRenderLoad(): IAdLoad<List<ISelfRenderEntity>, IAdLoadListener<List<ISelfRenderEntity>>>
    fun createMixtureRenderLoad(): IAdLoad<List<IAdEntity>, IAdLoadListener<List<IAdEntity>>>
    /**
     * Splash is the only load whose listener is ISplashAdListener rather than an IAdLoadListener
     * of its list.
     */
    fun createSplashLoad(): IAdLoad<List<IAdEntity>, ISplashAdListener>
}
