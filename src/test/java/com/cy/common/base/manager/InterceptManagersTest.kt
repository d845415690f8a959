/*
 * Checks when the middle-screen and splash reward-video managers intercept. They go by today's
 * read time, which TestController returns in seconds, by switches in the config and by daily show
 * counts. Show counts are stored and may survive earlier tests, so each limit is set one above the
 * current count.
 */
package com.cy.common.base.manager

import com.cy.common.base.bean.MiddleScreenCfg
import com.cy.common.base.bean.ReadMinsRange
import com.cy.common.base.bean.ScreenVideoAndBannedCfg
import com.cy.common.base.bean.SlotCfg
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.context.SDKContext
import com.cy.common.base.init.CYInitConfig
import com.cy.common.testing.TestController
import com.cy.common.testing.resetSdkContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterceptManagersTest {

    private val controller = TestController()

    @Before
    fun initSdk() {
        resetSdkContext()
        val app = RuntimeEnvironment.getApplication()
        SDKContext.init(app, app, CYInitConfig(controller))
    }

    @Test
    fun middleScreenByTodayReadTimeAndDailyCount() {
        // One more show will bring the count up to this limit.
        val dailyCnt = MiddleScreenManager.getMiddleScreenShowCount() + 1
        val slot = SlotCfg().apply {
            feedScreenShowCfgList = listOf(MiddleScreenCfg().apply {
                this.dailyCnt = dailyCnt
                dailyReadMinRange = ReadMinsRange().apply { start = 10; end = 30 }
            })
        }
        // 9 minutes is below the daily range 10..30.
        controller.todayReadSeconds = 9 * 60
        assertTrue(MiddleScreenManager.isInterceptSlotCfg(slot))
        // 30 minutes is still inside the range, so the end counts and nothing is intercepted.
        controller.todayReadSeconds = 30 * 60
        assertFalse(MiddleScreenManager.isInterceptSlotCfg(slot))
        // The count now equals the daily limit.
        MiddleScreenManager.addMiddleScreenShowCount()
        assertTrue(MiddleScreenManager.isInterceptSlotCfg(slot))
        // A slot without a middle-screen config is always intercepted.
        assertTrue(MiddleScreenManager.isInterceptSlotCfg(SlotCfg()))
    }

    @Test
    fun splashRewardVideoByPlayTimeSwitchAndCount() {
        // Needs 10 minutes of play, has the reward switch on, and allows one more show.
        val cfg = ScreenVideoAndBannedCfg().apply {
            dailyPlayMins = 10
            showScreenReward = true
            videoSumCnt = ScreenRewardVideoManager.getRewardVideoShowCount() + 1
        }
        controller.todayReadSeconds = 5 * 60
        // 5 minutes is short of 10 for a reward video.
        assertTrue(ScreenRewardVideoManager.isInterceptByCfg(AdMainType.RewardVideo, cfg))
        // A splash is not held back by this config.
        assertFalse(ScreenRewardVideoManager.isInterceptByCfg(AdMainType.Splash, cfg))
        controller.todayReadSeconds = 10 * 60
        assertFalse(ScreenRewardVideoManager.isInterceptByCfg(AdMainType.RewardVideo, cfg))

        // This show uses up the daily sum.
        ScreenRewardVideoManager.onRewardAdShow("SCREEN")
        assertTrue(ScreenRewardVideoManager.isInterceptByCfg(AdMainType.RewardVideo, cfg))
        // The count fits again, but with the switch off the reward video is still intercepted.
        cfg.videoSumCnt += 1
        cfg.showScreenReward = false
        assertTrue(ScreenRewardVideoManager.isInterceptByCfg(AdMainType.RewardVideo, cfg))
    }
}
