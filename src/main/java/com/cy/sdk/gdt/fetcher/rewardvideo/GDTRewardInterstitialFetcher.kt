package com.cy.sdk.gdt.fetcher.rewardvideo

import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.load.fetcher.BaseFetcher
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.sdk.gdt.entity.rewardvideo.GDTRewardInterstitialAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

/**
 * 广点通插全屏广告
 */
class GDTRewardInterstitialFetcher(
    loadParam: FetcherLoadParam
) : BaseFetcher<IRewardEntity>(loadParam) {

    /**
     * Any exception thrown while building or starting the load is reported as ManagerLoadErr, so
     * the caller always gets a result for it.
     */
    override suspend fun realLoad(onSDKFetched: suspend (List<IRewardEntity>) -> Unit, onSDKFail: suspend (CYError) -> Unit) {
        try {
            val iAd = GDTRewardInterstitialAd(loadParam)
            val unifiedInterstitialAD = UnifiedInterstitialAD(
                originalActivity,
                loadParam.codeId,
                iAd.getInterstitialADListener(onSDKFetched, onSDKFail, callbackFun)
            )
            //2》 设置视频是否自动播放
            unifiedInterstitialAD.setVideoOption(
                VideoOption.Builder()
                    .setAutoPlayPolicy(if (isVideoAutoPlay4GOnRequest) VideoOption.AutoPlayPolicy.ALWAYS else VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(false)
                    .build()
            )
            // The ad object is bound to iAd before loading starts, so it is already set when the
            // listener callbacks fire.
            iAd.setNativeAd(unifiedInterstitialAD)
            onRequestStart()
            // The full-screen load is used if either the mixed type or the second type asks for
            // it. Otherwise the plain interstitial load is used.
            if (RewardVideoType.isInsertFullType(mixAdType) || loadParam.adSecondType == AdSecondType.GDT_Interstitial_Full) {
                // 加载全屏广告
                unifiedInterstitialAD.loadFullScreenAD()
            } else {
                // 非全屏广告
                unifiedInterstitialAD.loadAD()
            }
        } catch (th: Throwable) {
            onSDKFail(CYError.Load.ManagerLoadErr)
        }
    }
}
