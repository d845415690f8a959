package com.cy.common.mixed

import android.os.Bundle
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.AdEntityCoreInfo
import com.cy.common.base.creative.AdExposeInfoManager
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.event.BidEvent
import com.cy.common.base.event.RequestEvent
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.event.ReporterQueue
import com.cy.common.mixed.bean.PostBodyEvent
import com.cy.library.logger.ADLog
import com.cy.library.net.CYNet
import com.cy.library.net.NetListener
import com.cy.library.net.toMap
import com.cy.common.base.reporter.IReporter
import com.cy.library.persistence.JsonUtil
import com.google.gson.Gson

/**
 * Builds the report events for one flow, slot, ad or reward step and hands them to postReport.
 * Every PostBodyEvent here is built with positional arguments, so each value's slot in the
 * constructor sets which field it fills. Inserting or dropping one argument shifts every later
 * field, and the event still compiles.
 */
internal class FUrlReporter {
    companion object : IReporter {
        /**
         * Returns without reporting when the load param is null. enterPos is passed to postReport
         * only as a log label.
         */
        override fun reportAdFlowResp(flowLoadParam: FlowLoadParam?) {
            if (flowLoadParam == null) {
                ADLog.i(TAG, "reportAdFlowResp flowLoadParam == null")
                return
            }
            val reportEvent = PostBodyEvent(
                "ad_flow_resp",
                System.currentTimeMillis(),
                null,
                flowLoadParam.flowUniqueId,
                null,
                null,
                flowLoadParam.enterPos,
                flowLoadParam.requestPos,
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdFlowResp", flowLoadParam.enterPos, reportEvents)
        }

        /**
         * When err is null, the code and message fields are sent as null rather than as a default
         * error.
         */
        override fun reportAdFlowReqFail(flowLoadParam: FlowLoadParam?, err: CYError?) {
            if (flowLoadParam == null) {
                ADLog.i(TAG, "reportAdFlowReqFail flowLoadParam == null")
                return
            }
            val reportEvent = PostBodyEvent(
                "ad_flow_req_fail",
                System.currentTimeMillis(),
                null,
                flowLoadParam.flowUniqueId,
                null,
                null,
                flowLoadParam.enterPos,
                flowLoadParam.requestPos,
                null,
                null,
                null,
                err?.code,
                err?.message,
            )

            val reportEvents = listOf(reportEvent)
            postReport("reportAdFlowReqFail", flowLoadParam.enterPos, reportEvents)
        }

        fun reportAdFlowReq(flowLoadParam: FlowLoadParam?) {
            if (flowLoadParam == null) {
                ADLog.i(TAG, "reportAdFlowReq flowLoadParam == null")
                return
            }
            val reportEvent = PostBodyEvent(
                "ad_flow_req",
                System.currentTimeMillis(),
                null,
                flowLoadParam.flowUniqueId,
                null,
                null,
                flowLoadParam.enterPos,
                flowLoadParam.requestPos,
            )

            val reportEvents = listOf(reportEvent)
            postReport("reportAdFlowReq", flowLoadParam.enterPos, reportEvents)
        }

        fun reportAdSlotReq(flowLoadParam: FlowLoadParam?) {
            if (flowLoadParam == null) {
                ADLog.w(TAG, "reportAdSlotReq flowLoadParam == null")
                return
            }
            // Loads of mode LoadToCache produce no slot events. The flow-level reports above have
            // no such check, so they are sent for every load mode.
            if (flowLoadParam.loadMode == LoadMode.LoadToCache) {
                ADLog.w(TAG, "reportAdSlotReq LoadMode.LoadToCache flowLoadParam:$flowLoadParam")
                return
            }
            val reportEvent = PostBodyEvent(
                "slot_req",
                System.currentTimeMillis(),
                null,
                flowLoadParam.flowUniqueId,
                null,
                null,
                flowLoadParam.enterPos,
                flowLoadParam.requestPos,
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdSlotReq", flowLoadParam.enterPos, reportEvents)
        }

        fun reportAdSlotResp(flowLoadParam: FlowLoadParam?) {
            if (flowLoadParam == null) {
                ADLog.w(TAG, "reportAdSlotResp flowLoadParam == null")
                return
            }
            if (flowLoadParam.loadMode == LoadMode.LoadToCache) {
                ADLog.w(TAG, "reportAdSlotResp LoadMode.LoadToCache flowLoadParam:$flowLoadParam")
                return
            }
            val reportEvent = PostBodyEvent(
                "slot_resp",
                System.currentTimeMillis(),
                null,
                flowLoadParam.flowUniqueId,
                null,
                null,
                flowLoadParam.enterPos,
                flowLoadParam.requestPos,
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdSlotResp", flowLoadParam.enterPos, reportEvents)
        }

        fun reportAdSlotReqFail(flowLoadParam: FlowLoadParam?, err: CYError?) {
            if (flowLoadParam == null) {
                ADLog.w(TAG, "reportAdSlotReqFail flowLoadParam == null")
                return
            }
            if (flowLoadParam.loadMode == LoadMode.LoadToCache) {
                ADLog.w(TAG, "reportAdSlotReqFail LoadMode.LoadToCache flowLoadParam:$flowLoadParam")
                return
            }
            val reportEvent = PostBodyEvent(
                "slot_req_fail",
                System.currentTimeMillis(),
                null,
                flowLoadParam.flowUniqueId,
                null,
                null,
                flowLoadParam.enterPos,
                flowLoadParam.requestPos,
                null,
                null,
                null,
                err?.code,
                err?.message,
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdSlotReqFail", flowLoadParam.enterPos, reportEvents)
        }

        override fun reportAdSlotShow(ad: IAdEntity) {
            // The timestamp is taken here, when the show happens, not when the queued post later
            // runs. A style_tactic string in bidExtraParam wins only if it parses as a Long. For
            // example, "5" gives 5, while "x" or a missing key falls back to getStyleTactic.
            // Bundle.getInt returns 0 for a missing key, so the insert and interval fields below
            // are sent as 0, not null, whenever bidExtraParam exists. They are null only when
            // bidExtraParam itself is null. isLiveAd is sent here as the Int 1 or 0.
            val reportEvent = PostBodyEvent(
                "slot_show",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                ad.bidExtraParam?.getString("style_tactic")?.toLongOrNull() ?: getStyleTactic(ad),
                ad.bidExtraParam?.getString("book_id"), // 书籍id
                ad.bidExtraParam?.getString("revenue_share"),
                if (ad.isLiveAd) 1 else 0,
                ad.showTypeForReport ?: ad.clickTypeForReport, // 展示类型
                null,
                ad.open_type,
                null,
                ad.bidExtraParam?.getString("origin_action_id"),
                ad.bidExtraParam?.getString("origin_task_id"),
                ad.bidExtraParam?.getString("origin_sub_task_id"),
                null,
                null,
                null,
                null,
                ad.combId,
                ad.bidId,
                // 展示逻辑上报
                ad.bidExtraParam?.getInt("first_insert_pos"),
                ad.bidExtraParam?.getInt("first_insert_cfg_pos"),
                ad.bidExtraParam?.getInt("content_ad_interval"),
                ad.bidExtraParam?.getInt("content_ad_cfg_interval"),
                ad.bidExtraParam?.getInt("force_normal_insert_interval"),
                ad.bidExtraParam?.getInt("force_normal_insert_cfg_interval"),
                ad.bidExtraParam?.getInt("stay_sec"),
                ReportParamsHelper.getCouponType(ad),
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdSlotShow", ad.exposePos, reportEvents)

        }

        override fun reportImp(ad: IAdEntity) {
            // Shares its leading fields with slot_show, but the seven display-logic slots are
            // null. Expose scene and material fields follow them. Null material strings become "".
            // isLiveAd appears twice, as the Int 1/0 and again as the String "1"/"0" in the last
            // slot.
            val reportEvent = PostBodyEvent(
                "ad_show",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                ad.bidExtraParam?.getString("style_tactic")?.toLongOrNull() ?: getStyleTactic(ad),
                ad.bidExtraParam?.getString("book_id"), // 书籍id
                ad.bidExtraParam?.getString("revenue_share"),
                if (ad.isLiveAd) 1 else 0,
                ad.showTypeForReport ?: ad.clickTypeForReport, // 展示类型
                null,
                ad.open_type,
                null,
                ad.bidExtraParam?.getString("origin_action_id"),
                ad.bidExtraParam?.getString("origin_task_id"),
                ad.bidExtraParam?.getString("origin_sub_task_id"),
                null,
                null,
                null,
                null,
                ad.combId,
                ad.bidId,
                null, null, null, null, null, null, null,
                ReportParamsHelper.getCouponType(ad),
                ReportParamsHelper.getExposeScene(ad),
                null,
                ad.materialClickUrl ?: "",
                ad.materialTitle ?: "",
                ad.materialDesc ?: "",
                ad.materialClickDeepLink ?: "",
                ad.categoryCode,
                if (ad.isLiveAd) "1" else "0"
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdExpose", ad.exposePos, reportEvents)

            // Runs right after the report is only enqueued. The expose info is therefore saved
            // even when the post later fails or no URL is configured.
            val adEntityCoreInfo = AdEntityCoreInfo(
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.exposePos,
                ad.finalPrice?.num?.toLong(),
            )
            AdExposeInfoManager.saveAdExposeInfo(adEntityCoreInfo)
        }

        override fun reportClick(ad: IAdEntity) {
            // Unlike show, the show-type slot is null here. clickTypeForReport and click_type fill
            // the user-action slots instead.
            val reportEvent = PostBodyEvent(
                "ad_click",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                ad.bidExtraParam?.getString("style_tactic")?.toLongOrNull() ?: getStyleTactic(ad),
                ad.bidExtraParam?.getString("book_id"), // 书籍id
                ad.bidExtraParam?.getString("revenue_share"),
                if (ad.isLiveAd) 1 else 0,
                null,
                ad.clickTypeForReport, // 用户行为
                ad.open_type,
                ad.click_type,
                ad.bidExtraParam?.getString("origin_action_id"),
                ad.bidExtraParam?.getString("origin_task_id"),
                ad.bidExtraParam?.getString("origin_sub_task_id"),
                null,
                null,
                null,
                null,
                ad.combId,
                ad.bidId,
                null, null, null, null, null, null, null,
                ReportParamsHelper.getCouponType(ad),
                ReportParamsHelper.getExposeScene(ad),
                null,
                ad.materialClickUrl ?: "",
                ad.materialTitle ?: "",
                ad.materialDesc ?: "",
                ad.materialClickDeepLink ?: "",
                ad.categoryCode,
                if (ad.isLiveAd) "1" else "0"
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdClick", ad.exposePos, reportEvents)
        }

        override fun reportAdCombFail(enterPos: String?, requestPos: String?, exposePos: String?, combFilterInfo: Int?) {
            // Only enterPos is required. requestPos, exposePos and combFilterInfo may be null and
            // are sent as they are.
            if (enterPos == null) {
                ADLog.i(TAG, "reportAdCombFail pos == null")
                return
            }

            val reportEvent = PostBodyEvent(
                "ad_comb_fail",
                System.currentTimeMillis(),
                null, null, null, null,
                enterPos,
                requestPos,
                exposePos,
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, null,
                null, null, null, null, null,
                combFilterInfo
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdCombFail", enterPos, reportEvents)
        }

        override fun reportAdCombFail(ad: IAdEntity?, extraParam: Bundle?) {
            if (ad == null) {
                ADLog.i(TAG, "reportAdCombFail ad == null")
                return
            }

            // comb_filter_info uses Bundle.getInt, so it is 0 when extraParam lacks the key and
            // null only when extraParam is null. comb_id is null when absent.
            val reportEvent = PostBodyEvent(
                "ad_comb_fail",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                null,
                ad.bidExtraParam?.getString("book_id"), // 书籍id
                null, null, null, null, null, null,
                null, null, null, null, null, null,
                extraParam?.getInt("comb_filter_info"),
                extraParam?.getString("comb_id"),
                ad.bidId
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportAdCombFail", ad.exposePos, reportEvents)
        }

        override fun reportCustomEvent(map: Map<String, Any>?) {
            if (map == null) {
                return
            }
            // Runs on ReporterQueue like postReport. The map is read when the block runs, not when
            // this method is called.
            ReporterQueue.post {
                val fUrl = CoreFactory.strategyManager?.getExtraStrategy("key_fUrl", String::class.java)
                val str = "reportCustomEvent map:${map.toString()}->"
                ADLog.i(TAG, "$str 开始上报, fUrl:$fUrl, map.size:${map.size}")
                if (fUrl.isNullOrBlank()) {
                    ADLog.e(TAG, "$str fUrl.isNullOrBlank")
                    return@post
                }
                // The null case already returned before posting, so this only catches an empty
                // map.
                if (map.isNullOrEmpty()) {
                    ADLog.e(TAG, "$str map.isNullOrEmpty")
                    return@post
                }

                // 校验上报参数
                val checked = map.filter { (key, value) ->
                    if (key.isBlank()) {
                        // Entries with blank keys are dropped, not sent with an empty name.
                        return@filter false
                    }
                    // Only String, Number and Boolean values are kept. Nested maps, lists, objects
                    // and null-free types of other kinds are silently discarded.
                    when (value) {
                        is String, is Number, is Boolean -> return@filter true
                    }
                    return@filter false
                }.takeIf { it.isNotEmpty() }
                // If every entry was filtered out, nothing is sent. For example, {"a": listOf(1)}
                // leaves an empty map here.
                if (checked == null) {
                    ADLog.e(TAG, "$str 不能上报数据, it.isEmpty()")
                    return@post
                }

                // 最终上报参数
                val reqBody = LinkedHashMap<String, Any>()
                // The body carries only item_events, holding a JSON array with the single filtered
                // map. No ad_events key is sent.
                val itemEventsJson = JsonUtil.toJSONString(listOf(checked))
                reqBody["item_events"] = itemEventsJson
                ADLog.i(TAG, "$str 上报数据\n fUrl:$fUrl,\n body:$reqBody")
                CYNet.post(fUrl, null, null, null, reqBody, object : NetListener<String>{
                    override fun onSuccess(result: String, origin: String?) {
                        ADLog.i(TAG, "$str onSuccess: $result")
                    }

                    override fun onFail(code: Int, msg: String?) {
                        ADLog.e(TAG, "$str onFail, code:$code, msg:$msg")
                    }
                })
            }
        }

        /**
         * A null or empty list sends nothing.
         */
        fun reportRequestFlowResult(loadParamList: List<FetcherLoadParam>?) {
            if (loadParamList.isNullOrEmpty()) {
                ADLog.e(TAG, "reportRequestFlowResult loadParamList.isNullOrBlank")
                return
            }
            // Only the first load param is read. Its requestEvents supply every event, and its
            // requestPos is used as the log label.
            val reqLoadParam = loadParamList[0]
            val reportEvents: List<RequestEvent> = reqLoadParam.requestEvents
            val reportBodyEvents = reportEvents.map {
                // Material fields are filled only for "ad_resp" events, with null strings turned
                // into "". Every other event name leaves them null. The event time is the one
                // recorded on the RequestEvent, not the current time.
                val isAdResp = it.eventName == "ad_resp"
                PostBodyEvent(
                    it.eventName,
                    it.eventTime,
                    it.fetcherLoadParam.scheduleId,
                    it.fetcherLoadParam.flowUniqueId,
                    it.fetcherLoadParam.fetcherUniqueId,
                    it.fetcherLoadParam.sdkRequestId,
                    it.fetcherLoadParam.enterPos,
                    it.fetcherLoadParam.requestPos,
                    null,
                    it.fetcherLoadParam.configPrice.num.toLong(),
                    it.fetcherLoadParam.priority,
                    // 请求结果
                    it.requestErrorCode,
                    it.requestErrorMessage,
                    it.fetcherLoadParam.finalPrice?.num?.toLong(),
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null,
                    if (isAdResp) it.fetcherLoadParam.materialClickUrl ?: "" else null,
                    if (isAdResp) it.fetcherLoadParam.materialTitle ?: "" else null,
                    if (isAdResp) it.fetcherLoadParam.materialDesc ?: "" else null,
                    if (isAdResp) it.fetcherLoadParam.materialClickDeepLink ?: "" else null,
                    if (isAdResp) it.fetcherLoadParam.categoryCode else null,
                    if (isAdResp) it.fetcherLoadParam.isAdTypeLive.let { if (it) "1" else "0" } else null,
                )
            }
            postReport("reportRequestFlowResult", reqLoadParam.requestPos, reportBodyEvents)
        }

        /**
         * A null or empty list sends nothing.
         */
        override fun reportBidResult(ads: List<IAdEntity>?) {
            if (ads.isNullOrEmpty()) {
                ADLog.e(TAG, "reportBidResult ads.isNullOrEmpty()")
                return
            }
            // Only used as the log label for postReport. Each event below takes its own positions
            // from the ad the BidEvent points to.
            val exposePos = ads[0].exposePos ?: ""

            // Bid events from all ads are flattened in list order. An ad with no bid events adds
            // nothing.
            val bidEvents = mutableListOf<BidEvent>()
            ads.forEach {
                bidEvents.addAll(it.bidEvents)
            }
            // Reads the BidEvent's own ad, which need not be the list element the event was
            // collected from.
            val reportEvents = bidEvents.map {
                val ad = it.ad
                PostBodyEvent(
                    it.eventName,
                    it.eventTime,
                    ad.scheduleId,
                    ad.flowUniqueId,
                    ad.fetcherUniqueId,
                    ad.sdkRequestId,
                    ad.enterPos,
                    ad.requestPos,
                    ad.exposePos,
                    ad.configPrice.num.toLong(),
                    ad.priority,
                    null,
                    null,
                    ad.finalPrice?.num?.toLong(),
                    ad.bidExtraParam?.getString("style_tactic")?.toLongOrNull() ?: getStyleTactic(ad),
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    ad.combId,
                    ad.bidId,
                    null, null, null, null, null, null, null,
                    ReportParamsHelper.getCouponType(ad),
                    null,
                    null,
                    ad.materialClickUrl ?: "",
                    ad.materialTitle ?: "",
                    ad.materialDesc ?: "",
                    ad.materialClickDeepLink ?: "",
                    ad.categoryCode,
                    if (ad.isLiveAd) "1" else "0"
                )
            }
            postReport("reportBidResult", exposePos, reportEvents)
        }

        /**
         * 样式策略上报统一处理
         */
        fun getStyleTactic(ad: IAdEntity): Long? {
            // Matching on the exact, case-sensitive expose position. A combined ad always gets the
            // higher value of its pair. For example, "READ_END" gives 4 when isCombine is true and
            // 2 otherwise. "PAGES" gives 3 or 1.
            val adPos = ad.exposePos
            var styleTactic: Long? = null
            when {
                "PAGES" == adPos -> styleTactic =
                    if (ad.isCombine) 3L else 1L
                "READ_END" == adPos -> styleTactic =
                    if (ad.isCombine) 4L else 2L
                "PLAYER_DRAW_MIX" == adPos -> styleTactic =
                    if (ad.isCombine) 3L else 1L
                "VIDEO_END_SCREEN" == adPos -> styleTactic =
                    if (ad.isCombine) 4L else 2L
                "FIRST_Q_INSERT_MIX" == adPos ||
                "FIRST_P_INSERT_MIX" == adPos ||
                "NEXT_Q_INSERT_MIX"  == adPos ||
                "NEXT_P_INSERT_MIX" == adPos -> styleTactic =
                    if (ad.isCombine) 3L else 1L
                "BOTTOM_MIX" == adPos -> styleTactic =
                    if (ad.isCombine) 4L else 2L
                "CSJ_MDAD_MIX" == adPos -> styleTactic =
                    if (ad.isCombine) 4L else 2L
            }
            // Null for any position not listed, so the style_tactic field is then sent as null.
            return styleTactic
        }

        /**
         * Bundle.getLong and getInt default to 0 for missing keys. A present extraParam without
         * coin_amount therefore sends 0, and one without free_time sends "0". Both are null only
         * when extraParam is null.
         */
        override fun reportRewardToYouSuccess(ad: IAdEntity?, extraParam: Bundle?) {
            if (ad == null) {
                ADLog.i(TAG, "reportRewardToYouSuccess ad == null")
                return
            }
            val reportEvent = PostBodyEvent(
                "video_reward_ok",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                null,
                ad.bidExtraParam?.getString("book_id"), // 书籍id
                null, null, null, null, null, null,
                ad.bidExtraParam?.getString("origin_action_id"),
                ad.bidExtraParam?.getString("origin_task_id"),
                ad.bidExtraParam?.getString("origin_sub_task_id"),
                extraParam?.getLong("coin_amount"),
                extraParam?.getInt("free_time")?.toString(),
                null,
                null,
                ad.combId,
                ad.bidId,
                null, null, null, null, null, null, null,
                ReportParamsHelper.getCouponType(ad),
                null,
                extraParam?.getString("al_draw_type")
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportRewardToYouSuccess", ad.exposePos, reportEvents)
        }

        override fun reportRewardToYouFail(ad: IAdEntity?, extraParam: Bundle?) {
            if (ad == null) {
                ADLog.i(TAG, "reportRewardToYouFail ad == null")
                return
            }
            // The error code and message are read as Strings from extraParam. Here the origin task
            // ids come from extraParam, not from bidExtraParam as in the success report.
            val reportEvent = PostBodyEvent(
                "video_reward_fail",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                extraParam?.getString("error_code"),
                extraParam?.getString("error_message"),
                ad.finalPrice?.num?.toLong(),
                null,
                ad.bidExtraParam?.getString("book_id"), // 书籍id
                null, null, null, null, null, null, null,
                extraParam?.getString("origin_task_id"),
                extraParam?.getString("origin_sub_task_id")
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportRewardToYouFail", ad.exposePos, reportEvents)
        }

        override fun reportVideoEnd(ad: IAdEntity) {
            val reportEvent = PostBodyEvent(
                "video_end",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                null,
                ad.bidExtraParam?.getString("book_id"), // 书籍id
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportVideoEnd", ad.exposePos, reportEvents)
        }

        override fun reportVideoClose(ad: IAdEntity) {
            val reportEvent = PostBodyEvent(
                "video_close",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                null,
                ad.bidExtraParam?.getString("book_id"), // 书籍id
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportVideoClose", ad.exposePos, reportEvents)
        }

        /**
         * A null or blank position sends nothing.
         */
        override fun reportVideoEntranceClick(adPos: String?, extraParam: Bundle?) {
            if (adPos.isNullOrBlank()) {
                ADLog.i(TAG, "reportVideoEntranceClick adPos.isNullOrBlank():$adPos")
                return
            }
            val reportEvent = PostBodyEvent(
                "item_click",
                System.currentTimeMillis(),
                null, null, null, null,
                adPos,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                extraParam?.getString("origin_action_id"),
                extraParam?.getString("origin_task_id"),
                extraParam?.getString("origin_sub_task_id"),
                null,
                null,
                "video_txt_click"
            )
            val reportEvents = listOf(reportEvent)
            // Sent as item_events with ad_events null, so the body carries only the item_events
            // key.
            postReport("reportVideoEntranceClick", adPos, null, reportEvents)
        }

        override fun reportVideoEntranceExpose(adPos: String?, extraParam: Bundle?) {
            if (adPos.isNullOrBlank()) {
                ADLog.i("RewardReporter", "reportVideoEntranceExpose adPos.isNullOrBlank():$adPos")
                return
            }
            val reportEvent = PostBodyEvent(
                "item_show",
                System.currentTimeMillis(),
                null, null, null, null,
                adPos,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                extraParam?.getString("origin_action_id"),
                extraParam?.getString("origin_task_id"),
                extraParam?.getString("origin_sub_task_id"),
                null,
                null,
                "video_txt_show"
            )
            val reportEvents = listOf(reportEvent)
            // Sent as item_events with ad_events null, in the same way as the entrance click.
            postReport("reportVideoEntranceExpose", adPos, null, reportEvents)
        }

        override fun reportVideoReward(ad: IAdEntity) {
            val reportEvent = PostBodyEvent(
                "union_reward_ok",
                System.currentTimeMillis(),
                ad.scheduleId,
                ad.flowUniqueId,
                ad.fetcherUniqueId,
                ad.sdkRequestId,
                ad.enterPos,
                ad.requestPos,
                ad.exposePos,
                ad.configPrice.num.toLong(),
                ad.priority,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                null,
                ad.bidExtraParam?.getString("book_id"), // 书籍id
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportVideoReward", ad.exposePos, reportEvents)
        }

        /**
         * The flow id, SDK request id and all three positions are left null in this event.
         * exposePos is passed only as the log label.
         */
        override fun reportVideoRewardCTRShow(ad: IAdEntity?) {
            if (ad == null) {
                ADLog.i(TAG, "reportVideoRewardCTRShow ad == null")
                return
            }
            val reportEvent = PostBodyEvent(
                "item_show",
                System.currentTimeMillis(),
                ad.scheduleId,
                null,
                ad.fetcherUniqueId,
                null, null, null, null,
                ad.configPrice.num.toLong(),
                null,
                null,
                null,
                ad.finalPrice?.num?.toLong(),
                null, null, null, null, null, null, null,
                null, null, null, null, null, null,
                "video_ctr_show",
                null, null, null, null, null, null, null,
                null, null, null, null, null, null,
                ad.materialClickUrl ?: "",
                ad.materialTitle ?: "",
                ad.materialDesc ?: "",
                ad.materialClickDeepLink ?: "",
                ad.categoryCode,
                if (ad.isLiveAd) "1" else "0"
            )
            val reportEvents = listOf(reportEvent)
            postReport("reportVideoRewardCTRShow", ad.exposePos, reportEvents)
        }

        /**
         * 通用流堆上报
         */
        fun postReport(eventName: String, pos: String?,
                       adEvents: List<PostBodyEvent>?,
                       itemEvents: List<PostBodyEvent>? = null) {
            // Everything inside runs later on ReporterQueue. The calling thread only enqueues, and
            // event times are already fixed by the time the block runs. The URL is read from the
            // strategy at send time. If it is absent or blank, the events are logged and dropped,
            // with no retry.
            ReporterQueue.post {
                val fUrl = CoreFactory.strategyManager?.getExtraStrategy("key_fUrl", String::class.java)
                val str = "$eventName adPos:$pos->"
                ADLog.i(TAG, "$str 开始上报, fUrl:$fUrl, adEvents.size:${adEvents?.size}," +
                        " itemEvents.size:${itemEvents?.size}")
                if (fUrl.isNullOrBlank()) {
                    ADLog.e(TAG, "$str fUrl.isNullOrBlank")
                    return@post
                }
                // Nothing is sent when both lists are null or empty. A call with only itemEvents,
                // as the video entrance reports make, still goes out.
                if (adEvents.isNullOrEmpty() && (itemEvents == null || itemEvents.isEmpty())) {
                    ADLog.e(TAG, "$str events.isNullOrEmpty")
                    return@post
                }
                val reqBody = LinkedHashMap<String, Any>()
                // Each list is converted and serialised to a JSON string of its own. A key is
                // added to the body only when its conversion is non-null, so a request may carry
                // ad_events, item_events or both.
                val adEventsMaps = adEvents.toMap()
                if (adEventsMaps != null) {
                    val adEventsJson: String = Gson().toJson(adEventsMaps)
                    reqBody["ad_events"] = adEventsJson
                }
                val itemEventsMaps = itemEvents.toMap()
                if (itemEventsMaps != null) {
                    val itemEventsJson: String = Gson().toJson(itemEventsMaps)
                    reqBody["item_events"] = itemEventsJson
                }
                ADLog.i(TAG, "$str 上报数据\n fUrl:$fUrl,\n body:$reqBody")
                // Success and failure are only logged. A failed post is not re-queued, and the
                // caller is never told.
                CYNet.post(fUrl, null, null, null, reqBody, object : NetListener<String>{
                    override fun onSuccess(result: String, origin: String?) {
                        ADLog.i(TAG, "$str onSuccess: $result")
                    }

                    override fun onFail(code: Int, msg: String?) {
                        ADLog.e(TAG, "$str onFail, code:$code, msg:$msg")
                    }
                })
            }
        }


        private const val TAG = "FUrlReporter"
    }
}
