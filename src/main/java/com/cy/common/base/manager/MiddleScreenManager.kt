package com.cy.common.base.manager

import android.text.TextUtils
import com.cy.business.ad_core.strategy.persistence.MiddleScreenSP
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.bean.MiddleScreenCfg
import com.cy.common.base.bean.SlotCfg
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.context.SDKContext
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.FlowLoadParam
import com.cy.library.logger.ADLog
import com.cy.library.util.DateUtil

object MiddleScreenManager {

    /**
     * 获取播放器信息流中插开屏的展示次数 读本地
     */
    fun getMiddleScreenShowCount(): Int {
        // Reads 0 until a count has been stored.
        val showCount =
            MiddleScreenSP.getInt("MIDDLE_SCREEN_SHOW_COUNT", 0)
        ADLog.w("中插开屏", "获取曝光次数为: $showCount")
        return showCount
    }

    /**
     * 保存播放器信息流中插开屏的展示次数 写本地
     */
    fun addMiddleScreenShowCount() {
        // Uses the same MiddleScreenSP store as MiddleInterstitialManager but a different key, so
        // the two counters advance independently.
        val showCount = getMiddleScreenShowCount() + 1
        MiddleScreenSP.setInt("MIDDLE_SCREEN_SHOW_COUNT", showCount)
    }

    /**
     * 判断是否拦截该插槽的中插开屏
     * @return true 拦截请求 false 不拦截请求
     */
    fun isInterceptSlotCfg(slotCfg: SlotCfg): Boolean {
        // 1.获取中插配置
        val feedScreenShowCfgList = slotCfg.feedScreenShowCfgList

        // 拦截请求，因为没有中插开屏策略
        if (feedScreenShowCfgList.isNullOrEmpty()) {
            ADLog.w(
                "中插开屏",
                "拦截请求，因为没有中插开屏策略feedScreenShowCfgList == null || feedScreenShowCfgList.isEmpty()"
            )
            // An empty or null policy list blocks the request, unlike the missing configs above,
            // which let it through.
            return true
        }

        // 1.从策略列表里拿第一个中插开屏策略
        val middleScreenCfg = feedScreenShowCfgList[0]

        // 2.拦截请求，判断是否在限制范围内
        if (isNotMatchTime(middleScreenCfg)) {
            return true
        }
        // 3.拦截请求，检查该策略的曝光上限
        val isLimit = checkExposeLimit(middleScreenCfg)
        if (isLimit) {
            ADLog.w(
                "中插开屏",
                "isInterceptMiddleScreen 拦截请求 达到了曝光上限，不再请求"
            )
            return true
        }
        return false
    }

    fun isPlayerFeedPos(posSlotId: String?): Boolean {
        // Exact, case-sensitive match. A null id gives false.
        return "PLAYER_FEED" == posSlotId
    }

    /**
     * 检查该策略的曝光上限
     * @return true 达到了上限，false 没达到上线
     */
    fun checkExposeLimit(middleScreenCfg: MiddleScreenCfg): Boolean {
        val exposeCount = getMiddleScreenShowCount()
        val videoSumCnt = middleScreenCfg.dailyCnt
        ADLog.w(
            "中插开屏",
            "exposeCount =$exposeCount" + " ,videoSumCnt = $videoSumCnt"
        )
        // Blocks once the count reaches the cap. With dailyCnt 3, the request after the third show
        // is blocked. A dailyCnt of 0 blocks every request.
        return if (exposeCount >= videoSumCnt) {
            // 达到了曝光上限，不再请求
            true
        } else false
    }

    /**
     * 判断是否拦截中插开屏
     * @return true 拦截请求 false 不拦截请求
     */
    fun isInterceptMiddleScreen(rule: AdPosRuleData?, loadParam: FlowLoadParam): Boolean {
        // 1.非播放器信息流广告位，直接请求
        val posSlotId = loadParam.requestPos
        // A missing position, rule, strategy or slot config returns false, so the request goes
        // ahead. Only a slot config that is present can block it.
        if (TextUtils.isEmpty(posSlotId)) {
            ADLog.w("中插开屏", "isInterceptMiddleScreen 请求频控配置异常,因为adPos为空")
            return false
        }
        if (!isPlayerFeedPos(posSlotId)) {
            return false
        }

        // 1.没有广告位规则
        if (rule == null) {
            ADLog.w("中插开屏", "isInterceptMiddleScreen rule == null")
            return false
        }

        // 2.不是中插开屏
        if (!SplashAdType.isMiddleScreen(rule.adType)) {
            return false
        }

        // 3.非法请求
        val mCfg = CYAdSDK.getPosStrategy("PLAYER_FEED")
        if (mCfg == null) {
            ADLog.w("中插开屏", "isInterceptMiddleScreen 请求 mCfg == null")
            return false
        }

        // 4.非法请求
        val slotCfg: SlotCfg? = mCfg.normalCfg
        if (slotCfg == null) {
            ADLog.w("中插开屏", "isInterceptMiddleScreen slotCfg == null")
            return false
        }
        return isInterceptSlotCfg(slotCfg)
    }

    /**
     * 判断当日累计播放时长是否不在该策略配置的范围内
     * @return true 不在限制范围内
     */
    fun isNotMatchTime(middleScreenCfg: MiddleScreenCfg?): Boolean {
        // 拦截请求，因为没有中插开屏策略
        if (middleScreenCfg == null) {
            ADLog.w(
                "中插开屏",
                "拦截请求，因为没有中插开屏策略middleScreenCfg == null"
            )
            return true
        }

        // 1.根据当日时长判断
        val reportVideoMinSum: Long = DateUtil.second2Minute(SDKContext.getCYCustomController().todayReadTime)
        // 获取当日累计播放时长的开始时长和结束时长
        val dailyReadMinRange = middleScreenCfg.dailyReadMinRange
        if (dailyReadMinRange == null) {
            ADLog.w(
                "中插开屏",
                "拦截请求，因为dailyReadMinRange == null"
            )
            return true
        }
        // Both bounds are inclusive. With a range of 10 to 30, 10 and 30 minutes pass, while 9 and
        // 31 are blocked. Today's read time is converted from seconds to minutes before the
        // comparison.
        return if (reportVideoMinSum < dailyReadMinRange.start
            || reportVideoMinSum > dailyReadMinRange.end
        ) {
            ADLog.w(
                "中插开屏",
                "isInterceptMiddleScreen 拦截请求 当日累计播放时长 $reportVideoMinSum 小于配置时长: ${dailyReadMinRange.start}或大于配置上限:${dailyReadMinRange.end}"
            )
            // 不在限制范围内
            true
        } else false
    }


}
