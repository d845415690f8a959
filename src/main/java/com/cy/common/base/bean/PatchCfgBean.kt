package com.cy.common.base.bean

/**
 * One player patch ad config. (server config, parsed by Gson)
 */
class PatchCfgBean
