package com.torbedor.ad.plugin.scene.reward_video.cache

import com.cy.common.base.init.CYAdSDK

/**
 * Whether the position shows an ad from the cache first: its ad cache is open in the strategy
 * (isOpenAdCache "YES").
 */
fun isSupportVideoCache(adPos: String?): Boolean = "YES" == CYAdSDK.getPosStrategy(adPos)?.normalCfg?.isOpenAdCache

/** As isSupportVideoCache(adPos), for the position itself. */
@JvmName("isSupportVideoCacheOf")
fun String?.isSupportVideoCache(): Boolean = isSupportVideoCache(this)
