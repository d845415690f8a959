package com.cy.common.base.manager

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

}
