/* Stand-in for the Taku (AnyThink) ad SDK: a splash of the inventory; shown in the container, it closes after five seconds unless clicked first. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.TakuInventoryAd;
import com.anythink.core.api.TakuStandIn;

import java.util.Map;

public class ATSplashAd extends TakuInventoryAd {

    private final ATSplashExListener listener;
    private boolean closed;

    /**
     * The timeout is ignored in this stub, so onAdLoaded never gets true and onAdLoadTimeout never
     * comes, unlike the Taku SDK.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeout) {
        super(placementId);
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        loadEntry(() -> listener.onAdLoaded(false), () -> listener.onNoAdError(TakuStandIn.noFill()));
    }

    public void show(Activity activity, ViewGroup container) {
        shown = true;
        ATAdInfo info = info();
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
