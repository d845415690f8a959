package com.cy.common.base.creative

/**
 * A live-room ad's room: its audience, its anchor's avatar and the coupon it offers.
 * Coupon types: 22 a plain discount, 26 a discount above a threshold (in yuan).
 */
class ADLiveRoomInfo(
    val watchCount: Long = 0,
    val avatarUrl: String? = null,
    val hasCoupon: Boolean = false,
    val couponType: Int = 0,
    val couponAmount: Int = 0,
    val couponThreshold: Int = 0,
    /** "yyyy-MM-dd HH:mm:ss" */
    val couponExpireTime: String? = null,
)
