package com.torbedor.ad.plugin.scene.reward_video.techtrace.bean

import com.cy.common.base.tech.bean.AdCYTechTrace
import com.google.gson.annotations.SerializedName

/**
 * A trace of one step of a reward video (load, show, reward, fail) at its position.
 */
class RewardVideoCheckTechTrace(
    @SerializedName("action") val action: String,
    @SerializedName("adPos") val adPos: String?,
    extra: String?,
) : AdCYTechTrace("reward_video_check", extra, null) {

    companion object {
        fun report(action: String, adPos: String?, msg: String) {
            RewardVideoCheckTechTrace(action, adPos, msg).report()
        }
    }
}
