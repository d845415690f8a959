/* Stand-in for the Taku (AnyThink) ad SDK: a reward video of the inventory; shown, it plays to its end, rewards and closes. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import adinventory.AdEntry;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.TakuStandIn;

import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {

    private final String placementId;
    private ATRewardVideoListener listener;
    private AdEntry entry;
    private boolean shown;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, ?> extra) {
    }

    public void load() {
        List<AdEntry> ads = TakuStandIn.ads(placementId);
        TakuStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onRewardedVideoAdFailed(TakuStandIn.noFill());
            } else {
                entry = ads.get(0);
                listener.onRewardedVideoAdLoaded();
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
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
