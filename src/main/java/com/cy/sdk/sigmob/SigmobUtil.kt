package com.cy.sdk.sigmob

/**
 * Sigmob's bidding notices.
 */
object SigmobUtil {

    /** The winner of a bidding: Sigmob itself. */
    const val ADN_SELF = 1

    /** The winner of a bidding: another network. */
    const val ADN_OTHER = 2

    /**
     * Adds the winning network, by name and as self or other, to a loss notice.
     */
    fun transAndId(adSource: String, winSource: String, map: HashMap<String, Any>) {
        map["ADN_NAME"] = winSource
        map["ADN_ID"] = if (winSource.equals(adSource, true)) ADN_SELF else ADN_OTHER
    }

    /** A win notice: the ad's price and the best loser's, whole cents. */
    fun winInfo(price: Double, nextMaxPrice: Double): HashMap<String, Any> =
        hashMapOf("AUCTION_PRICE" to price.toInt(), "HIGHEST_LOSS_PRICE" to nextMaxPrice.toInt())

    /** A loss notice: the winner's price, whole cents, and network. */
    fun lossInfo(adSource: String, winSource: String, winPrice: Double): HashMap<String, Any> =
        hashMapOf<String, Any>("AUCTION_PRICE" to winPrice.toInt()).also { transAndId(adSource, winSource, it) }
}
