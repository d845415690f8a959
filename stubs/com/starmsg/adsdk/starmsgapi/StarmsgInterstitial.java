/* Stand-in for the ZGHD (starmsg) ad SDK: an interstitial of the inventory; shown, it opens and closes. */
package com.starmsg.adsdk.starmsgapi;

import android.app.Activity;

import adinventory.AdEntry;

public class StarmsgInterstitial extends StarmsgInventoryAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    private AdInteractionListener listener;

    StarmsgInterstitial(AdEntry entry) {
        super(entry);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        shown = true;
        StarmsgStandIn.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
