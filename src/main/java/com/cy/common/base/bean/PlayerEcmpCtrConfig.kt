package com.cy.common.base.bean

/**
 * An interaction rule of the player's ads. (server config, parsed by Gson)
 */
class PlayerEcmpCtrConfig {
    /** The ads it applies to: the source, the eCPM band in cents (endEcpm not included) and today's reading from minReadMins on. */
    var adSource: String? = null
    var startEcpm: Int = 0
    var endEcpm: Int = 0
    var minReadMins: Int = 0
    var openInteract: Boolean? = null
    var interactType: String? = null
    var sensitiveness: String? = null
    var lpTargetType: IntArray? = null
    var guideRate: Int = 0
}
