package com.cy.business.ad_core.strategy.persistence

import com.cy.common.base.util.DailySP

/**
 * Today's splash and splash reward video show counts and times.
 */
object ScreenRewardVideoSP : DailySP("zy.daily.screen.reward.video.sp")
