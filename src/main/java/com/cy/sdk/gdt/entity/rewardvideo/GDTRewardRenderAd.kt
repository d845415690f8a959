package com.cy.sdk.gdt.entity.rewardvideo

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.render.BaseRewardRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.gdt.entity.GDTSelfRenderAd
import com.cy.sdk.gdt.gdt.GDTNativeUnifiedADData_Data

/**
 * Wraps a GDTSelfRenderAd for reward rendering.
 */
class GDTRewardRenderAd(selfRenderAd: GDTSelfRenderAd, loadParam: FetcherLoadParam): BaseRewardRenderEntity<GDTSelfRenderAd>(selfRenderAd, loadParam) {
    override fun getAbsAdMaterial(): AbsAdMaterial {
        // Material uses the wrapped ad.ad, not the GDTSelfRenderAd wrapper.
        return GDTNativeUnifiedADData_Data(ad.ad, this)
    }
}
