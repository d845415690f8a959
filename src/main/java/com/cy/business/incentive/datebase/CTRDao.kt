package com.cy.business.incentive.datebase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * CTRDao
 */
@Dao
interface CTRDao {

    @Insert
    fun insert(vararg entry: CTREntry)

    /**
     * Rows are matched by primary key id. The result is the number of rows changed, and entries
     * with no stored row are not counted.
     */
    @Update
    fun update(vararg entry: CTREntry): Int

    /**
     * Returns the number of rows removed, which is 0 when no row has the entry's id.
     */
    @Delete
    fun delete(entry: CTREntry?): Int

    /**
     * Has no time or price limit, so it returns every stored row for this position and source.
     */
    @Query("SELECT * FROM 'reward_video' WHERE expose_pos =:exposePos AND ad_source == :adSource")
    fun getDebugEntries(exposePos: String, adSource: String): List<CTREntry>

    /**
     * The comparison is strict, so rows stamped exactly at time are kept. Rows with a NULL time
     * never match and are never deleted here.
     */
    @Query("DELETE FROM 'reward_video' WHERE time<:time")
    fun deleteBeforeTime(time: Long): Int

    /**
     * 获取激励视频展示次数（不含 PLAYER_DRAW_MIX）
     */
    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_show' AND ad_type =:adType  AND expose_pos != 'PLAYER_DRAW_MIX' AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<:endEcpm")
    fun getRewardShowCount(
        adSource: String,
        adType: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long
    ): Long?

    /**
     * 获取激励视频点击次数（不含 PLAYER_DRAW_MIX）
     */
    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND ad_type =:adType  AND expose_pos != 'PLAYER_DRAW_MIX' AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<:endEcpm")
    fun getRewardClickCount(
        adSource: String,
        adType: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long
    ): Long?


    /**
     * 获取激励视频点击次数（不含 PLAYER_DRAW_MIX），按是否 CTR 点击区分
     */
    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND ad_type =:adType  AND expose_pos != 'PLAYER_DRAW_MIX' AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<:endEcpm AND is_ctr_click=:isCtrClick")
    fun getRewardCtrClickCount(
        adSource: String,
        adType: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long,
        isCtrClick: Boolean
    ): Long?

    /**
     * 获取点击次数
     */
    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND expose_pos =:exposePos AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<=:endEcpm")
    fun getClickCountByAdSource(
        exposePos: String,
        adSource: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long
    ): Long?

    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND expose_pos =:exposePos AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<=:endEcpm ")
    fun getClickCountByAdSourceAll(
        exposePos: String,
        adSource: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long
    ): Long?

    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND expose_pos =:exposePos  AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<=:endEcpm AND is_ctr_click=:isCtrClick")
    fun getCtrClickCountByAdSourceAll(
        exposePos: String,
        adSource: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long,
        isCtrClick: Boolean
    ): Long?

    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND expose_pos =:exposePos  AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<=:endEcpm AND is_ctr_click=:isCtrClick AND ad_type=:adType")
    fun getCtrClickCountByAdSource(
        exposePos: String,
        adSource: String,
        adType: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long,
        isCtrClick: Boolean
    ): Long?

    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_show' AND expose_pos =:exposePos AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<=:endEcpm")
    fun getShowCountByAdSource(
        exposePos: String,
        adSource: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long
    ): Long?

    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_show' AND expose_pos =:exposePos AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<=:endEcpm")
    fun getShowCountByAdSourceAll(
        exposePos: String,
        adSource: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long
    ): Long?


    @Query("SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_show' AND expose_pos =:exposePos AND time>=:startTime AND time<=:endTime AND ad_source == :adSource AND price>=:startEcpm AND price<=:endEcpm AND ad_type=:adType")
    fun getShowCountByAdSource(
        exposePos: String,
        adSource: String,
        adType: String,
        startTime: Long,
        endTime: Long,
        startEcpm: Long,
        endEcpm: Long
    ): Long?

}
