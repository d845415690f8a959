package com.cy.common.base.bean

/**
 * An interaction rule of the player's ads. (server config, parsed by Gson)
 */
class PlayerEcmpCtrConfig {
    var openInteract: Boolean? = null
    var interactType: String? = null
    var sensitiveness: String? = null
    var lpTargetType: IntArray? = null
    var guideRate: Int = 0
}
