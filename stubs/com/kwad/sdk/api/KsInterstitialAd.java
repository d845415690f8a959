/* Stand-in for the Kuaishou ad SDK: an interstitial of the inventory; shown, it plays and closes. */
package com.kwad.sdk.api;

import android.app.Activity;

import adinventory.AdEntry;

public class KsInterstitialAd extends KsInventoryAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    KsInterstitialAd(AdEntry entry) {
        super(entry);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub nothing is drawn and the activity and config are ignored: the show, play and
     * close callbacks all come right away on the main thread, unlike the SDK, which puts up the
     * interstitial and calls back as it plays and as the user closes it.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        KsStandIn.post(() -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onAdClosed();
        });
    }
}
