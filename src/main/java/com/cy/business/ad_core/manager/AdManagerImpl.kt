package com.cy.business.ad_core.manager

import com.cy.business.ad_core.mixed.load.MixedAdLoad
import com.cy.business.ad_core.mixturerender.MixtureRenderLoad
import com.cy.business.ad_core.rewardvideo.RewardVideoLoad
import com.cy.business.ad_core.selfrender.SelfRenderLoad
import com.cy.business.ad_core.splash.SplashLoad
import com.cy.business.ad_core.templaterender.TemplateRenderLoad
import com.cy.common.base.constant.SDK
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.load.IAdLoad
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.manager.IAdManager
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog

/**
 * Each create method below returns a new loader on every call and keeps no reference to it, so
 * each caller owns its own load instance.
 */
@Implementation
class AdManagerImpl : IAdManager {

    init {
        ADLog.i("AdManagerImpl", "init")
    }

    fun getSDKVersion(): String = SDK.ADX.version
    override fun createMixedAdLoad(): IAdLoad<List<IAdEntity>, IAdLoadListener<List<IAdEntity>>> = MixedAdLoad()
    override fun createRewardVideoLoad(): IAdLoad<List<IRewardEntity>, IAdLoadListener<List<IRewardEntity>>> =
        RewardVideoLoad()

    override fun createTemplateRenderLoad(): IAdLoad<List<ITemplateRenderEntity>, IAdLoadListener<List<ITemplateRenderEntity>>> =
        TemplateRenderLoad()

    override fun createSelfRenderLoad(): IAdLoad<List<ISelfRenderEntity>, IAdLoadListener<List<ISelfRenderEntity>>> =
        SelfRenderLoad()

    override fun createMixtureRenderLoad(): IAdLoad<List<IAdEntity>, IAdLoadListener<List<IAdEntity>>> =
        MixtureRenderLoad()

    /**
     * Splash is the one loader whose callback type is ISplashAdListener rather than
     * IAdLoadListener.
     */
    override fun createSplashLoad(): IAdLoad<List<IAdEntity>, ISplashAdListener> = SplashLoad()

    companion object
}
