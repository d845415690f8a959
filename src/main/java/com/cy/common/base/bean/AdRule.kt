package com.cy.common.base.bean

/**
 * A position's config and schedules as the strategy server sends them. (server config, parsed by
 * Gson)
 */
class AdRule {
    var slotId: String? = null
    var slotCfg: SlotCfg? = null
    var rule: List<AdPosRule>? = null
    var readCfg: List<ReadCfgBean>? = null
    var ctrCfg: List<ReadCfgBean>? = null
    var pvUrl: String? = null
    var gUrl: String? = null
    var gUrlV3: String? = null
    var bidType: String? = null
    var freq: String? = null
    var rewardedUrl: List<String>? = null
    var bookPriceType: String? = null
}
