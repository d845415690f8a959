package com.cy.sdk.csj.entity

import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.cy.common.base.load.fetcher.FetcherLoadParam

/**
 * A CSJ draw (full-screen video feed) self-render ad.
 */
class CSJSelfRenderDrawAd(ad: TTDrawFeedAd, loadParam: FetcherLoadParam) : CSJSelfRenderNativeAd(ad, loadParam)
