package com.torbedor.ad.plugin.ssp_sdk.entity

import com.cy.common.base.creative.reward.IRewardEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspRewardEntity

/**
 * A reward video or interstitial ad of the CY ad SDK as the plug-in holds it; it shows through
 * the SDK's entity (getAd().showAd).
 */
class CYSspRewardEntity(ad: IRewardEntity) : CYSspAdEntity<IRewardEntity>(ad), ISspRewardEntity<IRewardEntity>
