/* Stand-in for the Kuaishou ad SDK: a splash of the inventory; its view shows once attached and ends after five seconds unless clicked first. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import adinventory.AdEntry;

public class KsSplashScreenAd extends KsInventoryAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private boolean ended;

    KsSplashScreenAd(AdEntry entry) {
        super(entry);
    }

    /**
     * This stub returns a plain TextView of the title in place of the SDK's rendered splash. It
     * has no skip button, so onSkippedAd is never called. The splash ends after a fixed five
     * seconds or on the first click, whichever comes first.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText(entry.title);
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            end(listener);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    KsStandIn.post(listener::onAdShowStart);
                    KsStandIn.postDelayed(() -> end(listener), 5000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    private void end(SplashScreenAdInteractionListener listener) {
        if (!ended) {
            ended = true;
            listener.onAdShowEnd();
        }
    }
}
