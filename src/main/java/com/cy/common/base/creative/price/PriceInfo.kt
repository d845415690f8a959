package com.cy.common.base.creative.price

/**
 * A price in cents (fen) and where it comes from.
 */
class PriceInfo(price: Double = 0.0, val type: PriceType = PriceType.Normal) {

    val num: Double = price

    constructor(num: Int, type: PriceType) : this(num.toDouble(), type)

    override fun toString(): String = "PriceInfo(num=$num, type=$type)"
}
