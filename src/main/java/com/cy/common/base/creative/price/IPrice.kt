package com.cy.common.base.creative.price

import com.cy.common.base.event.BidEvent
import java.util.concurrent.atomic.AtomicLong

/**
 * An ad's price and its bidding bookkeeping.
 */
interface IPrice {

    /** The price that counts: the bid price of a bidding ad, else the configured price. */
    val priceInfo: PriceInfo

    /** priceInfo's price in cents. */
    val price: Double

    /** price in yuan. */
    val price_YUAN: Float

    /** price weighted by the schedule's bid factor, for comparing bids. */
    val priceForBid: Double

    var bidId: String?

    /** 1 once the ad has been put in a cache. */
    var cache: Int

    /** The SDK's bid price, where the ad is a bidding one. */
    var biddingPrice: PriceInfo?

    val bidEvents: MutableList<BidEvent>

    var bidNum: AtomicLong

    /** 1 once the ad has won a bidding. */
    var win: Int

    /** 1 once the ad has taken part in a bidding. */
    var bid: Int

    var isCombine: Boolean

    /** Whether the bidding result has been returned to the SDK. */
    var hasReturnBiddingResult: Boolean

    fun addBidEvent(event: BidEvent)

    fun cleanBidEvents()

    fun returnBiddingResultAtWin(nextMaxPrice: Double)

    fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean)

    fun removeFromInvalidCache(price: Double, adSource: String, isBidding: Boolean)
}
