/*
 * Answers a player slot's questions about middle-episode ads by handing each one to a shared
 * helper. InsertAdManager covers inserts and group ads, CTRUtil covers interaction types and the
 * CTR show, and CYAdSDK's position configs cover click rewards and ad-free offers. Reward videos
 * are cached through SspAdapterManager and shown through RewardVideoManager. The only state this
 * class writes itself is a counter in InsertPageDailySp. Results go back to callers as Bundles
 * under fixed string keys.
 */
package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode

import android.app.Activity
import android.os.Bundle
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.LoadMode
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager
import com.torbedor.ad.plugin.base.util.InsertPageDailySp
import com.torbedor.ad.plugin.scene.reward_video.RewardVideoManager
import com.torbedor.ad.plugin.scene.reward_video.bean.RewardGiftBean
import com.torbedor.ad.plugin.scene.reward_video.reward.OnRewardListener
import com.torbedor.ad.plugin.scene.reward_video.reward.RewardFetcher
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener
import com.torbedor.ad.plugin.ssp.base.listener.LoadError
import com.torbedor.shortplay.ad.reward.bean.RewardParams
import com.torbedor.utils.LOG
import com.torbedor.ad.plugin.base.app.ad_switch.ADSwitchManager
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util.CTRUtil

/**
 * The middle-episode ads' decisions for one player slot over the CY ad SDK's INSERT_TACTIC
 * config: the insert rules of InsertAdManager and the CTR rules of CTRUtil.
 *
 * @param isMainTab the slot is the main tab's player
 * @param contentType the player's content type, for the expose scene
 */
class MiddleEpisodeStrategy(
    private val tag: String,
    private val isMainTab: Boolean,
    private val contentType: Int,
) : IMiddleEpisodeStrategy {

    /**
     * Adds the slot's main-tab flag and content type to the caller's bundle; the answer, whether a
     * bundle or null, is InsertAdManager's.
     */
    override fun needInsertAdToNext(bundle: Bundle, activity: Activity?): Bundle? =
        InsertAdManager.needInsertAdToNext(bundle, activity, isMainTab, contentType)

    /**
     * The mixed-middle rule is asked only when the feed rule returns null. An ad whose payload is
     * not an IAdEntity reaches both rules as null.
     */
    override fun getAdInteractTypeAndSetShowType(ad: ISspSelfRenderEntity<*>?): AdInteractType? {
        val entity = ad?.ad as? IAdEntity
        return CTRUtil.getFeedAdInteractTypeAndSetShowType(tag, entity)
            ?: CTRUtil.getMixedMiddleAdInteractTypeAndSetShowType(tag, entity)
    }

    /**
     * The ad arrives untyped, so any object that is not an ISspAdEntity carrying an IAdEntity
     * reaches CTRUtil as null. The Boolean that isShowCtr returns is dropped, so the call is made
     * only for its effect.
     */
    override fun beforeRender(ad: Any?) {
        CTRUtil.isShowCtr(tag, (ad as? ISspAdEntity<*>)?.ad as? IAdEntity)
    }

    /**
     * The answer comes from ADSwitchManager's app-wide switch.
     */
    override fun canUseGroupAd(ad: ISspAdEntity<*>?): Boolean = ADSwitchManager.instance.supportGroupAd()

    /**
     * The group-ad answers down to saveGroupAdShowCount read and write InsertAdManager, one object
     * that every slot's strategy shares, so all slots see the same counts.
     */
    override fun isInGroupAdTimeRange(): Boolean = InsertAdManager.hasMatchingCombAdCfg()

    override fun getGroupAdMaxCount(): Int = InsertAdManager.getGroupAdMaxCount()

    override fun getTodayGroupAdShowCount(): Int = InsertAdManager.todayGroupAdShowCount

    override fun getGroupAdInterval(): Int = InsertAdManager.getGroupAdInterval()

    override fun getNormalFeedAdCount(): Int = InsertAdManager.normalFeedAdCount

    override fun saveGroupAdShowCount() = InsertAdManager.saveGroupAdShowCount()

    override fun getAdParkInfo(adPos: String, adSource: String, price: Double): Bundle =
        InsertAdManager.getAdParkInfo(adPos, adSource, price)

    /**
     * Loads one ad of the listed type into the cache under the REWARD_MIX flow, at the load
     * position that RewardVideoManager resolves for adPos.
     */
    override fun getCacheAndLoadRewardVideo(adPos: String, callback: Callback?) {
        val loadPos = RewardVideoManager.instance().resolveLoadPosition(adPos)
        SspAdapterManager.createAdLoader().loadMixedAdByParam(
            AppConfigManager.getCurrentActivity(), listOf("激励视频"), null, adPos, "REWARD_MIX", loadPos, 1,
            LoadMode.LoadToCache, null, null, object : IAdLoadListener<List<ISspAdEntity<*>>> {
                // Success and failure both reply; the two replies differ only in the cached flag.
                override fun onAdFetched(ads: List<ISspAdEntity<*>>) = replyRewardCached(callback, adPos, true)

                override fun onFail(error: LoadError) = replyRewardCached(callback, adPos, false)
            }, null, 0L
        )
    }

    /**
     * The reply echoes the position so that a caller can match it to its request. With a null
     * callback, the result is only logged.
     */
    private fun replyRewardCached(callback: Callback?, adPos: String, cached: Boolean) {
        LOG.I(tag, "激励视频缓存 $adPos: $cached")
        callback?.onReply(Bundle().apply {
            putString("transact_command", "COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE")
            putString("position", adPos)
            putBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD", cached)
        })
    }

    override fun saveMiddleRewardViewShowCount() {
        // A missing key reads as 0, so the first show stores 1 and a stored 4 becomes 5.
        InsertPageDailySp.setInt(KEY_MIDDLE_REWARD_SHOW_COUNT, InsertPageDailySp.getInt(KEY_MIDDLE_REWARD_SHOW_COUNT, 0) + 1)
    }

    /** The CTR decisions are made before the ad is drawn (CTRUtil); the lure's later state changes none of them. */
    override fun changeCtrViewStatus(show: Boolean) {
        LOG.I(tag, "CTR view showing: $show")
    }

    /** The INSERT_TACTIC config's click reward (totalReward) where it shows one. */
    override fun getClickRewardAmount(): Int {
        // A position with no config gives 0. So does a config whose isShowClickReward is off,
        // whatever its totalReward; with the flag on, a totalReward of 50 gives 50.
        val cfg = CYAdSDK.getPosStrategy(INSERT_TACTIC)?.normalCfg ?: return 0
        return if (cfg.isShowClickReward) cfg.totalReward else 0
    }

    /** Claims the click's coins on the platform: the player feed's task, reward_type "click", for the ad's schedule and price. */
    override fun requestClickReward(ad: Any?, callback: Callback) {
        // With no IAdEntity, sid and ecpm stay null. The price is truncated, so 12.9 becomes an
        // ecpm of 12.
        val entity = (ad as? ISspAdEntity<*>)?.ad as? IAdEntity
        val params = RewardParams.create("", "PLAYER_FEED", "", "click").apply {
            sid = entity?.scheduleId?.toString()
            ecpm = entity?.price?.toLong()
        }
        RewardFetcher.requestReward(params, null, object : OnRewardListener {
            // The amount is the sum over all gifts: gifts of 10 and 20 reply 30, and an empty list
            // replies true with 0.
            override fun onSuccess(rewardGift: List<RewardGiftBean>, rewardCallbackData: String) =
                callback.onReply(Bundle().apply {
                    putBoolean("reward_request_result", true)
                    putInt("reward_request_amount", rewardGift.sumOf { it.amount })
                })

            // A failure replies false and puts no amount.
            override fun onFail(throwable: Throwable?) =
                callback.onReply(Bundle().apply { putBoolean("reward_request_result", false) })
        })
    }

    override fun onClickRewardSuccess(activity: Activity?, shown: Boolean, amount: Int) {
        LOG.I(tag, "点击领奖成功 $amount 金币, 弹窗: $shown")
    }

    /** The FREE_VIDEO position's offer where its config turns ad-free on: its reward's minutes (totalReward). */
    override fun getAdFreeInfo(): Bundle? {
        // The check "YES" != isAdFree reads a null isAdFree as off. A config with totalReward 30
        // answers video_free_time 30.
        val cfg = CYAdSDK.getPosStrategy(FREE_VIDEO)?.normalCfg ?: return null
        if ("YES" != cfg.isAdFree) return null
        return Bundle().apply { putInt("video_free_time", cfg.totalReward) }
    }

    override fun showAdFreeRewardVideo() {
        // With no current activity, nothing is shown and nothing is reported.
        val activity = AppConfigManager.getCurrentActivity() ?: return
        RewardVideoManager.instance().showDrawRewardAd(activity, FREE_VIDEO, "", "", "", Bundle(), null)
    }

    override fun showAdFreeEntrance() {
        LOG.I(tag, "免广告入口展示")
    }

    /**
     * Nothing is held that needs releasing.
     */
    override fun onDestroy() {}

    private companion object {
        /**
         * Position names passed to CYAdSDK.getPosStrategy, and the key of the daily middle-reward
         * counter.
         */
        const val INSERT_TACTIC = "INSERT_TACTIC"
        const val FREE_VIDEO = "FREE_VIDEO"
        const val KEY_MIDDLE_REWARD_SHOW_COUNT = "middle_reward_view_show_count"
    }
}
