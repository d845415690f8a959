package com.cy.common.base.bean

/**
 * A show rule by total and daily read minutes. (server config, parsed by Gson)
 */
class ShowCfg {
    var readMinsRange: ReadMinsRange? = null
    var dailyReadMinRange: ReadMinsRange? = null
}
