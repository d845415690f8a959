/* Stand-in for the Sigmob ad SDK: an interstitial of the inventory; shown, it plays and closes. */
package com.sigmob.windad.newInterstitial;

import adinventory.AdEntry;

import com.sigmob.windad.SigmobStandIn;

import java.util.List;
import java.util.Map;

public class WindNewInterstitialAd {

    private final WindNewInterstitialAdRequest request;
    private WindNewInterstitialAdListener listener;
    private AdEntry entry;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.getPlacementId();
        List<AdEntry> ads = SigmobStandIn.ads(id);
        SigmobStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onInterstitialAdLoadError(SigmobStandIn.noFill(), id);
            } else {
                entry = ads.get(0);
                listener.onInterstitialAdLoadSuccess(id);
                listener.onInterstitialAdPreLoadSuccess(id);
            }
        });
    }

    public boolean isReady() {
        return entry != null;
    }

    public String getEcpm() {
        return SigmobStandIn.ecpm(entry);
    }

    /**
     * Show and close fire together with no user step, unlike Sigmob, whose interstitial stays up
     * until the user closes it; the options are ignored.
     */
    public void show(Map<String, Object> options) {
        String id = request.getPlacementId();
        SigmobStandIn.post(() -> {
            listener.onInterstitialAdShow(id);
            listener.onInterstitialAdClosed(id);
        });
    }

    public void destroy() {
        entry = null;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        SigmobStandIn.notice(true, entry, info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        SigmobStandIn.notice(false, entry, info);
    }
}
