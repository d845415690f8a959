package com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode

import android.app.Activity
import android.os.Bundle
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity

/**
 * The middle-episode ads' decisions for one player slot: where an ad goes in the feed, how the
 * user may interact with it, the group ads' limits and the park time.
 */
interface IMiddleEpisodeStrategy {

    /** The next item's ad (item_type, item_sub_type, position) for the host's item bundle, or null. */
    fun needInsertAdToNext(bundle: Bundle, activity: Activity?): Bundle?

    fun getAdInteractTypeAndSetShowType(ad: ISspSelfRenderEntity<*>?): AdInteractType?

    /** Decides the CTR of the ad (an ISspAdEntity) before it is drawn. */
    fun beforeRender(ad: Any?)

    /** Whether group ads may show. */
    fun canUseGroupAd(ad: ISspAdEntity<*>?): Boolean

    /** Whether a group config matches now and the user's reading. */
    fun isInGroupAdTimeRange(): Boolean

    fun getGroupAdMaxCount(): Int

    fun getTodayGroupAdShowCount(): Int

    fun getGroupAdInterval(): Int

    fun getNormalFeedAdCount(): Int

    fun saveGroupAdShowCount()

    /** The park seconds of the ad (param_int_park_time). */
    fun getAdParkInfo(adPos: String, adSource: String, price: Double): Bundle

    /** Loads a reward video for the position into the cache, then tells the host whether one is there. */
    fun getCacheAndLoadRewardVideo(adPos: String, callback: Callback?)

    /** Counts a shown middle reward video in the day's counts. */
    fun saveMiddleRewardViewShowCount()

    /** The CTR lure over the shown ad showed (true) or went (false). */
    fun changeCtrViewStatus(show: Boolean)

    /** The coins a click on the ad can earn; 0 when clicks earn none. */
    fun getClickRewardAmount(): Int

    /** Claims the click reward of the ad; the callback hears reward_request_result and reward_request_amount. */
    fun requestClickReward(ad: Any?, callback: Callback)

    fun onClickRewardSuccess(activity: Activity?, shown: Boolean, amount: Int)

    /** The ad-free offer (video_free_time, minutes), or null where there is none. */
    fun getAdFreeInfo(): Bundle?

    /** Shows the reward video that grants the ad-free time. */
    fun showAdFreeRewardVideo()

    /** The ad-free offer showed with an ad. */
    fun showAdFreeEntrance()

    fun onDestroy()
}
