package com.cy.common.base.reporter

import android.os.Bundle
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.load.FlowLoadParam

/**
 * The business reports of the ads: the mixed reporter sends the flow and ad events, the slot
 * reporter the slot tracking events. An event a reporter does not send is left at the empty body.
 */
interface IReporter {

    fun reportAdFlowResp(flowLoadParam: FlowLoadParam?) {}

    fun reportAdFlowReqFail(flowLoadParam: FlowLoadParam?, err: CYError?) {}

    /** The bidding of a cache take: every ad that took part. */
    fun reportBidResult(ads: List<IAdEntity>?) {}

    fun reportAdSlotShow(ad: IAdEntity) {}

    fun reportImp(ad: IAdEntity) {}

    fun reportClick(ad: IAdEntity) {}

    fun reportRewardExpose(ad: IAdEntity) = reportImp(ad)

    fun reportRewardClick(ad: IAdEntity) = reportClick(ad)

    fun reportVideoReward(ad: IAdEntity) {}

    fun reportVideoEnd(ad: IAdEntity) {}

    fun reportVideoClose(ad: IAdEntity) {}

    /** The ad opened its deep link. */
    fun reportDP(ad: IAdEntity) {}

    fun reportAdCombFail(ad: IAdEntity?, extraParam: Bundle?) {}

    fun reportAdCombFail(enterPos: String?, requestPos: String?, exposePos: String?, combFilterInfo: Int?) {}

    fun reportCustomEvent(map: Map<String, Any>?) {}

    fun reportVideoRewardCTRShow(ad: IAdEntity?) {}

    fun reportRewardToYouSuccess(ad: IAdEntity?, extraParam: Bundle?) {}

    fun reportRewardToYouFail(ad: IAdEntity?, extraParam: Bundle?) {}

    fun reportVideoEntranceExpose(adPos: String?, extraParam: Bundle?) {}

    fun reportVideoEntranceClick(adPos: String?, extraParam: Bundle?) {}

    /** A new id that ties the slot events of one ad together. */
    fun createTraceId(): String = ""

    fun reportSlotRequestAd(traceId: String, slotCode: String, vslotCode: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) {}

    fun reportSlotAdFetched(traceId: String, ad: IAdEntity, clientTime: Long, sysTime: Long, fetchDelay: Long?, extraParam: Bundle?) {}

    fun reportSlotAdRendered(traceId: String, ad: IAdEntity, clientTime: Long, sysTime: Long, extraParam: Bundle?) {}

    fun reportSlotAdReady(traceId: String, slotCode: String, vslotCode: String?, clientTime: Long, sysTime: Long, extraParam: Bundle?) {}

    fun reportSlotAdShow(traceId: String, ad: IAdEntity, delay: Long, clientTime: Long, sysTime: Long, extraParam: Bundle?) {}

    fun reportSlotAdClick(traceId: String, ad: IAdEntity, delay: Long, clientTime: Long, sysTime: Long, extraParam: Bundle?) {}

    fun reportSlotAdTempFail(traceId: String, ad: IAdEntity?, slotCode: String?, vslotCode: String?, delay: Long, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) {}

    fun reportSlotAdFail(traceId: String, ad: IAdEntity?, slotCode: String?, vslotCode: String?, delay: Long, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) {}

    fun reportSlotAdPlayError(traceId: String, ad: IAdEntity?, bizErrorCode: String, bizErrorMsg: String, clientTime: Long, sysTime: Long, extraParam: Bundle?) {}
}
