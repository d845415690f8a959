package com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode

import android.app.Activity
import android.os.Bundle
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

    /** Decides the CTR of the ad before it is drawn. */
    fun beforeRender(ad: ISspAdEntity<*>?)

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

    fun onDestroy()
}
