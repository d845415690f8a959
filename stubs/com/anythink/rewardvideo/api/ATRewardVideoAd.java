/* Stand-in for the Taku (AnyThink) ad SDK: a reward video of the inventory; shown, it plays to its end, rewards and closes. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.TakuInventoryAd;
import com.anythink.core.api.TakuStandIn;

import java.util.Map;

public class ATRewardVideoAd extends TakuInventoryAd {

    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, ?> extra) {
    }

    public void load() {
        loadEntry(() -> listener.onRewardedVideoAdLoaded(), () -> listener.onRewardedVideoAdFailed(TakuStandIn.noFill()));
    }

    public void show(Activity activity) {
        shown = true;
        ATAdInfo info = info();
        // Start, end, reward and close all arrive in one posted task with no video played, unlike
        // the Taku SDK, where they follow real playback.
        TakuStandIn.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
