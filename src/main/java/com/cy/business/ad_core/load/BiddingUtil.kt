package com.cy.business.ad_core.load

import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.tech.bean.BidExceptionTechTrace
import com.cy.common.base.tech.bean.BidLogHandler
import com.cy.common.event.ReporterQueue
import com.cy.library.logger.ADLog
import com.cy.library.util.RandomUtil
import kotlin.math.roundToInt
import kotlin.random.nextInt

internal class BiddingUtil {
    companion object {
        fun biddingResult(tag: String, all: List<IAdEntity>, win: List<IAdEntity>, loss: List<IAdEntity>, bidLogHandler: BidLogHandler?) {
            // win must not be empty, because its first entry is the price reference for every ad.
            // With no losers the second price is 0.0.
            val first = win[0]
            val actualSecondPrice = if (loss.isNotEmpty()) {
                loss[0].price
            } else {
                0.0
            }
            ADLog.i(tag, "GReporter gUrl，缓存池竞胜上报开始")
            bidLogHandler?.maxPriceAd?.let { ad ->
                if (first.price < ad.price) {
                    BidExceptionTechTrace.report(first.bidId, first.exposePos, bidLogHandler.logStringBuilder.toString())
                }
            }
            val reporter = CoreFactory.getReporter(first.isMixed)
            reporter?.reportBidResult(all)
            // Settlement runs on ReporterQueue, after reportBidResult has been called. One
            // winPrice is drawn and shared by all winners.
            ReporterQueue.post {
                // 竞胜公式：第二价格 + （第一价格 - 第二价格） * random数
                // random 为 95 - 99 的随机数
                val winPrice1 = first.price
                val secondPrice = actualSecondPrice
                // Example: with first 100.0, second 60.0 and random 97, the result is 60 +
                // round(40 × 0.97) = 60 + 39 = 99.0. With no losers the winner pays 95–99% of its
                // own price.
                val winPrice = secondPrice + ((winPrice1 - secondPrice) * (RandomUtil.getThreadRandom().nextInt(95..99) / 100f)).roundToInt()
                win.forEach { ad ->
                    if (ad.isBidding) {
                        if (ad.hasReturnBiddingResult.not()) {
                            ADLog.i(
                                tag,
                                "win returnBiddingResultAtWin now!, firstPrice" + first.price +
                                        " secondPrice:" + secondPrice + " fixedSecondPrice:" + winPrice + ",\n ad:" + IAdEntity.adLogger(ad)
                            )
                            // The flag is set before the callback, so each ad is settled only once
                            // even if this runs again for it.
                            ad.hasReturnBiddingResult = true
                            ad.returnBiddingResultAtWin(winPrice)
                        } else {
                            ADLog.w(
                                tag,
                                "win returnBiddingResultAtWin hasReturn, not!, firstPrice" + first.price +
                                        " secondPrice:" + secondPrice + " fixedSecondPrice:" + winPrice + ",\n ad:" + IAdEntity.adLogger(ad)
                            )
                        }
                    } else {
                        ADLog.w(
                            tag,
                            "win returnBiddingResultAtWin is not bidding!, not!, firstPrice" + first.price +
                                    " secondPrice:" + secondPrice + " fixedSecondPrice:" + winPrice + ",\n ad:" + IAdEntity.adLogger(ad)
                        )
                    }
                }
                loss.forEach { ad ->
                    if (ad.isBidding) {
                        if (ad.hasReturnBiddingResult.not()) {
                            ADLog.i(tag, "loss returnBiddingResultAtLoss now!, first:" + IAdEntity.adLogger(first) + ",\n ad:" + IAdEntity.adLogger(ad))
                            ad.hasReturnBiddingResult = true
                            // Losers are told the winner's price and source, and whether the
                            // winner was a bid.
                            ad.returnBiddingResultAtLoss(first.price, first.adSource, first.isBidding)
                        } else {
                            ADLog.w(tag, "loss returnBiddingResultAtLoss hasReturn, not!, first:" + IAdEntity.adLogger(first) + ",\n ad:" + IAdEntity.adLogger(ad))
                        }
                    } else {
                        ADLog.w(tag, "loss returnBiddingResultAtLoss is not bidding!, not!, first:" + IAdEntity.adLogger(first) + ",\n ad:" + IAdEntity.adLogger(ad))
                    }
                }
            }
        }
    }
}
