package com.torbedor.ad.plugin.base.util

import com.cy.common.base.util.DailySP

/**
 * The middle-episode insert's counters and flags of the day; they start over each new day.
 */
object InsertPageDailySp : DailySP("com.torbedor.ad.plugin.insert_page")
