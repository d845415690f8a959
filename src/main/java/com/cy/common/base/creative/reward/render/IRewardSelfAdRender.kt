package com.cy.common.base.creative.reward.render

import android.app.Activity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity

/**
 * Draws a self-render ad as a full-screen reward ad.
 */
interface IRewardSelfAdRender {

    /** false where the ad could not be shown. */
    fun showAd(activity: Activity, ad: ISelfRenderEntity, listener: ISelfRendRWAdInteractionListener): Boolean
}
