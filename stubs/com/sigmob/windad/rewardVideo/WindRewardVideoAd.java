/* Stand-in for the Sigmob ad SDK: a reward video of the inventory; shown, it plays to its end, rewards and closes. */
package com.sigmob.windad.rewardVideo;

import adinventory.AdEntry;

import com.sigmob.windad.SigmobStandIn;

import java.util.List;
import java.util.Map;

public class WindRewardVideoAd {

    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private AdEntry entry;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.getPlacementId();
        List<AdEntry> ads = SigmobStandIn.ads(id);
        SigmobStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onRewardAdLoadError(SigmobStandIn.noFill(), id);
            } else {
                entry = ads.get(0);
                listener.onRewardAdLoadSuccess(id);
                listener.onRewardAdPreLoadSuccess(id);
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
     * Play, reward and close fire at once and the reward is always earned, unlike Sigmob, where
     * the video plays out and the user closes it.
     */
    public void show(Map<String, Object> options) {
        String id = request.getPlacementId();
        SigmobStandIn.post(() -> {
            listener.onRewardAdPlayStart(id);
            listener.onRewardAdPlayEnd(id);
            listener.onRewardAdRewarded(new WindRewardInfo(true), id);
            listener.onRewardAdClosed(id);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        SigmobStandIn.notice(true, entry, info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        SigmobStandIn.notice(false, entry, info);
    }
}
