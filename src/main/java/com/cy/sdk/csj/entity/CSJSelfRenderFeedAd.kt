package com.cy.sdk.csj.entity

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.cy.common.base.load.fetcher.FetcherLoadParam

/**
 * A CSJ feed (or stream) self-render ad.
 */
class CSJSelfRenderFeedAd(ad: TTFeedAd, loadParam: FetcherLoadParam) : CSJSelfRenderNativeAd(ad, loadParam)
