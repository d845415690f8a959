/* Stand-in for the Taku (AnyThink) ad SDK: an interstitial of the inventory; shown, it plays and closes. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.TakuInventoryAd;
import com.anythink.core.api.TakuStandIn;

import java.util.Map;

public class ATInterstitial extends TakuInventoryAd {

    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, ?> extra) {
    }

    public void load() {
        loadEntry(() -> listener.onInterstitialAdLoaded(), () -> listener.onInterstitialAdLoadFail(TakuStandIn.noFill()));
    }

    public void show(Activity activity) {
        shown = true;
        ATAdInfo info = info();
        // All four callbacks come in one post here; in the Taku SDK the close waits on the user.
        TakuStandIn.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
