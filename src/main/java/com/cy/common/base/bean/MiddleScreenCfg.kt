package com.cy.common.base.bean

/**
 * A middle screen rule: the daily count and the daily read minutes it needs. (server config, parsed by Gson)
 */
class MiddleScreenCfg {
    var dailyCnt: Int = 0
    var dailyReadMinRange: ReadMinsRange? = null
}
