package com.cy.common.base.util

import android.graphics.drawable.Drawable
import com.cy.app.provider.R
import com.cy.common.base.context.APPContext
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.library.logger.ADLog

/**
 * The ad logos of the networks, as drawable ids of the plug-in's resources.
 */
object AdLogoUtil {

    fun csjLogo(): Int = R.drawable.icon_ad_logo_small
    fun baiduLogo(): Int = R.drawable.icon_ad_logo_small
    fun flLogo(): Int = R.drawable.icon_ad_logo_small
    fun qmLogo(): Int = R.drawable.icon_ad_logo_small
    fun takuLogo(): Int = R.drawable.icon_ad_logo_small
    fun zghdLogo(): Int = R.drawable.icon_ad_logo_small

    /**
     * The logo of a self-render ad; null for other ads or where the drawable cannot be read.
     */
    @JvmStatic
    fun getLogoDrawable(ad: IAdEntity?): Drawable? {
        val logo = (ad as? ISelfRenderEntity)?.adLogo ?: return null
        return try {
            APPContext.getPluginContext().getDrawable(logo)
        } catch (e: Exception) {
            ADLog.e("AdLogoUtil", "getLogoDrawable $logo: $e")
            null
        }
    }
}
