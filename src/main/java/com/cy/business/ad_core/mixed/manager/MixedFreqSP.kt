package com.cy.business.ad_core.mixed.manager

import com.cy.common.base.util.DailySP

/**
 * Today's expose and request counts and request times of the mixed ads, by ad source and type.
 */
object MixedFreqSP : DailySP("zy.daily.mixed.freq.sp")
