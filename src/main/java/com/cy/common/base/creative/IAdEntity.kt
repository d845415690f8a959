package com.cy.common.base.creative

import android.os.Bundle
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.bean.FunBoolResult
import com.cy.common.base.creative.cache.ICache
import com.cy.common.base.creative.price.IPrice
import com.cy.common.base.load.fetcher.IFetcherLoadParam
import java.util.concurrent.atomic.AtomicLong

/**
 * An ad that an SDK returned: the request it came from, its price and cache times, and its own
 * state from loading to showing.
 */
interface IAdEntity : IFetcherLoadParam, IPrice, ICache, IAdStatus {

    /** Unique for each ad the process created. */
    val uniqueId: Long

    var adMaterialInfo: AbsAdMaterial?

    /** The position the ad is shown at. */
    var exposePos: String?

    /** When the ad was shown (elapsed realtime), 0 before. */
    var exposeTime: Long

    var extraInfo: Map<String, Any>?

    var combId: String?

    var bidExtraParam: Bundle?

    var reportExtraParam: Bundle?

    var showTypeForReport: Int?

    var clickTypeForReport: Int

    var open_type: Int?

    var click_type: Int?

    var soundMute: Boolean

    /** Classifies the ad by its material. */
    fun bindCategoryInfo()

    /** Whether the ad may no longer be shown, and why. */
    fun isInvalidBySelf(): FunBoolResult = FunBoolResult(false)

    fun onDestroy()

    /** The kind of the ad within its type, as its SDK tells it; 0 where it does not. */
    fun getSubAdType(): Int = 0

    fun setBidExtraParam(key: String, value: String) {
        (bidExtraParam ?: Bundle().also { bidExtraParam = it }).putString(key, value)
    }

    fun setBidExtraParam(key: String, value: Int) {
        (bidExtraParam ?: Bundle().also { bidExtraParam = it }).putInt(key, value)
    }

    /** The ad as a cache log line. */
    fun adLoggerForCache(): String =
        "[pos:$requestPos, source:$adSource, codeId:$codeId, price:$price, cacheMins:$cacheMins, expiration:$expirationTimestamp, uid:$uniqueId]"

    companion object {

        private val uniqueIds = AtomicLong()

        @JvmStatic
        fun nextUniqueId(): Long = uniqueIds.incrementAndGet()

        /** The ad as a log line. */
        @JvmStatic
        fun adLogger(ad: IAdEntity?): String = ad?.let {
            "${it.javaClass.simpleName}(uid:${it.uniqueId}, pos:${it.requestPos}, exposePos:${it.exposePos}, " +
                    "source:${it.adSource}, codeId:${it.codeId}, sid:${it.scheduleId}, price:${it.price}, " +
                    "bidding:${it.isBidding}, type:${it.adSecondType.key})"
        } ?: "null"
    }
}
