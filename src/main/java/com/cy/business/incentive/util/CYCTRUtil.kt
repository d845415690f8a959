package com.cy.business.incentive.util

import com.cy.common.base.bean.AreaCfg
import com.cy.common.base.bean.PlayerEcmpCtrConfig
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.init.CYAdSDK

/**
 * The CTR rules of the player's ads: the position a show or click is counted under, and the
 * interaction rule that applies to an ad.
 */
object CYCTRUtil {

    /**
     * The position that the CTR rows of pos are kept under: an insert position of an episode
     * ("VIDEO_PLAYER_INSERT@3") counts under its position; null for a blank position.
     */
    @JvmStatic
    fun getInsertAdPos(pos: String?): String? = pos?.substringBefore('@')?.takeIf { it.isNotBlank() }

    /** The bottom banner's rule for the ad, from BOTTOM_TACTIC. */
    @JvmStatic
    fun getBannerPlayerEcmpCtrConfig(adEntity: IAdEntity, todayReadTime: Long): PlayerEcmpCtrConfig? =
        match(CYAdSDK.getPosStrategy("BOTTOM_TACTIC")?.normalCfg?.bannerAreaCfg, adEntity, todayReadTime)

    /** The middle-episode feed's rule for the ad, from INSERT_TACTIC, whatever the reading. */
    @JvmStatic
    fun getFeedPlayerEcmpCtrConfig(adEntity: IAdEntity): PlayerEcmpCtrConfig? =
        match(CYAdSDK.getPosStrategy("INSERT_TACTIC")?.normalCfg?.feedAreaCfg, adEntity, Long.MAX_VALUE)

    /** The mixed middle-episode ad's rule for the ad, from INSERT_TACTIC. */
    @JvmStatic
    fun getMixedMiddleAdEcmpCtrConfig(adEntity: IAdEntity, todayReadTime: Long): PlayerEcmpCtrConfig? =
        match(CYAdSDK.getPosStrategy("INSERT_TACTIC")?.normalCfg?.midInsertAreaCfg, adEntity, todayReadTime)

    /** The first rule of the area for the ad's source and price, once today's reading (seconds) reaches its minimum. */
    private fun match(area: AreaCfg?, ad: IAdEntity, todayReadSeconds: Long): PlayerEcmpCtrConfig? =
        area?.sourceEcpmCtrCfgList?.firstOrNull {
            ad.adSource.equals(it.adSource, true) && ad.price >= it.startEcpm && ad.price < it.endEcpm &&
                todayReadSeconds / 60 >= it.minReadMins
        }
}
