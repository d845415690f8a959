package com.torbedor.ad.plugin.ssp_sdk

import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.lifecycle.ADLifecycleManager
import com.cy.common.base.init.CYAdSDK
import com.torbedor.ad.plugin.base.ssp.ISspAdapter
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity

/**
 * The plug-in's ad SDK over the CY ad SDK (CYAdSDK). The show and click notices of the ads the
 * plug-in draws go to the SDK's ad lifecycle, where the CTR store counts them; a show with a CTR
 * lure is also reported as one.
 */
object ChuanYueAdapter : ISspAdapter {

    override fun onAdShow(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean) {
        val entity = ad.ad as? IAdEntity ?: return
        if (isShowCtr) {
            CYAdSDK.reportVideoRewardCTRShow(entity)
        }
        ADLifecycleManager.onAdShow(entity)
    }

    override fun onAdClick(ad: ISspSelfRenderEntity<*>, isShowCtr: Boolean) {
        val entity = ad.ad as? IAdEntity ?: return
        ADLifecycleManager.onAdClick(entity)
    }
}
