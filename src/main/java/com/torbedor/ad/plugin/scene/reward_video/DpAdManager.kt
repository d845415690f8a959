package com.torbedor.ad.plugin.scene.reward_video

import android.os.Bundle
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.init.CYAdSDK
import com.torbedor.ad.plugin.base.util.DailySp
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.utils.ActivityStack
import com.torbedor.utils.LOG
import com.torbedor.utils.ToastUtil

/**
 * The reward ads that send the user to an order page in another app (Tanx "DP" videos). Such an
 * ad is not played at once: it is kept, the host shows its middle page, and the host's second
 * request (Bundle "open_dp_ad_direct") plays it. A position takes DP ads only up to its daily
 * count (videoAlDpShowCnt).
 */
object DpAdManager {

    private const val TAG = "DpAdManager"
    private const val KEY_DP_SHOW_COUNT = "KEY_DP_SHOW_COUNT"

    private class CachedDpAd(
        val adPos: String, val actionId: String?, val taskId: String?, val subTaskId: String?,
        val reward: IRewardEntity, val bundle: Bundle?,
    )

    private var cached: CachedDpAd? = null

    private fun isDpAd(secondType: AdSecondType?): Boolean =
        secondType == AdSecondType.Tanx_DPVideo || secondType == AdSecondType.Tanx_DPVideoPlus

    /** The host asks to play the kept DP ad. */
    fun isNeedOpenDpAdDirect(bundle: Bundle?): Boolean = bundle?.getBoolean("open_dp_ad_direct") == true && cached != null

    fun showCacheDpAd() {
        val ad = cached ?: return
        cached = null
        val activity = ActivityStack.getInstance().getTopActivity() ?: return
        RewardVideoManager.instance().showAdNew(activity, ad.adPos, ad.reward, ad.actionId, ad.taskId, ad.subTaskId, ad.bundle ?: Bundle())
    }

    /** A DP ad past the position's daily count is dropped. */
    fun isNeedFilterDPAd(adSource: String?, loadPos: String?, adTypeInPlugin: String?, adMainType: AdMainType?,
                         adSecondType: AdSecondType?, adSubType: Int?): Boolean {
        if (!isDpAd(adSecondType)) return false
        val limit = CYAdSDK.getPosStrategy(loadPos)?.normalCfg?.videoAlDpShowCnt ?: 0
        val shown = DailySp.getInt(KEY_DP_SHOW_COUNT, 0)
        LOG.I(TAG, "isNeedFilterDPAd $loadPos shown:$shown, limit:$limit")
        return shown >= limit
    }

    fun isNeedCache(reward: IRewardEntity?): Boolean = isDpAd(reward?.adSecondType)

    fun cacheDpAd(adPos: String, actionId: String?, taskId: String?, subTaskId: String?, sspAdEntity: ISspAdEntity<*>?,
                  reward: IRewardEntity, bundle: Bundle?) {
        cached = CachedDpAd(adPos, actionId, taskId, subTaskId, reward, bundle)
    }

    /** What the host's middle page shows of the kept DP ad. */
    fun getMiddlePageData(): Bundle = Bundle().apply {
        cached?.let {
            putString("dp_ad_source", it.reward.adSource)
            putDouble("dp_ad_price", it.reward.price)
        }
    }

    fun showDpRewardFailToast(reward: IRewardEntity?) {
        ToastUtil.showShort(if (isDpAd(reward?.adSecondType)) "请跳转淘宝浏览广告获取奖励" else "请观看完整视频获取奖励")
    }

    fun recordDpCount(reward: IRewardEntity?) {
        if (isDpAd(reward?.adSecondType)) {
            DailySp.setInt(KEY_DP_SHOW_COUNT, DailySp.getInt(KEY_DP_SHOW_COUNT, 0) + 1)
        }
    }
}
