package com.cy.common.base.util

object PriceUtil {

    /**
     * The price to report as the winner's to a losing ad: the winning price, but never below the
     * loser's own price.
     */
    @JvmStatic
    fun getWinPrice(winPrice: Double, price: Double): Double = maxOf(winPrice, price)
}
