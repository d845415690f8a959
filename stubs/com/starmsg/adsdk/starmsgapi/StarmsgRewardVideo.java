/* Stand-in for the ZGHD (starmsg) ad SDK: a reward video of the inventory; shown, it plays to its end, rewards and closes. */
package com.starmsg.adsdk.starmsgapi;

import android.app.Activity;

import adinventory.AdEntry;

import java.util.UUID;

public class StarmsgRewardVideo extends StarmsgInventoryAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoComplete();

        void onReward(String trackUid);

        void onAdClose();
    }

    private AdInteractionListener listener;

    StarmsgRewardVideo(AdEntry entry) {
        super(entry);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        shown = true;
        StarmsgStandIn.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onReward(UUID.randomUUID().toString());
            listener.onAdClose();
        });
    }
}
