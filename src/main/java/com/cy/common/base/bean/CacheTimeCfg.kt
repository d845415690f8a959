package com.cy.common.base.bean

/**
 * How long an ad source's ads stay in the cache, in minutes. (server config, parsed by Gson)
 */
class CacheTimeCfg {
    var source: String? = null
    var expireMins: Long = 0
}
