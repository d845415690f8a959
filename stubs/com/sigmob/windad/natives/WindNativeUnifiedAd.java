/* Stand-in for the Sigmob ad SDK: native loads answer from the ad inventory, no entry is no fill. */
package com.sigmob.windad.natives;

import adinventory.AdEntry;

import com.sigmob.windad.SigmobStandIn;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WindNativeUnifiedAd {

    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> ads, String placementId);
    }

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;
    private String ecpm;
    private AdEntry first;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    /**
     * The floor is ignored, unlike Sigmob, which sends it with the request.
     */
    public void setBidFloor(int bidFloor) {
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void loadAd(int count) {
        List<AdEntry> entries = SigmobStandIn.ads(request.getPlacementId());
        SigmobStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (entries.isEmpty()) {
                listener.onAdError(SigmobStandIn.noFill(), request.getPlacementId());
                return;
            }
            List<WindNativeAdData> ads = new ArrayList<>();
            for (AdEntry entry : entries.subList(0, Math.min(Math.max(count, 1), entries.size()))) {
                ads.add(new WindNativeAdData(entry));
            }
            first = entries.get(0);
            ecpm = SigmobStandIn.ecpm(first);
            listener.onAdLoad(ads, request.getPlacementId());
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        SigmobStandIn.notice(true, first, info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        SigmobStandIn.notice(false, first, info);
    }
}
