package com.cy.sdk.baidu.entity.rewardvideo

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.render.BaseRewardRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.baidu.addata.BDFeedAdData
import com.cy.sdk.baidu.entity.BaiduSelfRenderAd

class BaiduRewardRenderAd(baiduSelfRenderAd: BaiduSelfRenderAd, loadParam: FetcherLoadParam) : BaseRewardRenderEntity<BaiduSelfRenderAd>(baiduSelfRenderAd,loadParam){
    init {
        ad = baiduSelfRenderAd
    }

    /**
     * Each read builds new feed material from the ad held inside BaiduSelfRenderAd.
     */
    override fun getAbsAdMaterial(): AbsAdMaterial = BDFeedAdData(ad.ad,this)

}
