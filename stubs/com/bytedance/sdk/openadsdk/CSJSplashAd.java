/* Stand-in for the CSJ (Pangle) ad SDK: a splash of the inventory; shown in the container, it closes after five seconds unless clicked first. */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import adinventory.AdEntry;

public class CSJSplashAd extends InventoryAd {

    public static final long SHOW_MILLIS = 5000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(AdEntry entry) {
        super(entry);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        // A blank view takes the creative's place in this stub; the CSJ SDK draws the ad itself.
        View view = new View(container.getContext());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        StandIn.postDelayed(() -> close(1), SHOW_MILLIS);
    }

    private void close(int closeType) {
        if (!closed && listener != null) {
            closed = true;
            listener.onSplashAdClose(this, closeType);
        }
    }
}
