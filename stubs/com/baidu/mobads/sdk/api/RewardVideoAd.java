/* Stand-in for the Baidu ad SDK: a reward video of the inventory; shown, it plays to its end, rewards and closes. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adinventory.AdEntry;

import java.util.List;
import java.util.Map;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verify);

        void onAdLoaded();
    }

    private final String codeId;
    private final RewardVideoAdListener listener;
    private AdEntry entry;
    private boolean shown;

    /** The eCPM in cents as text, once loaded. */
    public String eCPMLevel;

    public RewardVideoAd(Context context, String codeId, RewardVideoAdListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void load() {
        List<AdEntry> ads = BaiduStandIn.ads(codeId);
        BaiduStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onAdFailed(BaiduStandIn.NO_FILL_MSG);
                return;
            }
            entry = ads.get(0);
            eCPMLevel = BaiduStandIn.ecpm(entry);
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public String getRequestId() {
        return entry == null ? null : BaiduStandIn.requestId(entry);
    }

    public boolean isReady() {
        return entry != null && !shown;
    }

    public void show() {
        shown = true;
        // All four callbacks come in one posted task with a full play scale and no video played,
        // unlike the Baidu SDK.
        BaiduStandIn.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public void biddingSuccess(Map<String, ?> info, Object callback) {
        BaiduStandIn.notice(true, getRequestId(), info);
    }

    public void biddingFail(Map<String, ?> info, Object callback) {
        BaiduStandIn.notice(false, getRequestId(), info);
    }
}
