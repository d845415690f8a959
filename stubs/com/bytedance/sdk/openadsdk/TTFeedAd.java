/* Stand-in for the CSJ (Pangle) ad SDK: a feed ad. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adinventory.AdEntry;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, AdEntry entry) {
        super(context, entry);
    }
}
