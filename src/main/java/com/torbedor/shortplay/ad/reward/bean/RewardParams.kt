package com.torbedor.shortplay.ad.reward.bean

import java.io.Serializable

/**
 * Implements Serializable, so any added field type must be serializable too.
 */
data class RewardParams(
    val act_id: String?,
    val task_id: String?,
    val sub_task_id: String?,
    var reward_type: String? = "",
    var sid: String? = null,
    var ecpm: Long? = null,
    var draw_type: String? = null,
    var watch_video_al_dp: Boolean? = false,
    var resource_id: String? = null,
    var chapter_id: String? = null,
) : Serializable {
    companion object {
        /**
         * Sets only the first four fields; the rest keep their defaults.
         */
        fun create(
            actId: String,
            taskId: String,
            subTaskId: String,
            rewardType: String,
        ): RewardParams {
            return RewardParams(actId, taskId, subTaskId, rewardType)
        }
    }
}
