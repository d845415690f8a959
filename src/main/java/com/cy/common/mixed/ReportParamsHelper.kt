package com.cy.common.mixed

import com.cy.common.base.creative.IAdEntity

/**
 * Report fields that the caller hands in through the ad's report extras.
 */
internal object ReportParamsHelper {

    const val KEY_COUPON_TYPE = "csj_coupon_type"
    const val KEY_EXPOSE_SCENE = "expose_site"

    fun getCouponType(ad: IAdEntity): String? = ad.reportExtraParam?.getString(KEY_COUPON_TYPE)

    fun getExposeScene(ad: IAdEntity): String? = ad.reportExtraParam?.getString(KEY_EXPOSE_SCENE)
}
