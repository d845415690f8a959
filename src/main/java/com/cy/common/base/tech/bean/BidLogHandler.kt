package com.cy.common.base.tech.bean

import com.cy.common.base.creative.IAdEntity

/**
 * The log of one bidding: its text and the highest priced ad seen.
 */
class BidLogHandler {
    val logStringBuilder = StringBuilder()
    var maxPriceAd: IAdEntity? = null
}

/**
 * One ad as a bidding log line.
 */
fun IAdEntity.adLoggerForBid(): String =
    "[source:$adSource, codeId:$codeId, price:$price, bidding:$isBidding, bid:$bid, win:$win, uid:$uniqueId]"
