/*
 * Gives each Kuaishou ad type a requestId() that returns the SDK's own requestId; requestIdOf
 * offers the native-ad form as a plain function for Java callers.
 */
package com.cy.sdk.ks.entity

import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsSplashScreenAd

/**
 * The id of the Kuaishou request that brought the ad.
 */
fun KsNativeAd.requestId(): String? = requestId

fun KsSplashScreenAd.requestId(): String? = requestId

fun KsFullScreenVideoAd.requestId(): String? = requestId

fun KsInterstitialAd.requestId(): String? = requestId

fun KsRewardVideoAd.requestId(): String? = requestId

@JvmName("requestIdOf")
fun requestId(ad: KsNativeAd): String? = ad.requestId()
