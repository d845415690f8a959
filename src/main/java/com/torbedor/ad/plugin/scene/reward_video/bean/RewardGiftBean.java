package com.torbedor.ad.plugin.scene.reward_video.bean;

import androidx.annotation.NonNull;

/**
 * A gift that the platform granted for a watched ad: its type ("gold", "ad_free", "lottery",
 * "fullscreen_unlock", ...) and amount (coins, or minutes of ad-free time).
 */
public class RewardGiftBean {

    public String gift_type;

    public int amount;

    @NonNull
    @Override
    public String toString() {
        return "RewardGiftBean{gift_type=" + gift_type + ", amount=" + amount + "}";
    }
}
