/*
 * Checks the SDK before init. Loads do not run, and each one reports NotInit to its listener.
 * Every strategy, loader, activation and pool query answers null or false.
 */
package com.cy.common.base.init

import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.load.LoadMode
import com.cy.common.testing.resetSdkContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CYAdSDKTest {

    @Test
    fun beforeInitEveryCallAnswersEmptyAndLoadsFailWithNotInit() {
        // Puts the SDK back to not initialised, whatever an earlier test did.
        resetSdkContext()
        val errors = mutableListOf<CYError>()
        val param = FlowLoadParam.Builder(LoadMode.LoadToCache).setRequestPos("SCREEN").build()

        CYAdSDK.loadRewardAd(param, object : IAdLoadListener<List<IRewardEntity>> {
            override fun onAdFetched(ad: List<IRewardEntity>) {}
            override fun onFail(error: CYError) { errors.add(error) }
        })
        // The splash load returns nothing and still reports its failure to the listener.
        assertNull(CYAdSDK.loadSplash(param, object : ISplashAdListener {
            override fun onAdFetched(ad: List<IAdEntity>) {}
            override fun onFail(error: CYError) { errors.add(error) }
            override fun onAdShow(adEntity: IAdEntity) {}
            override fun onAdClick(adEntity: IAdEntity) {}
            override fun onAdClose(adSource: String) {}
        }))
        // Exactly two failures in call order: the reward load first, then the splash load.
        assertEquals(listOf<CYError>(CYError.Init.NotInit, CYError.Init.NotInit), errors)

        assertNull(CYAdSDK.getPosStrategy("SCREEN"))
        assertNull(CYAdSDK.getRequestStrategy("SCREEN"))
        assertNull(CYAdSDK.getRewardVideoLoader())
        assertNull(CYAdSDK.getActivation())
        assertFalse(CYAdSDK.hasAdInPool("SCREEN"))
    }
}
