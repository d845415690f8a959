package com.cy.business.ad_core.mixed.manager

import android.text.TextUtils

import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.bean.AdReqFreqCfgList
import com.cy.common.base.bean.ReqFreqTime
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.mixed.IMixedFreqLimitManager
import com.cy.common.base.util.DateUtils
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil

/**
 * 混合请求频控
 */
@Implementation
class MixedFreqLimitManager : IMixedFreqLimitManager {
    val TAG = "MixedFreqLimitManager"

    // 支持的类型
    val mSupportAdMainTypes = setOf(
        AdMainType.Feed_SelfRender,
        AdMainType.Feed_Template,
        AdMainType.RewardVideo,
        AdMainType.Interstitial
    )

    // 信息流类型（用于时间频控）
    val mFeedAdMainTypes = setOf(
        AdMainType.Feed_SelfRender,
        AdMainType.Feed_Template
    )

    // 激励视频类型（用于间隔频控）
    val mRewardVideoAdMainTypes = setOf(AdMainType.RewardVideo)

    // 上一次记录的请求流程ID
    var mLastFlowUniqueId = ""

    // 已请求的平台
    var mRequestSupplierTypeList: MutableList<String> = mutableListOf()

    /**
     * 增加一次曝光次数
     */
    override fun addExposeCount(adSource: String?, adMainType: AdMainType?, exposePos: String?) {
        // A null adMainType is not in the set, so it is rejected here before the value check.
        if (!mSupportAdMainTypes.contains(adMainType)) {
            ADLog.w(TAG, "addExposeCount异常, adMainType不对，adMainType:$adMainType")
            return
        }
        val typeValue = adMainType?.value
        if (adSource.isNullOrBlank() || exposePos.isNullOrBlank() || typeValue.isNullOrBlank()) {
            ADLog.w(
                TAG,
                "addExposeCount曝光了,增加曝光次数异常,因为adSource:${adSource}, exposePos:${exposePos}, mainType:${typeValue}"
            )
            return
        }
        var exposeCount = getExposeCount(adSource, exposePos, typeValue) + 1
        ADLog.w(
            TAG,
            "addExposeCount曝光了,增加曝光次数，增加后为:${exposeCount}${buildSourcePosTypeInfo(adSource, exposePos, typeValue)}"
        )
        // The key is built from the source and the type only, so the count is shared by every
        // exposePos with that source and type.
        MixedFreqSP.setInt("mixed_ad_expose_count:${buildCacheKey(adSource, typeValue)}", exposeCount)
    }

    /**
     * 获取某个广告位某个平台的曝光次数
     */
    fun getExposeCount(platform: String?, adPos: String?, mainType: String?): Int {
        val key = "mixed_ad_expose_count:${buildCacheKey(platform, mainType)}"
        val exposeCount = MixedFreqSP.getInt(key, 0)
        ADLog.w(TAG, "getExposeCount获取曝光次数为:${exposeCount}${buildSourcePosTypeInfo(platform, adPos, mainType)}")
        return exposeCount
    }

    /**
     * 获取某个平台请求的次数（用于间隔频控）
     */
    fun getRequestIntervalCount(platform: String?, adPos: String?, mainType: String?): Int {
        // A blank platform is not rejected here. It still builds a key, which then reads as count
        // 0 unless something was stored under it.
        if (TextUtils.isEmpty(mainType)) {
            ADLog.w(TAG, "getReqCnt获取请求次数异常,因为adPos为空")
            return 0
        }
        // This key, like the exposure and time keys, leaves out adPos, so all positions share one
        // counter per source and type.
        val key = "mixed_ad_request_interval_count_by_request_id:${buildCacheKey(platform, mainType)}"
        val requestCount = MixedFreqSP.getInt(key, 0)
        ADLog.w(TAG, "getReqCnt已请求次数为:${requestCount}${buildSourcePosTypeInfo(platform, adPos, mainType)}")
        return requestCount
    }

    /**
     * 获取请求时间（用于时间频控）
     */
    fun getRequestTime(platform: String?, adPos: String?, mainType: String?): Long {
        val key = "mixed_ad_request_time_by_request_id:${buildCacheKey(platform, mainType)}"
        val lastRequestTime = MixedFreqSP.getLong(key, 0L)
        ADLog.w(
            TAG,
            "getReqTime获取请求时间:${DateUtils.getDateString(lastRequestTime)}${buildSourcePosTypeInfo(platform, adPos, mainType)}"
        )
        return lastRequestTime
    }

    /**
     * 判断是否是同一次请求流程
     */
    fun isSameRequestFlow(loadParam: FlowLoadParam, adSource: String): Boolean {
        val flowUniqueId = loadParam.flowUniqueId
        // This is true only while the flow ID matches and this source was the one recorded. The
        // list holds a single source, because setReqIntervalCnt clears it before adding. A second
        // source in the same flow therefore starts a new record.
        return mLastFlowUniqueId == flowUniqueId && mRequestSupplierTypeList.contains(adSource)
    }

    /**
     * 曝光频控校验是否已经达到频控
     */
    fun isExposeLimitReached(mainType: String, adPos: String, adSource: String, posStrategy: AdPosCfg?): Boolean {
        val exposeCount = getExposeCount(adSource, adPos, mainType)
        // One timestamp is used for all entries, so every window is tested against the same
        // moment.
        val curTime = System.currentTimeMillis()

        // A missing strategy, a missing normalCfg, a null list or an empty list each mean "not
        // limited" rather than blocked.
        if (posStrategy == null) {
            ADLog.w(TAG, "checkExposeLimit 曝光频控mCfg == null,adPos=$adPos")
            return false
        }
        val slotCfg = posStrategy.normalCfg ?: run {
            ADLog.w(TAG, "checkExposeLimit slotCfg == null,adPos=$adPos")
            return false
        }
        val exposureCntCfgList = slotCfg.adShowFreqCfgList ?: run {
            ADLog.w(TAG, "checkExposeLimit 曝光频控配置为空")
            return false
        }
        if (exposureCntCfgList.isEmpty()) {
            ADLog.w(TAG, "checkExposeLimit 曝光频控配置里没有配置项")
            return false
        }

        // Every entry for this source whose window holds the current time is checked. The first
        // one whose limit is already reached blocks the request, so the smallest active limit
        // wins.
        for (exposureCntCfg in exposureCntCfgList) {
            if (adSource.equals(exposureCntCfg.platform, true) &&
                isTimeInRange(exposureCntCfg.startMsTs, curTime, exposureCntCfg.endMsTs)) {
                ADLog.w(
                    TAG,
                    "checkExposeLimit 该位置该广告源曝光上限为${exposureCntCfg.showLimitCnt}${buildSourcePosInfo(adSource, adPos)}"
                )
                if (exposeCount >= exposureCntCfg.showLimitCnt) {
                    ADLog.w(
                        TAG,
                        "checkExposeLimit【曝光频控】>>>>>>该位置该广告源曝光达到频控上限${buildSourcePosInfo(adSource, adPos)}"
                    )
                    return true
                }
            }
        }
        return false
    }

    /**
     * 校验是否在任一时间区间内
     */
    fun isInAnyTimeRange(curTime: Long, timeRangeList: List<ReqFreqTime>?): Boolean {
        timeRangeList ?: return false
        return timeRangeList.any { isTimeInRange(it.startMsTs, curTime, it.endMsTs) }
    }

    /**
     * 校验请求是否在时间范围内
     */
    fun isTimeInRange(startTime: Long, curTime: Long, endTime: Long): Boolean {
        // The window excludes its start and includes nothing at or past its end: with start 1000
        // and end 2000, times 1000 and 2000 are out, while 1001 and 1999 are in.
        val isInRange = startTime + 1 <= curTime && curTime < endTime
        if (isInRange) {
            ADLog.w(
                TAG,
                "isTimeInRange->判断频控，在时间范围内,起始时间:${DateUtils.getDateString(startTime)},当前时间:${DateUtils.getDateString(curTime)},结束时间:${DateUtils.getDateString(endTime)}"
            )
            return true
        }
        ADLog.w(
            TAG,
            "isTimeInRange->判断频控，不不不不在时间范围内,起始时间:${DateUtils.getDateString(startTime)},当前时间:${DateUtils.getDateString(curTime)},结束时间:${DateUtils.getDateString(endTime)}"
        )
        return false
    }

    /**
     * 根据广告类型获取对应的策略配置
     */
    fun getPosStrategy(mainType: AdMainType?): AdPosCfg? {
        // Interstitial is a supported type but maps to no strategy here. Callers that need a
        // strategy therefore never limit interstitial ads.
        return when {
            mRewardVideoAdMainTypes.contains(mainType) -> CYAdSDK.getPosStrategy("VIDEO_FRE_LIMIT")
            mFeedAdMainTypes.contains(mainType) -> CYAdSDK.getPosStrategy("FEED_FRE_LIMIT")
            else -> null
        }
    }

    /**
     * 校验曝光频控
     */
    override fun <T : IAdEntity> filterByExposeFreq(typeList: List<T>, adPos: String?) {
        if (adPos.isNullOrBlank()) {
            ADLog.w(TAG, "filterByExposeFreq曝光频控异常adPos == null")
            return
        }
        ADLog.w(TAG, "filterByExposeFreq曝光频控adPos=$adPos")

        CYUtil.removeIfAndLog(
            typeList,
            {
                // Any missing config level makes the predicate false, so the ad stays in typeList.
                val mCfg = getPosStrategy(it.adMainType) ?: run {
                    ADLog.w(TAG, "filterByExposeFreq曝光频控mCfg == null,adPos=$adPos")
                    return@removeIfAndLog false
                }
                val slotCfg = mCfg.normalCfg ?: run {
                    ADLog.w(TAG, "filterByExposeFreq  slotCfg == null,adPos=$adPos")
                    return@removeIfAndLog false
                }
                val exposureCntCfgList = slotCfg.adShowFreqCfgList ?: run {
                    ADLog.w(TAG, "filterByExposeFreq曝光频控配置为空")
                    return@removeIfAndLog false
                }
                if (exposureCntCfgList.isEmpty()) {
                    ADLog.w(TAG, "filterByExposeFreq曝光频控配置里没有配置项")
                    return@removeIfAndLog false
                }
                val curTime = System.currentTimeMillis()
                // For each ad, the exposure count is read only after its source and time window
                // match a config entry.
                if (mSupportAdMainTypes.contains(it.adMainType)) {
                    for (cfg in exposureCntCfgList) {
                        if (it.adSource.equals(cfg.platform, true) &&
                            isTimeInRange(cfg.startMsTs, curTime, cfg.endMsTs) &&
                            getExposeCount(it.adSource, adPos, it.adMainType.value) >= cfg.showLimitCnt) {
                            return@removeIfAndLog true
                        }
                    }
                }
                false
            },
            { ad ->
                ADLog.w(
                    TAG,
                    "filterByExposeFreq【曝光频控】>>>>>>曝光超过频控上限，过滤该广告:${buildSourcePosTypeInfo(ad.adSource, adPos, ad.adMainType.value)}"
                )
            }
        )
        ADLog.w(TAG, "filterByExposeFreq【曝光频控】>>>>>>曝光频控后剩下的广告有:$typeList")
    }

    /**
     * 校验是否拦截广告源的请求
     *
     * @param requestCnt 请求次数
     * @param freqCfg 频控配置
     * @param adSource 广告源
     * @param adPos 广告位
     * @return true为拦截请求，false为不拦截
     */
    fun isInterceptByIntervalFreq(
        requestCnt: Int,
        freqCfg: AdReqFreqCfgList,
        adSource: String?,
        adPos: String?,
        mainType: AdMainType?
    ): Boolean {
        // Interval limiting applies only to reward video. Time limiting in isInterceptByTimeFreq
        // applies only to feed types, so at most one of the two can block a given type.
        if (!mRewardVideoAdMainTypes.contains(mainType)) return false  // 仅支持激励视频
        // The first request (count 1) and every request after it that lands on a cycle start is
        // let through. With reqIntervalCnt 2, upper is 3, so counts 1, 4 and 7 pass while counts
        // 2, 3, 5 and 6 are blocked. A reqIntervalCnt below 1 never blocks.
        if (requestCnt > 1 && freqCfg.reqIntervalCnt >= 1) {
            val upper = freqCfg.reqIntervalCnt + 1
            if ((requestCnt - 1) % upper == 0) {
                ADLog.w(
                    TAG,
                    "isInterceptByIntervalFreq 不不不满足请求频控间隔拦截条件:${buildSourcePosInfo(adSource, adPos)},该位置配置间隔为${freqCfg.reqIntervalCnt}个,当前次数为：${requestCnt}"
                )
                return false
            }
            ADLog.w(
                TAG,
                "isInterceptByIntervalFreq 满足请求频控间隔拦截条件:不发起请求${buildSourcePosInfo(adSource, adPos)},该位置配置间隔为${freqCfg.reqIntervalCnt}个,当前次数为：${requestCnt}"
            )
            return true
        }
        return false
    }

    /**
     * 校验是否拦截广告源的请求
     * @param reqFreqCfg 频控配置
     * @param adSource 广告源
     * @param adPos 广告位
     * @return true为拦截请求，false为不拦截
     */
    fun isInterceptByTimeFreq(
        reqFreqCfg: AdReqFreqCfgList,
        adSource: String?,
        adPos: String?,
        mainType: String?,
        adMainType: AdMainType?
    ): Boolean {
        // A lastTime of 0 means no request time was stored, and such requests are never blocked.
        // With reqIntervalSec 30, a request 20 s after the stored time is blocked and one 30 s
        // after passes.
        if (!mFeedAdMainTypes.contains(adMainType)) return false  // 仅支持信息流

        // 当前时间
        val curTime = System.currentTimeMillis()
        // 上一次的时间
        val lastTime = getRequestTime(adSource, adPos, mainType)
        // 时间间隔
        val intervalTime = curTime - lastTime
        // 间隔时间
        if (0L < lastTime && intervalTime < reqFreqCfg.reqIntervalSec * 1000) {
            ADLog.w(
                TAG,
                "isInterceptByTimeFreq 满足请求频控拦截条件在间隔时间内:${buildSourcePosInfo(adSource, adPos)},该位置配置间隔为${reqFreqCfg.reqIntervalSec}秒,当前间隔为：${intervalTime / 1000}"
            )
            return true
        } else {
            ADLog.w(
                TAG,
                "isInterceptByTimeFreq 不不不满足请求频控拦截条件不在间隔时间内:${buildSourcePosInfo(adSource, adPos)},该位置配置间隔为${reqFreqCfg.reqIntervalSec}秒,当前间隔为：${intervalTime / 1000}"
            )
            return false
        }
    }

    override fun isInterceptByFreq(adSource: String?, adMainType: AdMainType?, loadParam: FlowLoadParam): Boolean {
        if (adMainType !in mSupportAdMainTypes) {
            ADLog.w(TAG, "isInterceptByFreq请求频控配置异常, adMainType不对，adMainType:$adMainType")
            return false
        }
        val adPos = loadParam.enterPos
        val mainTypeValue = adMainType?.value

        if (TextUtils.isEmpty(adPos)) {
            ADLog.w(TAG, "isInterceptByFreq请求频控配置异常,因为adPos为空")
            return false
        }
        if (mainTypeValue.isNullOrBlank()) {
            ADLog.w(TAG, "isInterceptByFreq请求频控配置异常,因为mainType为空")
            return false
        }
        // The video player position is neither checked here nor counted in setReqIntervalCnt, so
        // its requests never move the interval cycle.
        if ("VIDEO_PLAYER" == loadParam.enterPos) return false // 视频播放位不做频控

        if (adSource.isNullOrEmpty()) {
            ADLog.w(TAG, "isInterceptByFreq  adSource为空")
            return false
        }

        val mCfg = getPosStrategy(adMainType) ?: run {
            ADLog.w(TAG, "isInterceptByFreq请求频控mCfg == null,adPos=$adPos")
            return false
        }

        // The exposure cap is checked before the request config is read. It can block a request
        // even when no request-frequency entries are set.
        if (isExposeLimitReached(mainTypeValue, adPos!!, adSource, mCfg)) {
            ADLog.w(
                TAG,
                "isInterceptByFreq 达到了曝光上限，不再请求:${buildSourcePosTypeInfo(adSource, adPos, mainTypeValue)}"
            )
            return true
        }

        val slotCfg = mCfg.normalCfg ?: run {
            ADLog.w(TAG, "isInterceptByFreq  slotCfg == null")
            return false
        }
        val reqFreqCfgList = slotCfg.adReqFreqCfgList ?: run {
            ADLog.w(TAG, "isInterceptByFreq 请求频控配置为空")
            return false
        }
        if (reqFreqCfgList.isEmpty()) {
            ADLog.w(TAG, "isInterceptByFreq请求频控配置里没有配置项")
            return false
        }

        val curTime = System.currentTimeMillis()
        // Inside the flow that already recorded this source, the stored count already includes
        // this request. Otherwise 1 is added to get the count this request will have once
        // setReqIntervalCnt records it.
        var requestCount = getRequestIntervalCount(adSource, adPos, mainTypeValue).let { count ->
            if (isSameRequestFlow(loadParam, adSource)) count else count + 1
        }

        // Entries are checked in order, and the first one that blocks ends the loop. An entry only
        // applies when its platform matches the source ignoring case and one of its time ranges
        // holds the current time.
        for (freqCfg in reqFreqCfgList) {
            // 先判断是否在时间区间，且是否是对应广告源
            if (adSource.equals(freqCfg.platform, true) &&
                isInAnyTimeRange(curTime, freqCfg.timeRangeMsTs)) {

                if (isInterceptByIntervalFreq(requestCount, freqCfg, adSource, adPos, adMainType)) {
                    ADLog.w(
                        TAG,
                        "此次被拦截，但是尝试记录一次次数,具体以下面日志为准${buildSourcePosTypeInfo(adSource, adPos, mainTypeValue)}"
                    )
                    // A blocked request is still counted. If it were not, the count would stay on
                    // a blocked value and every later request from this source would be blocked
                    // too.
                    setReqIntervalCnt(adSource, adMainType, loadParam)
                    return true
                }
                if (isInterceptByTimeFreq(freqCfg, adSource, adPos, mainTypeValue, adMainType)) {
                    return true
                }
            }
        }
        return false
    }

    fun buildSourcePosInfo(adSource: String?, adPos: String?): String {
        return ",广告源:$adSource,广告位:$adPos"
    }

    fun buildSourcePosTypeInfo(adSource: String?, adPos: String?, adType: String?): String {
        return ",广告源:$adSource,广告位:$adPos,广告类型:$adType"
    }

    fun buildCacheKey(
        supplierType: String?,
        mainType: String?
    ): String {
        return "${supplierType}__${mainType}"
    }

    /**
     * 设置真正请求间隔
     *
     * @param adSource 广告源
     * @param adMainType 广告类型
     * @param loadParam 加载参数
     */
    override fun setReqIntervalCnt(adSource: String?, adMainType: AdMainType?, loadParam: FlowLoadParam) {
        if (adMainType !in mSupportAdMainTypes) {
            ADLog.w(TAG, "setReqIntervalCnt设置请求间隔异常, adMainType不对，adMainType:$adMainType")
            return
        }
        val adPos = loadParam.enterPos
        val mainType = adMainType?.value

        if (adSource.isNullOrBlank()) {
            ADLog.w(TAG, "setReqIntervalCnt设置请求间隔异常,因为adSource为空")
            return
        }
        if (adPos.isNullOrBlank()) {
            ADLog.w(TAG, "setReqIntervalCnt设置请求间隔异常,因为adPos为空")
            return
        }
        if (mainType.isNullOrBlank()) {
            ADLog.w(TAG, "setReqIntervalCnt设置请求间隔异常,因为adMainType为空")
            return
        }
        // This skip mirrors the one in isInterceptByFreq. Counting here without checking there
        // would shift the interval cycle for other positions with the same source and type.
        if ("VIDEO_PLAYER" == loadParam.enterPos) return // 视频播放位不做频控

        val flowUniqueId = loadParam.flowUniqueId
        if (isSameRequestFlow(loadParam, adSource)) {
            ADLog.w(TAG, "setReqIntervalCnt同一次requestId激励视频请求，拦截次数记录:$adSource")
            return
        }

        // The flow ID and source list are replaced before the count is raised. This ensures that a
        // repeat call in the same flow with the same source returns early and is counted only
        // once.
        mLastFlowUniqueId = flowUniqueId
        mRequestSupplierTypeList.clear()
        mRequestSupplierTypeList.add(adSource)
        var reqCount = getRequestIntervalCount(adSource, adPos, mainType) + 1
        ADLog.w(TAG, "setReqIntervalCnt记录请求次数:${reqCount}${buildSourcePosTypeInfo(adSource, adPos, mainType)}")
        MixedFreqSP.setInt("mixed_ad_request_interval_count_by_request_id:${buildCacheKey(adSource, mainType)}", reqCount)
    }

    /**
     * 设置请求时间
     *
     * @param loadParam 加载参数
     */
    override fun setReqTime(loadParam: FetcherLoadParam) {
        if (loadParam.adMainType !in mSupportAdMainTypes) {
            ADLog.w(TAG, "setReqTime设置请求时间异常, adMainType不对，adMainType:${loadParam.adMainType}")
            return
        }
        val adSource = loadParam.adSource
        val adPos = loadParam.enterPos
        val mainType = loadParam.adMainType.value
        if (adSource.isNullOrBlank()) {
            ADLog.w(TAG, "setReqTime设置请求时间异常, 参数不对,因为adSource为空")
            return
        }
        if (adPos.isNullOrBlank()) {
            ADLog.w(TAG, "setReqTime设置请求时间异常, 参数不对,因为adPos为空")
            return
        }
        if (mainType.isNullOrBlank()) {
            ADLog.w(TAG, "setReqTime设置请求时间异常, 参数不对,因为adMainType为空")
            return
        }
        val curTime = System.currentTimeMillis()
        ADLog.w(
            TAG,
            "setReqTime发生了请求,设置请求时间:${DateUtils.getDateString(curTime)}${buildSourcePosTypeInfo(adSource, adPos, mainType)}"
        )
        // The stored time is read again from the clock, so it can be a few milliseconds later than
        // the logged curTime.
        MixedFreqSP.setLong("mixed_ad_request_time_by_request_id:${buildCacheKey(adSource, mainType)}", System.currentTimeMillis())
    }
}
