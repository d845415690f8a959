package com.cy.common.base.manager

import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.FlowLoadParam
import java.util.concurrent.ConcurrentHashMap

/**
 * Request and expose counts of each ad source at each position: the last request time, the
 * requests in the current flow and today's exposes.
 */
object FreqManager {

    private val reqTimes = ConcurrentHashMap<String, Long>()
    private val reqIntervalCounts = ConcurrentHashMap<String, Int>()
    private val lastFlowIds = ConcurrentHashMap<String, String>()
    private val exposeCounts = ConcurrentHashMap<String, Int>()

    private fun key(adSource: String?, pos: String?) = "$adSource;$pos"

    fun setReqTime(adSource: String?, requestPos: String?) {
        reqTimes[key(adSource, requestPos)] = System.currentTimeMillis()
    }

    /**
     * Counts one request of the source at the flow's position; a request of the same flow counts once.
     */
    fun setReqIntervalCnt(adSource: String?, flowLoadParam: FlowLoadParam) {
        val key = key(adSource, flowLoadParam.requestPos)
        if (lastFlowIds.put(key, flowLoadParam.flowUniqueId) != flowLoadParam.flowUniqueId) {
            reqIntervalCounts.merge(key, 1, Int::plus)
        }
    }

    fun addExposeCount(adSource: String?, pos: String?) {
        exposeCounts.merge(key(adSource, pos), 1, Int::plus)
    }

    /**
     * The ads whose source is still under the expose limit of the expose position (or, without
     * one, of the pool position): its adShowFreqCfgList entry for the source whose window holds
     * now. A source with no such entry is not limited.
     */
    fun <T : IAdEntity> filterByExposeFreq(ads: List<T>, adPos: String?, exposePos: String?): List<T> {
        val pos = exposePos ?: adPos
        val limits = CYAdSDK.getPosStrategy(pos)?.normalCfg?.adShowFreqCfgList
        if (limits.isNullOrEmpty()) return ads
        val now = System.currentTimeMillis()
        return ads.filter { ad ->
            // A reward video shown anywhere but the player is counted under VIDEO_CACHE (BaseRewardEntity.exposeEvent).
            val countPos = if (ad is BaseRewardVideoEntity<*> && "VIDEO_PLAYER" != exposePos) "VIDEO_CACHE" else pos
            val exposed = exposeCounts[key(ad.adSource, countPos)] ?: 0
            limits.none {
                ad.adSource.equals(it.platform, true) && now >= it.startMsTs && now < it.endMsTs && exposed >= it.showLimitCnt
            }
        }
    }
}
