package com.cy.common.base.manager

import android.text.TextUtils

import com.cy.business.ad_core.strategy.persistence.ScreenRewardVideoSP
import com.cy.common.base.bean.ScreenVideoAndBannedCfg
import com.cy.common.base.bean.SlotCfg
import com.cy.common.base.bean.StartTypeCfg
import com.cy.common.base.constant.ADPos
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.context.SDKContext
import com.cy.common.base.init.CYAdSDK
import com.cy.library.logger.ADLog
import com.cy.library.util.DateUtil

object ScreenRewardVideoManager {


    /**
     * 开屏激励视频曝光次数是否达到上限
     *
     * @param videoSumCnt 曝光上限
     * @return true: 表示展示次数达到上限  false: 表示展示次数没有达到上限
     */
    fun isShowCountReached(videoSumCnt: Int): Boolean {
        val exposeCount: Int = getRewardVideoShowCount()
        ADLog.w("开屏激励视频", "exposeCount =$exposeCount ,videoSumCnt = $videoSumCnt")
        // A cap of 0 or less always counts as reached, so such a config blocks every reward video.
        return exposeCount >= videoSumCnt
    }

    /**
     * 增加曝光次数，达到上限，则不再请求
     *
     * @param adPos
     */
    fun addScreenRewardVideoShowCount(adPos: String?) {
        // With an empty adPos nothing is counted. Otherwise adPos is not part of the key, so all
        // positions share one counter.
        if (adPos == null || TextUtils.isEmpty(adPos)) {
            ADLog.w("开屏激励视频", "曝光了,增加曝光次数异常,因为adPos为空")
            return
        }
        //更新曝光次数
        val rewardVideoShowCount: Int = getRewardVideoShowCount() + 1
        ScreenRewardVideoSP.setInt(
            "SCREEN_REWARD_VIDEO_SHOW_COUNT",
            rewardVideoShowCount
        )
    }

    /**
     * 开屏 增加展示次数
     *
     * @param adPos
     */
    fun addScreenShowCount(adPos: String?) {
        if (adPos == null || TextUtils.isEmpty(adPos)) {
            ADLog.w("开屏激励视频", "曝光了,增加曝光次数异常,因为adPos为空")
            return
        }
        //更新展示次数
        val rewardVideoShowCount: Int = getScreenShowCount() + 1
        ScreenRewardVideoSP.setInt(
            "SCREEN_SHOW_COUNT",
            rewardVideoShowCount
        )
    }

    /**
     * 获取开屏激励视频曝光次数
     */
    fun getRewardVideoShowCount(): Int {
        val cnt: Int =
            ScreenRewardVideoSP.getInt("SCREEN_REWARD_VIDEO_SHOW_COUNT", 0)
        ADLog.w("开屏激励视频", "获取曝光次数为: $cnt")
        return cnt
    }

    /**
     * 上一次开屏激励视频展示时的开屏展示序号
     */
    fun getRewardVideoShowTimes(): Int {
        return ScreenRewardVideoSP.getInt("SCREEN_REWARD_VIDEO_SHOW_TIMES", 0)
    }

    /**
     * 获取已展示次数
     */
    fun getScreenShowCount(): Int {
        val showCount: Int = ScreenRewardVideoSP.getInt("SCREEN_SHOW_COUNT", 0)
        ADLog.w("开屏激励视频", "已展示次数为：$showCount")
        return showCount
    }

    /**
     * 展示间隔拦截函数，若拦截请求则return true, 否则return false
     * 如果 当前开屏次数 - 上一次开屏激励视频展示时的开屏序号 <= 展示间隔
     * 则拦截
     *
     * @param screenRewardVideoSep 广告展示间隔
     */
    fun isIntervalIntercepted(screenRewardVideoSep: Int): Boolean {
        //当前开屏次数
        val nowScreenCount: Int = getScreenShowCount()
        // A gap below 1 turns the interval rule off entirely.
        if (screenRewardVideoSep < 1) {
            ADLog.w(
                "开屏激励视频", "不拦截请求 " +
                        "配置间隔是0，间隔拦截条件，视频展示间隔：${screenRewardVideoSep}个"
            )
            return false
        }
        val lastShowScreenRewardVideoTime = getRewardVideoShowTimes()
        // A stored sequence of 0 means no reward video has been recorded yet, so the first one is
        // never held back by the interval.
        if (lastShowScreenRewardVideoTime == 0) {
            ADLog.w(
                "开屏激励视频", "不拦截请求 " +
                        "拦截请求，视频展示间隔：${screenRewardVideoSep}个," +
                        "当前次数为：${nowScreenCount + 1},上次次序为：${lastShowScreenRewardVideoTime}"
            );
            return false
        }
        val nowCount = nowScreenCount + 1
        // nowCount counts the splash about to show. With videoSep 2 and the last reward video
        // recorded at splash 3, a current count of 4 gives 5 - 3 = 2, which is blocked, while a
        // count of 5 gives 6 - 3 = 3, which is allowed.
        if (nowCount - lastShowScreenRewardVideoTime <= screenRewardVideoSep) {
            ADLog.w(
                "开屏激励视频", "不满足展示间隔 " +
                        "拦截请求，视频展示间隔：${screenRewardVideoSep}个," +
                        "当前次数为：${nowCount},上次次序为：${lastShowScreenRewardVideoTime}"
            )
            return true
        }

        return false
    }

    fun isInterceptByCfg(
        adMainType: AdMainType,
        screenVideoAndBannedCfg: ScreenVideoAndBannedCfg
    ): Boolean {
        // Only reward videos go through these filters. Every other type passes.
        if (adMainType != AdMainType.RewardVideo) {
            ADLog.w("开屏激励视频", "isInterceptScreenRewardVideo 不是激励视频不过滤: ${adMainType.value}")
            return false
        }

        val playedTimeSeconds = SDKContext.getCYCustomController().getTodayReadTime()
        val playedTimeMin = DateUtil.second2Minute(playedTimeSeconds)
        // The checks run in order: daily play minutes, the reward switch, the total exposure cap,
        // then the interval. The first one that fails blocks the request.
        if (playedTimeMin < screenVideoAndBannedCfg.dailyPlayMins) {
            ADLog.w(
                "开屏激励视频",
                "isInterceptScreenRewardVideo 拦截请求 当日累计播放时长 ${playedTimeMin} 小于配置时长: ${screenVideoAndBannedCfg.dailyPlayMins}"
            )
            return true
        }

        // Only an explicit false blocks here.
        if (screenVideoAndBannedCfg.showScreenReward == false) {
            ADLog.w(
                "开屏激励视频",
                "isInterceptScreenRewardVideo 拦截请求 是否展示开屏激励广告 == false"
            )
            return true
        }
        if (isShowCountReached(screenVideoAndBannedCfg.videoSumCnt)) {
            ADLog.w(
                "开屏激励视频",
                "isInterceptScreenRewardVideo 拦截请求 达到了曝光上限，不再请求"
            )
            return true
        } else {
            //asserts: 没有达到上限,检查展示间隔
            if (isIntervalIntercepted(screenVideoAndBannedCfg.videoSep)) {
                ADLog.w(
                    "开屏激励视频",
                    "isInterceptScreenRewardVideo 拦截请求 激励视频展示间隔不满足"
                )
                return true
            }
        }
        return false
    }

    fun getStartTypeCfg(normalCfg: SlotCfg?): StartTypeCfg? {
        val screenStartTypeCfgList = normalCfg?.screenStartTypeCfgList
        if (screenStartTypeCfgList == null || screenStartTypeCfgList.isEmpty()) {
            ADLog.w("开屏激励视频", " 不展示: screenStartTypeCfgList==null:${screenStartTypeCfgList}")
            return null
        }

        val userActiveTime = SDKContext.getCYCustomController().getUserActiveTime()
        ADLog.d("开屏激励视频", "userActiveTime: $userActiveTime")
        // Without a positive active time no window can be measured, so no config is chosen.
        if (userActiveTime <= 0) {
            ADLog.w("开屏激励视频", "不展示: userActiveTime<=0")
            return null
        }
        val activeDuration = System.currentTimeMillis() - userActiveTime
        for (cfg in screenStartTypeCfgList) {
            // The window is half-open, [startTime, endTime), measured in milliseconds since the
            // user's active time. The first entry in list order that matches wins.
            if (activeDuration < cfg.startTime || activeDuration >= cfg.endTime) {
                continue
            }
            return cfg
        }
        return null;
    }

    /**
     * 是否拦截开屏广告
     * @param adMainType
     * @return true: 拦截开屏广告  false: 不拦截开屏广告
     */
    fun isInterceptScreen(adMainType: AdMainType?): Boolean {

        // A null type is never blocked.
        if (adMainType == null) {
            return false
        }


        val allCfg = CYAdSDK.getPosStrategy("SCREEN") ?: run {
            ADLog.w("开屏激励视频", "isInterceptScreen 请求 mCfg == null")
            return false
        }

        val slotCfg = allCfg.normalCfg ?: run {
            ADLog.w("开屏激励视频", "isInterceptScreen slotCfg == null")
            return false
        }


        val screenVideoAndBannedCfg: ScreenVideoAndBannedCfg? =
            slotCfg.screenVideoAndBannedCfg

        if (screenVideoAndBannedCfg == null) {
            ADLog.w(
                "开屏激励视频",
                "isInterceptScreen screenVideoAndBannedCfg == null"
            )

            // When the banned config is missing, reward videos are blocked but other types are
            // allowed.
            if (adMainType == AdMainType.RewardVideo) {
                ADLog.w(
                    "开屏激励视频",
                    "isInterceptScreenRewardVideo 拦截请求开屏激励视频 screenVideoAndBannedCfg == null 不支持的adType: ${adMainType.value}"
                )
                return true
            }

            return false
        }

        // Turning off showScreen blocks every splash type before any reward-video rule runs.
        if (screenVideoAndBannedCfg.showScreen == false) {
            ADLog.w(
                "开屏激励视频",
                "isInterceptScreen 拦截请求 是否展示开屏广告 == false"
            )
            return true
        }
        return isInterceptByCfg(adMainType, screenVideoAndBannedCfg)
    }


    /**
     * 是否拦截请求 开屏激励视频
     *
     * @return true: 拦截请求  false: 不拦截请求
     */
    fun isInterceptScreenRewardVideo(): Boolean {
        val allCfg = CYAdSDK.getPosStrategy(ADPos.Screen.screenTacticPos)
        // If no start-type window matches, the reward video is blocked, not allowed.
        val startTypeCfg = getStartTypeCfg(allCfg?.normalCfg) ?: run {
            ADLog.w(
                "开屏激励视频",
                "isInterceptScreenRewardVideo 拦截请求 没有匹配到策略"
            )
            return true
        }

        if (!startTypeCfg.isAddRewardScreen) {
            ADLog.w(
                "开屏激励视频",
                "isInterceptScreenRewardVideo 拦截请求 是否展示开屏激励广告 == false"
            )
            return true
        }

        // These are the same cap and interval checks as in isInterceptByCfg, but they take their
        // limits from the matched StartTypeCfg.
        if (isShowCountReached(startTypeCfg.rewardScreenTotalCnt)) {
            ADLog.w(
                "开屏激励视频",
                "isInterceptScreenRewardVideo 拦截请求 达到了曝光上限，不再请求"
            )
            return true
        } else {
            //asserts: 没有达到上限,检查展示间隔
            if (isIntervalIntercepted(startTypeCfg.rewardScreenDisplaySep)) {
                ADLog.w(
                    "开屏激励视频",
                    "isInterceptScreenRewardVideo 拦截请求 激励视频展示间隔不满足"
                )
                return true
            }
        }

        return false
    }

    /**
     * 广告展示回调
     * @param adPos
     */
    fun onRewardAdShow(adPos: String?) {
        //增加开屏展示次数
        addScreenShowCount(adPos)
        //增加开屏激励视频展示次数
        addScreenRewardVideoShowCount(adPos)
        //记录本次开屏激励视频展示时的开屏序号
        setScreenRewardVideoShowTimes(adPos)
    }

    /**
     * 开屏激励视频 ,记录本次展示时的开屏展示序号
     */
    fun setScreenRewardVideoShowTimes(adPos: String?) {
        // This stores the current SCREEN_SHOW_COUNT. onRewardAdShow calls addScreenShowCount
        // first, so the saved sequence includes this show, which is the baseline
        // isIntervalIntercepted subtracts from.
        if (adPos == null || TextUtils.isEmpty(adPos)) {
            ADLog.w("开屏激励视频", "曝光了,增加曝光次数异常,因为adPos为空")
            return
        }
        //保存展示序号
        ScreenRewardVideoSP.setInt(
            "SCREEN_REWARD_VIDEO_SHOW_TIMES",
            getScreenShowCount()
        )
    }

}
