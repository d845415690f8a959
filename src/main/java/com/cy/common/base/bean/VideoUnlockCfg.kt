package com.cy.common.base.bean

/**
 * A video unlock or episode config, handed on as it is. (server config, parsed by Gson)
 */
class VideoUnlockCfg
