package com.cy.common.base.bean

/**
 * The player patch configs of one time of day, "HH:mm:ss" to "HH:mm:ss". (server config, parsed by Gson)
 */
class PatchAdShowCfg {
    var start: String? = null
    var end: String? = null
    var patchCfgList: List<PatchCfgBean>? = null
}
