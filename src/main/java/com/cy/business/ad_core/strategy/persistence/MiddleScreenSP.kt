package com.cy.business.ad_core.strategy.persistence

import com.cy.common.base.util.DailySP

/**
 * Today's middle screen and middle interstitial show counts.
 */
object MiddleScreenSP : DailySP("zy.daily.middle.screen.sp")
