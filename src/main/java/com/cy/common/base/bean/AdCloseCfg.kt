package com.cy.common.base.bean

/**
 * How long the bottom banner stays away after a close, by the daily close count [min, max). (server config, parsed by Gson)
 */
class AdCloseCfg {
    var dailyCloseCntMin: Int = 0
    var dailyCloseCntMax: Int = 0
    var closeMins: Int = 0
}
