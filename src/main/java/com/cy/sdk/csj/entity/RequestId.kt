/*
 * Reads the id CSJ stores under request_id in each ad type's extra info, as text, or null when it
 * is absent.
 */
package com.cy.sdk.csj.entity

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * The one key used by all four readers below.
 */
private const val KEY_REQUEST_ID = "request_id"

/** The request id CSJ gives the ad in its extra info. */
fun TTNativeAd?.requestId(): String? = this?.mediaExtraInfo?.get(KEY_REQUEST_ID)?.toString()

/**
 * Unlike the native-ad reader, these readers need a non-null receiver.
 */
fun CSJSplashAd.requestId(): String? = mediaExtraInfo?.get(KEY_REQUEST_ID)?.toString()

fun TTFullScreenVideoAd.requestId(): String? = mediaExtraInfo?.get(KEY_REQUEST_ID)?.toString()

fun TTRewardVideoAd.requestId(): String? = mediaExtraInfo?.get(KEY_REQUEST_ID)?.toString()
