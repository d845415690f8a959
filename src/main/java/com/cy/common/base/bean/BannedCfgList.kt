package com.cy.common.base.bean

/**
 * The main types and code ids banned for one ad source. (server config, parsed by Gson)
 */
class BannedCfgList {
    var codeMergeTypeList: List<String>? = null
    var codeList: List<String>? = null
}
