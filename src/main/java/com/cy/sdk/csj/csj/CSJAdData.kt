package com.cy.sdk.csj.csj

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.IAdEntity

/** The landing URL and deep link that CSJ hands in an ad's extra info. */
private fun AbsAdMaterial.fillLinks(extra: Map<String, Any?>?) {
    landingUrl = extra?.get("landing_url")?.toString()
    deepLink = extra?.get("deep_link")?.toString()
}

/** A CSJ native ad's creative. */
class CSJNativeAdData(ad: TTNativeAd, val entity: IAdEntity) : AbsAdMaterial() {
    init {
        title = ad.title
        desc = ad.description
        fillLinks(ad.mediaExtraInfo)
    }
}

/** A CSJ full-screen video's creative. */
class CSJFullScreenVideoAdData(ad: TTFullScreenVideoAd, val entity: IAdEntity) : AbsAdMaterial() {
    init {
        fillLinks(ad.mediaExtraInfo)
        title = ad.mediaExtraInfo?.get("title")?.toString()
        desc = ad.mediaExtraInfo?.get("desc")?.toString()
    }
}

/** A CSJ splash's creative. */
class CSJSplashAdData(ad: CSJSplashAd?, val entity: IAdEntity?) : AbsAdMaterial() {
    init {
        fillLinks(ad?.mediaExtraInfo)
        title = ad?.mediaExtraInfo?.get("title")?.toString()
        desc = ad?.mediaExtraInfo?.get("desc")?.toString()
    }
}

/** A CSJ reward video's creative. */
class CSJVRewardAdData(ad: TTRewardVideoAd, val entity: IAdEntity) : AbsAdMaterial() {
    init {
        fillLinks(ad.mediaExtraInfo)
        title = ad.mediaExtraInfo?.get("title")?.toString()
        desc = ad.mediaExtraInfo?.get("desc")?.toString()
    }
}
