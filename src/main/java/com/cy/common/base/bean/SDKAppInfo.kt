package com.cy.common.base.bean

/**
 * An ad source's app id and key, and how many seconds its SDK's init may be delayed. (server
 * config, parsed by Gson)
 */
class SDKAppInfo(
    var appId: String = "",
    var appKey: String? = null,
    var initDelaySeconds: Int = 0,
)
