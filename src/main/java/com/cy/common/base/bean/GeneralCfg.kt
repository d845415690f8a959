package com.cy.common.base.bean

/**
 * The app-wide config: activation is the SDK's switch. (server config, parsed by Gson)
 */
class GeneralCfg {
    var activation: String? = null
}
