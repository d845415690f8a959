/* Stand-in for the Taku (AnyThink) ad SDK: native loads answer from the ad inventory, no entry is no fill. */
package com.anythink.nativead.api;

import android.content.Context;

import adinventory.AdEntry;

import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.TakuStandIn;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Deque<NativeAd> loaded = new ArrayDeque<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        List<AdEntry> ads = TakuStandIn.ads(placementId);
        TakuStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNativeAdLoadFail(TakuStandIn.noFill());
                return;
            }
            for (AdEntry entry : ads) {
                loaded.add(new NativeAd(entry));
            }
            listener.onNativeAdLoaded();
        });
    }

    /** The next loaded ad; null when none is left. */
    public NativeAd getNativeAd(ATShowConfig config) {
        return loaded.poll();
    }
}
