/*
 * Shows and clicks only increment long counters in CTRAreaSP, and the first click also stamps the
 * time. Both run on the calling thread, and one lazily created instance is shared.
 */
package com.cy.business.incentive.dispatcher.screen

import com.cy.business.incentive.datebase.CTRAreaSP
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.lifecycle.ADLifecycleManager

/**
 * Keeps the scene's counts of today in CTRAreaSP: every ad show, every click, and the time of the
 * first click.
 */
class IncentiveScreenDispatcherManager private constructor() : ADLifecycleManager.ADLifecycleCallbacks {

    override fun onAdShow(ad: IAdEntity) {
        add(CTRAreaSP.LONG_KEY_BANNER_AREA_SHOW_TIMES_ALL)
    }

    override fun onAdClick(ad: IAdEntity) {
        add(CTRAreaSP.LONG_KEY_BANNER_AREA_CLICK_TIMES_ALL)
        // The time is written only while it reads 0. Clicks at 10:00 and then 10:05 leave the
        // 10:00 millis in place.
        if (CTRAreaSP.getLong(CTRAreaSP.LONG_KEY_BANNER_AREA_CLICK_TIME, 0L) == 0L) {
            CTRAreaSP.setLong(CTRAreaSP.LONG_KEY_BANNER_AREA_CLICK_TIME, System.currentTimeMillis())
        }
    }

    /**
     * Synchronized, so the read-add-write is atomic across calls on this instance. Two events
     * racing from 4 reach 6, not 5.
     */
    @Synchronized
    private fun add(key: String) {
        CTRAreaSP.setLong(key, CTRAreaSP.getLong(key, 0L) + 1)
    }

    companion object {
        @JvmStatic
        val instance: IncentiveScreenDispatcherManager by lazy { IncentiveScreenDispatcherManager() }
    }
}
