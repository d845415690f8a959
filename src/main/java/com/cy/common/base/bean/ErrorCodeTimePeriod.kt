package com.cy.common.base.bean

/**
 * How long a code id is banned after one of these error codes, in seconds. (server config, parsed
 * by Gson)
 */
class ErrorCodeTimePeriod {
    var errorCodes: List<String>? = null
    var banSeconds: Int = 0
}
