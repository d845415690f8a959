package com.cy.common.base.event

import com.cy.common.base.creative.IAdEntity

/**
 * A bidding step of an ad (ad_bid, ad_win), reported with the bidding result.
 */
class BidEvent(val ad: IAdEntity, val eventName: String, val eventTime: Long = System.currentTimeMillis())
