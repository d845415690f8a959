package com.torbedor.ad.plugin.base.util

import com.cy.common.base.util.DailySP

/**
 * The plug-in's counters of the day (group ads shown, banner closes, ...); they start over each
 * new day.
 */
object DailySp {

    private val store = DailySP("com.torbedor.ad.plugin.daily")

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = store.getInt(key, defaultValue)

    @JvmStatic
    fun setInt(key: String, value: Int) = store.setInt(key, value)
}
