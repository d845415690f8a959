/* Stand-in for the CSJ (Pangle) ad SDK: a reward video of the inventory; shown, it plays to its end, rewards and closes. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import adinventory.AdEntry;

public class TTRewardVideoAd extends InventoryAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private Double price;

    TTRewardVideoAd(AdEntry entry) {
        super(entry);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * In this stub the activity is unused and nothing is drawn, while the real SDK plays the video
     * on a screen of its own.
     */
    public void showRewardVideoAd(Activity activity) {
        StandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onAdClose();
            }
        });
    }
}
