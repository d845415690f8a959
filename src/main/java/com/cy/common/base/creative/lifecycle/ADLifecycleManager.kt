package com.cy.common.base.creative.lifecycle

import com.cy.common.base.creative.IAdEntity
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells the registered callbacks of each ad's show, click and reward.
 */
object ADLifecycleManager {

    /**
     * A listener of the ads' lifecycle; it overrides only the steps it needs.
     */
    interface ADLifecycleCallbacks {
        fun onAdPreShow(ad: IAdEntity) {}
        fun onAdShow(ad: IAdEntity) {}
        fun onAdClick(ad: IAdEntity) {}
        fun onAdReward(ad: IAdEntity) {}
    }

    @JvmStatic
    val instance: ADLifecycleManager
        get() = this

    private val callbacks = CopyOnWriteArraySet<ADLifecycleCallbacks>()

    fun putCallbacks(callback: ADLifecycleCallbacks) {
        callbacks.add(callback)
    }


    fun onAdPreShow(ad: IAdEntity) = callbacks.forEach { it.onAdPreShow(ad) }

    fun onAdShow(ad: IAdEntity) = callbacks.forEach { it.onAdShow(ad) }

    fun onAdClick(ad: IAdEntity) = callbacks.forEach { it.onAdClick(ad) }

    fun onAdReward(ad: IAdEntity) = callbacks.forEach { it.onAdReward(ad) }
}
