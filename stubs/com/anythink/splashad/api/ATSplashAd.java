/* Stand-in for the Taku (AnyThink) ad SDK: a splash of the inventory; shown in the container, it closes after five seconds unless clicked first. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import adinventory.AdEntry;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.TakuStandIn;

import java.util.List;
import java.util.Map;

public class ATSplashAd {

    private final String placementId;
    private final ATSplashExListener listener;
    private AdEntry entry;
    private boolean shown;
    private boolean closed;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        List<AdEntry> ads = TakuStandIn.ads(placementId);
        TakuStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNoAdError(TakuStandIn.noFill());
            } else {
                entry = ads.get(0);
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return entry != null && !shown;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(entry == null ? null : new ATAdInfo(entry.price / 100));
    }

    public void show(Activity activity, ViewGroup container) {
        shown = true;
        ATAdInfo info = new ATAdInfo(entry.price / 100);
        TextView view = new TextView(activity);
        view.setText(entry.title);
        view.setOnClickListener(v -> {
            listener.onAdClick(info);
            close(info);
        });
        container.addView(view);
        TakuStandIn.post(() -> listener.onAdShow(info));
        TakuStandIn.postDelayed(() -> close(info), 5000);
    }

    private void close(ATAdInfo info) {
        if (!closed) {
            closed = true;
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }
    }
}
