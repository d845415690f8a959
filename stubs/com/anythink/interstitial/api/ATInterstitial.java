/* Stand-in for the Taku (AnyThink) ad SDK: an interstitial of the inventory; shown, it plays and closes. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import adinventory.AdEntry;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.TakuStandIn;

import java.util.List;
import java.util.Map;

public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private AdEntry entry;
    private boolean shown;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, ?> extra) {
    }

    public void load() {
        List<AdEntry> ads = TakuStandIn.ads(placementId);
        TakuStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onInterstitialAdLoadFail(TakuStandIn.noFill());
            } else {
                entry = ads.get(0);
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return entry != null && !shown;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(entry == null ? null : new ATAdInfo(entry.price / 100));
    }

    public void show(Activity activity) {
        shown = true;
        ATAdInfo info = new ATAdInfo(entry.price / 100);
        TakuStandIn.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
