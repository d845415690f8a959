package com.torbedor.ad.plugin.scene.reward_video

import android.content.Context
import com.torbedor.ad.plugin.base.util.DailySp
import com.torbedor.ad.plugin.base.app.config.AppConfigManager

/**
 * The ad-free time that reward gifts ("ad_free") grant in the short plays: while it runs, the
 * player's ads stay away. Kept in the host's app context, so it outlasts a restart. Reached as
 * ShortPlayAdFreeManager.INSTANCE, .instance and .Companion.
 */
class ShortPlayAdFreeManager private constructor() {

    companion object {
        @JvmField
        val INSTANCE: Companion = this

        @JvmField
        val instance: Companion = this

        private const val KEY_AD_FREE_UNTIL = "ad_free_until"

        private val prefs
            get() = AppConfigManager.getAppContext()!!.getSharedPreferences("com.torbedor.ad.plugin.ad_free", Context.MODE_PRIVATE)

        private const val KEY_NO_AD_COUNT = "short_play_no_ad_count"

        /** Grants the minutes from now, or from the end of the time already granted, and counts the grant in the day's. */
        fun setRewardAdFreeTime(minutes: Int) {
            DailySp.setInt(KEY_NO_AD_COUNT, getNoAdCount() + 1)
            val now = System.currentTimeMillis()
            val from = maxOf(now, prefs.getLong(KEY_AD_FREE_UNTIL, 0))
            prefs.edit().putLong(KEY_AD_FREE_UNTIL, from + minutes * 60_000L).apply()
        }

        /** The ad-free times granted today. */
        fun getNoAdCount(): Int = DailySp.getInt(KEY_NO_AD_COUNT, 0)

        fun isAdFree(): Boolean = System.currentTimeMillis() < prefs.getLong(KEY_AD_FREE_UNTIL, 0)
    }
}
