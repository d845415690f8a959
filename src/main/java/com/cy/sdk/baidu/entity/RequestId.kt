package com.cy.sdk.baidu.entity

import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.baidu.mobads.sdk.api.SplashAd

/**
 * The id of the Baidu request that brought the ad; null before it loaded.
 */
fun RewardVideoAd.requestId(): String? = requestId

fun ExpressInterstitialAd.requestId(): String? = requestId

fun requestId(ad: SplashAd?): String? = ad?.requestId

fun requestId(ad: NativeResponse): String? = ad.requestId
