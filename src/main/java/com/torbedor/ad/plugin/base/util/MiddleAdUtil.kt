package com.torbedor.ad.plugin.base.util

import com.torbedor.utils.LOG

/**
 * Counts the middle-episode ads shown in a row without a park (forced stay) time.
 */
class MiddleAdUtil private constructor() {

    @Volatile
    var noParkAdCount = 0
        private set

    fun clearNoParkAdCount() {
        noParkAdCount = 0
    }

    fun showNoParkAd() {
        noParkAdCount++
        LOG.I(TAG, "无驻停广告连续展示: $noParkAdCount")
    }

    companion object {
        private const val TAG = "MiddleAdUtil"

        @JvmField
        val INSTANCE = MiddleAdUtil()

        @JvmField
        val instance = INSTANCE
    }
}
