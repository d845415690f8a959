package com.cy.sdk.fl.entity.rewardvideo

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.render.BaseRewardRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.fl.entity.FLSelfRenderAd

class FLRewardRenderAd(flSelfRenderAd: FLSelfRenderAd, loadParam: FetcherLoadParam) :
    BaseRewardRenderEntity<FLSelfRenderAd>(flSelfRenderAd, loadParam) {

    /**
     * This always returns null, so this entity supplies no AbsAdMaterial.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return null
    }
}
