package com.cy.sdk.gdt.entity

import com.qq.e.comm.pi.LADI

/**
 * The id of the GDT request that brought the ad, from its extra facts; null where it gives none.
 */
fun LADI.requestId(): String? = extraInfo?.get("request_id") as? String

@JvmName("requestIdOf")
fun requestId(ad: LADI): String? = ad.requestId()
