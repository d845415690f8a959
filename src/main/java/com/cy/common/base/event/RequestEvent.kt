package com.cy.common.base.event

import com.cy.common.base.load.fetcher.FetcherLoadParam

/**
 * A step of one SDK request (ad_req, ad_resp, ad_req_fail), reported with the request flow.
 */
class RequestEvent(
    val fetcherLoadParam: FetcherLoadParam,
    val eventName: String,
    val requestErrorCode: String? = null,
    val requestErrorMessage: String? = null,
    val eventTime: Long = System.currentTimeMillis(),
) {
    constructor(loadParam: FetcherLoadParam, event: String, errCode: String? = null, errMsg: String? = null) :
            this(loadParam, event, errCode, errMsg, System.currentTimeMillis())
}
