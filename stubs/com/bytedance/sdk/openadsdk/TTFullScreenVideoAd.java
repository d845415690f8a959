/* Stand-in for the CSJ (Pangle) ad SDK: a full-screen video of the inventory; shown, it plays to its end and closes. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adinventory.AdEntry;

public class TTFullScreenVideoAd extends InventoryAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdEntry entry) {
        super(entry);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }
}
