package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode

import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType

/**
 * A middle-episode ad that a CTR rule matched gets the CTR patch over it.
 */
fun getAdInteractType(): AdInteractType? = AdInteractType(AdInteractType.PATCH)
