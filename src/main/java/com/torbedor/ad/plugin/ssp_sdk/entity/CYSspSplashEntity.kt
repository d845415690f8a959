package com.torbedor.ad.plugin.ssp_sdk.entity

import com.cy.common.base.creative.splash.ISplashEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspSplashEntity

/**
 * A splash ad of the CY ad SDK as the plug-in holds it; it renders through the SDK's entity
 * (getAd().render).
 */
class CYSspSplashEntity(ad: ISplashEntity) : CYSspAdEntity<ISplashEntity>(ad), ISspSplashEntity<ISplashEntity>
