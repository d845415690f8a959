package com.cy.common.base.creative.price

/**
 * Where a price comes from: the schedule's configured price, or the SDK's bid.
 */
enum class PriceType {
    Normal,
    Bidding,
}
