/*
 * Turns slot tracking calls into SlotTrackReportParam events and posts each one to URL.slotTrack.
 * The report methods build the event through adEvent when an ad is at hand, through failEvent for
 * failures, or directly for slot-only events. post then queues the network call on ReporterQueue,
 * so the caller does not wait on it. Outcomes are only logged: nothing is retried or handed back,
 * and extraParam is never read.
 */
package com.cy.common.base.reporter.slottrack

import android.os.Bundle
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.reporter.IReporter
import com.cy.common.base.util.URL
import com.cy.common.event.ReporterQueue
import com.cy.library.logger.ADLog
import com.cy.library.net.CYNet
import com.cy.library.net.NetListener
import com.cy.library.persistence.JsonUtil
import com.google.gson.reflect.TypeToken
import java.util.UUID

/**
 * The slot tracking reporter: each event is one SlotTrackReportParam, posted as JSON.
 */
internal object SlotTrackReporter : IReporter {

    private const val TAG = "SlotTrackReporter"
    /**
     * Gson target type for turning an event's JSON back into a Map<String, Any>, which post sends
     * as the request body.
     */
    private val mapType = object : TypeToken<Map<String, Any>>() {}.type

    /**
     * Replaces the interface's empty-string default with a fresh random UUID on each call.
     */
    override fun createTraceId(): String = UUID.randomUUID().toString()

    /**
     * These three ad events carry no trace id and take both timestamps from the clock at the time
     * of the call, through adEvent's defaults.
     */
    override fun reportAdSlotShow(ad: IAdEntity) = post(adEvent("slot_show", ad))

    override fun reportImp(ad: IAdEntity) = post(adEvent("ad_show", ad))

    override fun reportClick(ad: IAdEntity) = post(adEvent("ad_click", ad))

    /**
     * A slot request is reported before any ad exists, so only the slot codes, the trace id and
     * the two times are set.
     */
    override fun reportSlotRequestAd(traceId: String, slotCode: String, vslotCode: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) =
        post(SlotTrackReportParam(eventName = "slot_request", slotCode = slotCode, vslotCode = vslotCode, traceId = traceId, clientTs = clientTime, systemTs = sysTime))

    override fun reportSlotAdFetched(traceId: String, ad: IAdEntity, clientTime: Long, sysTime: Long, fetchDelay: Long?, extraParam: Bundle?) =
        post(adEvent("slot_fetched", ad, traceId, clientTime, sysTime, fetchDelay = fetchDelay))

    override fun reportSlotAdRendered(traceId: String, ad: IAdEntity, clientTime: Long, sysTime: Long, extraParam: Bundle?) =
        post(adEvent("slot_rendered", ad, traceId, clientTime, sysTime))

    /**
     * Like the request event, readiness names the slot and carries no ad fields; vslotCode may be
     * null here.
     */
    override fun reportSlotAdReady(traceId: String, slotCode: String, vslotCode: String?, clientTime: Long, sysTime: Long, extraParam: Bundle?) =
        post(SlotTrackReportParam(eventName = "slot_ready", slotCode = slotCode, vslotCode = vslotCode, traceId = traceId, clientTs = clientTime, systemTs = sysTime))

    /**
     * The same delay parameter lands in readyToExposeDelay for a show and in exposeToClickDelay
     * for a click, so its meaning depends on the event.
     */
    override fun reportSlotAdShow(traceId: String, ad: IAdEntity, delay: Long, clientTime: Long, sysTime: Long, extraParam: Bundle?) =
        post(adEvent("slot_ad_show", ad, traceId, clientTime, sysTime, readyToExposeDelay = delay))

    override fun reportSlotAdClick(traceId: String, ad: IAdEntity, delay: Long, clientTime: Long, sysTime: Long, extraParam: Bundle?) =
        post(adEvent("slot_ad_click", ad, traceId, clientTime, sysTime, exposeToClickDelay = delay))

    /**
     * Temporary and final failures differ only by event name; with a null ad, sid, codeId and
     * source go out as null.
     */
    override fun reportSlotAdTempFail(traceId: String, ad: IAdEntity?, slotCode: String?, vslotCode: String?, delay: Long, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) =
        post(failEvent("slot_temp_fail", traceId, ad, slotCode, vslotCode, bizErrorCode, bizErrorMsg, clientTime, sysTime))

    override fun reportSlotAdFail(traceId: String, ad: IAdEntity?, slotCode: String?, vslotCode: String?, delay: Long, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) =
        post(failEvent("slot_fail", traceId, ad, slotCode, vslotCode, bizErrorCode, bizErrorMsg, clientTime, sysTime))

    /**
     * A play error has no slot codes of its own, so the ad's requestPos and exposePos stand in for
     * them, both null when the ad is null.
     */
    override fun reportSlotAdPlayError(traceId: String, ad: IAdEntity?, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) =
        post(failEvent("slot_play_error", traceId, ad, ad?.requestPos, ad?.exposePos, bizErrorCode, bizErrorMsg, clientTime, sysTime))

    /**
     * Maps an ad onto an event: requestPos becomes slotCode and exposePos becomes vslotCode, while
     * scheduleId and price are converted with toLong. The two time defaults are separate clock
     * reads, so they can differ by a millisecond.
     */
    private fun adEvent(
        eventName: String,
        ad: IAdEntity,
        traceId: String? = null,
        clientTime: Long = System.currentTimeMillis(),
        sysTime: Long = System.currentTimeMillis(),
        fetchDelay: Long? = null,
        readyToExposeDelay: Long? = null,
        exposeToClickDelay: Long? = null,
    ) = SlotTrackReportParam(
        eventName = eventName,
        slotCode = ad.requestPos,
        vslotCode = ad.exposePos,
        sid = ad.scheduleId.toLong(),
        codeId = ad.codeId,
        source = ad.adSource,
        price = ad.price.toLong(),
        traceId = traceId,
        clientTs = clientTime,
        systemTs = sysTime,
        cyClickType = ad.clickTypeForReport,
        fetchDelay = fetchDelay,
        readyToExposeDelay = readyToExposeDelay,
        exposeToClickDelay = exposeToClickDelay,
        cacheType = ad.cache,
        renderType = ad.adRenderType,
    )

    /**
     * The ad may be null, so every ad-derived field uses a safe call; price, click type, cache and
     * render type are left at the defaults of SlotTrackReportParam.
     */
    private fun failEvent(
        eventName: String, traceId: String, ad: IAdEntity?, slotCode: String?, vslotCode: String?,
        bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long,
    ) = SlotTrackReportParam(
        eventName = eventName,
        slotCode = slotCode,
        vslotCode = vslotCode,
        sid = ad?.scheduleId?.toLong(),
        codeId = ad?.codeId,
        source = ad?.adSource,
        traceId = traceId,
        clientTs = clientTime,
        systemTs = sysTime,
        bizErrCode = bizErrorCode,
        bizErrInfo = bizErrorMsg,
    )

    /**
     * Runs on ReporterQueue: the event is serialized with JsonUtil and parsed back through
     * mapType, so the body is a map keyed by the event's JSON field names.
     */
    private fun post(event: SlotTrackReportParam) {
        ReporterQueue.post {
            val body: Map<String, Any> = JsonUtil.gson.fromJson(JsonUtil.toJSONString(event), mapType)
            CYNet.post(URL.slotTrack, null, null, null, body, object : NetListener<String> {
                // Only the event name is logged; the response text is ignored.
                override fun onSuccess(result: String, origin: String?) {
                    ADLog.i(TAG, "${event.eventName} onSuccess")
                }

                // A failed post is logged with its code and message, and the event is then
                // dropped.
                override fun onFail(code: Int, msg: String?) {
                    ADLog.e(TAG, "${event.eventName} onFail, code:$code, msg:$msg")
                }
            })
        }
    }
}
