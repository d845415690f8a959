/* Stand-in for the Sigmob ad SDK: a splash of the inventory; shown in the container, it closes after five seconds unless clicked first. */
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

import adinventory.AdEntry;

import com.sigmob.windad.SigmobStandIn;

import java.util.List;
import java.util.Map;

public class WindSplashAD {

    public static final long SHOW_MILLIS = 5000;

    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private AdEntry entry;
    private boolean closed;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        List<AdEntry> ads = SigmobStandIn.ads(request.getPlacementId());
        SigmobStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onSplashAdLoadFail(SigmobStandIn.noFill(), request.getPlacementId());
            } else {
                entry = ads.get(0);
                listener.onSplashAdLoadSuccess(request.getPlacementId());
            }
        });
    }

    public String getEcpm() {
        return SigmobStandIn.ecpm(entry);
    }

    public void show(ViewGroup container) {
        String id = request.getPlacementId();
        View view = new View(container.getContext());
        view.setOnClickListener(v -> listener.onSplashAdClick(id));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SigmobStandIn.post(() -> listener.onSplashAdShow(id));
        // Closes only on this timer: there is no skip and onSplashAdSkip never fires, unlike
        // Sigmob, whose splash the user can skip.
        SigmobStandIn.postDelayed(() -> {
            if (!closed) {
                closed = true;
                listener.onSplashAdClose(id);
            }
        }, SHOW_MILLIS);
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        SigmobStandIn.notice(true, entry, info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        SigmobStandIn.notice(false, entry, info);
    }
}
