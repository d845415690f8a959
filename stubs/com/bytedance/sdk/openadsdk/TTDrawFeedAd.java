/* Stand-in for the CSJ (Pangle) ad SDK: a draw (full-screen feed) ad. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adinventory.AdEntry;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, AdEntry entry) {
        super(context, entry);
    }
}
