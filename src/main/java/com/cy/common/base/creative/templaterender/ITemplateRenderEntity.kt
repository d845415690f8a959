/*
 * Adds to IAdEntity what a caller does with a native ad its SDK draws: render it with an activity
 * and listeners, register it for interaction, read media extra info by type, and pause or resume
 * it.
 */
package com.cy.common.base.creative.templaterender

import android.app.Activity
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IVideoAdListener

/**
 * A native ad that its SDK draws.
 */
interface ITemplateRenderEntity : IAdEntity {

    fun render(activity: Activity, listener: ITemplateRenderAdListener?, videoListener: IVideoAdListener<in ITemplateRenderEntity>?)

    fun registerViewForInteraction(activity: Activity)

    fun getMediaExtraInfo(type: String): String?

    fun onPause()

    fun onResume()
}
