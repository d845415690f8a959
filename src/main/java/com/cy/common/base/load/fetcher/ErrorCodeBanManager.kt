package com.cy.common.base.load.fetcher

import com.cy.common.base.bean.ErrorCodeTimePeriod
import com.cy.library.logger.ADLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Bans a code id for a while after its SDK answered with an error code that the schedule lists:
 * the period's seconds, else the schedule's backoff seconds.
 */
object ErrorCodeBanManager {

    private const val TAG = "ErrorCodeBanManager"

    /** Ban end, epoch ms, by position, source and code id. */
    private val banUntil = ConcurrentHashMap<String, Long>()

    private fun key(requestPos: String?, adSource: String?, codeId: String?) = "$requestPos;$adSource;$codeId"

    fun isBanId(
        requestPos: String?,
        adSource: String?,
        codeId: String?,
        backoffSecs: Int,
        banTime: List<ErrorCodeTimePeriod>?,
    ): Boolean {
        val key = key(requestPos, adSource, codeId)
        val until = banUntil[key] ?: return false
        if (System.currentTimeMillis() < until) {
            ADLog.w(TAG, "isBanId $key until $until")
            return true
        }
        banUntil.remove(key)
        return false
    }

    fun tryAddBanId(
        requestPos: String?,
        adSource: String?,
        errorCode: Int,
        msg: String?,
        codeId: String?,
        backoffSecs: Int,
        banTime: List<ErrorCodeTimePeriod>?,
    ) {
        val code = errorCode.toString()
        val period = banTime?.firstOrNull { it.errorCodes?.contains(code) == true } ?: return
        val seconds = if (period.banSeconds > 0) period.banSeconds else backoffSecs
        if (seconds <= 0) return
        val key = key(requestPos, adSource, codeId)
        banUntil[key] = System.currentTimeMillis() + seconds * 1000L
        ADLog.w(TAG, "ban $key for ${seconds}s after error $code $msg")
    }
}
