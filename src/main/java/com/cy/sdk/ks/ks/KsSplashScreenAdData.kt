package com.cy.sdk.ks.ks

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.sdk.ks.entity.splash.KSSplashEntity
import com.kwad.sdk.api.KsSplashScreenAd

/** A Kuaishou splash's creative; Kuaishou gives no text of it. */
class KsSplashScreenAdData(val ad: KsSplashScreenAd?, val entity: KSSplashEntity?) : AbsAdMaterial()
