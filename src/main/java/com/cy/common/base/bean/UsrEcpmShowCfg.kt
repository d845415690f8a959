package com.cy.common.base.bean

/**
 * Insert ad intervals for an eCPM band [ecpmStart, ecpmEnd). (server config, parsed by Gson)
 */
class UsrEcpmShowCfg {
    var ecpmStart: Int? = null
    var ecpmEnd: Int? = null
    var adInterval: Int? = null
    var forceAdShowSec: Int? = null
    var forceAdInterval: Int? = null
}
