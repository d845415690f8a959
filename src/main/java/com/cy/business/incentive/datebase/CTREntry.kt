package com.cy.business.incentive.datebase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CTREntry.TABLE_NAME)
data class CTREntry(
    @ColumnInfo(name = "expose_pos", defaultValue = "")
    var exposePos: String?,

    @ColumnInfo(name = "ad_source", defaultValue = "")
    var adSource: String?,

    @ColumnInfo(name = "pid", defaultValue = "")
    var pid: String?,

    @ColumnInfo(name = "type", defaultValue = AD_SHOW)
    var eventType: String?,

    @ColumnInfo(name = "price", defaultValue = "0")
    var price: Int?,

    @ColumnInfo(name = "time", defaultValue = "0")
    var time: Long?,

    @ColumnInfo(name = "is_ctr_click", defaultValue = "false")
    var isCtrClick: Boolean?,

    @ColumnInfo(name = "ad_type", defaultValue = AD_TYPE_REWARD_VIDEO)
    var ad_type: String?
) {
    companion object {
        const val AD_SHOW = "ad_show"
        const val AD_CLICK = "ad_click"
        const val TABLE_NAME = "reward_video"

        const val AD_TYPE_REWARD_VIDEO = "reward_video"
        const val AD_TYPE_SELF_RENDER = "self_render"
        /**
         * Upper-case, unlike the other two types. The DAO compares ad_type with '=', which is
         * case-sensitive for text.
         */
        const val AD_TYPE_INTERSTITIAL = "INTERSTITIAL"
    }

    /**
     * Leave at 0 for new entries so that insert assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
