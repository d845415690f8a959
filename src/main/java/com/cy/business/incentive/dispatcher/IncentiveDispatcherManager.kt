/*
 * Each lifecycle event posts one CTRDatabaseUtil.record call to AdRequestDispatcher, with AD_SHOW
 * or AD_CLICK as the row type. The private constructor and the lazy instance keep a single
 * callback object.
 */
package com.cy.business.incentive.dispatcher

import com.cy.business.incentive.datebase.CTRDatabaseUtil
import com.cy.business.incentive.datebase.CTREntry
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.lifecycle.ADLifecycleManager
import com.cy.common.base.load.AdRequestDispatcher

/**
 * Records each ad's shows and clicks in the CTR store, off the main thread.
 */
class IncentiveDispatcherManager private constructor() : ADLifecycleManager.ADLifecycleCallbacks {

    override fun onAdShow(ad: IAdEntity) {
        AdRequestDispatcher.post { CTRDatabaseUtil.record(ad, CTREntry.AD_SHOW) }
    }

    override fun onAdClick(ad: IAdEntity) {
        AdRequestDispatcher.post { CTRDatabaseUtil.record(ad, CTREntry.AD_CLICK) }
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first reads still get one
         * instance.
         */
        @JvmStatic
        val instance: IncentiveDispatcherManager by lazy { IncentiveDispatcherManager() }
    }
}
