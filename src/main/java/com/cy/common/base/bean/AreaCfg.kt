package com.cy.common.base.bean

/**
 * A special area config with its per-source interaction rules. (server config, parsed by Gson)
 */
class AreaCfg {
    var sourceEcpmCtrCfgList: List<PlayerEcmpCtrConfig>? = null
}
