package com.cy.common.base.creative.reward.interstitial

import com.cy.common.base.creative.IAdEntity

/**
 * 插屏广告
 */
interface IInterstitialEntity: IAdEntity {

}
