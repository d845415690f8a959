/*
 * Derives an ad's price from the SDK's bidding price when one is set, else from the load's
 * configured price. It also keeps the bidding record: counted bid events and the bid, win and
 * returned flags. Here the return calls only set these flags; overriders such as
 * BaseRewardRenderEntity also pass the result on.
 */
package com.cy.common.base.creative.price

import com.cy.common.base.event.BidEvent
import com.cy.common.base.load.fetcher.FetcherLoadParam
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * The price of an ad of the request that loadParam describes.
 */
open class BasePrice(private val loadParam: FetcherLoadParam) : IPrice {

    override val priceInfo: PriceInfo
        get() = biddingPrice ?: loadParam.configPrice

    override val price: Double
        get() = priceInfo.num

    override val price_YUAN: Float
        get() = (price / 100).toFloat()

    override val priceForBid: Double
        get() = price * (loadParam.bidFactor ?: 1.0)

    override var bidId: String? = null
    override var cache: Int = 0
    override var biddingPrice: PriceInfo? = null
    override val bidEvents: MutableList<BidEvent> = CopyOnWriteArrayList()
    override var bidNum: AtomicLong = AtomicLong()
    override var win: Int = 0
    override var bid: Int = 0
    override var isCombine: Boolean = false
    override var hasReturnBiddingResult: Boolean = false

    override fun addBidEvent(event: BidEvent) {
        // bidNum counts every event added, and cleanBidEvents empties the list but leaves this
        // count.
        bidNum.incrementAndGet()
        bidEvents.add(event)
    }

    override fun cleanBidEvents() {
        bidEvents.clear()
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        bid = 1
        win = 1
        hasReturnBiddingResult = true
    }

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        bid = 1
        hasReturnBiddingResult = true
    }

    override fun removeFromInvalidCache(price: Double, adSource: String, isBidding: Boolean) {
        // Only an ad whose result was never returned is told it lost, so an ad already told it won
        // or lost is not told again.
        if (!hasReturnBiddingResult) {
            returnBiddingResultAtLoss(price, adSource, isBidding)
        }
    }
}
