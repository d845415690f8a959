package com.cy.common.base.bean

/**
 * One schedule of a position: the code id and source to load, its types, price and bidding, and the time
 * window in epoch milliseconds when it applies (0 leaves that end open). (server config, parsed by
 * Gson)
 */
class AdPosRuleData {
    var id: Int = 0
    var pid: String? = null
    var source: String? = null
    var thirdAdnId: String? = null
    var codeMergeType: String? = null
    var codeApiType: String? = null
    var adType: String? = null
    var mixAdType: String? = null
    var bidding: String? = null
    /** The configured price in cents. */
    var price: Double = 0.0
    var priority: Int = 0
    var pos: String? = null
    var startTime: Long = 0
    var endTime: Long = 0

    fun isTimeValid(): Boolean {
        val now = System.currentTimeMillis()
        return (startTime <= 0 || now >= startTime) && (endTime <= 0 || now < endTime)
    }

    override fun toString(): String =
        "AdPosRuleData(id=$id, pid=$pid, source=$source, adType=$adType, mixAdType=$mixAdType, priority=$priority, pos=$pos)"
}
