/*
 * Wraps a KSSelfRenderAd for the reward flow; its material is the wrapped ad's, holding that ad's
 * product name and description.
 */
package com.cy.sdk.ks.entity.rewardvideo

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.render.BaseRewardRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.ks.entity.KSSelfRenderAd

/**
 * A Kuaishou native ad shown in the reward flow.
 */
class KSRewardRenderAd(selfRenderAd: KSSelfRenderAd, loadParam: FetcherLoadParam) :
    BaseRewardRenderEntity<KSSelfRenderAd>(selfRenderAd, loadParam) {

    override fun getAbsAdMaterial(): AbsAdMaterial? = ad.getAbsAdMaterial()
}
