/* Stand-in for the ZGHD (starmsg) ad SDK: a splash of the inventory; shown in the container, it closes after five seconds unless clicked first. */
package com.starmsg.adsdk.starmsgapi;

import android.view.ViewGroup;
import android.widget.TextView;

import adinventory.AdEntry;

public class StarmsgSplash extends StarmsgInventoryAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onAdClose();
    }

    private AdInteractionListener listener;
    private boolean closed;

    StarmsgSplash(AdEntry entry) {
        super(entry);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(entry.title);
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            close();
        });
        container.addView(view);
        shown = true;
        StarmsgStandIn.post(() -> {
            listener.onAdShow();
            listener.onAdExposure();
        });
        StarmsgStandIn.postDelayed(this::close, 5000);
    }

    private void close() {
        if (!closed) {
            closed = true;
            listener.onAdClose();
        }
    }
}
