/* Stand-in for the Fenglan (galtedor) ad SDK: a reward video of the inventory; shown, it plays to its end, rewards and closes. */
package com.galtedor.adsdk.video;

import android.app.Activity;
import android.content.Context;

import adinventory.AdEntry;

import com.galtedor.adsdk.GaltedorStandIn;

import java.util.List;

public class RewardVideoAd {

    public interface RewardVideoListener {
        void onADCached();

        void onADError(int code);

        void onVideoPlayStart();

        void onADShow();

        void onADClick();

        void onVideoComplete();

        void onReward();

        void onADClose();
    }

    /** The error code of a load with no fill. */
    public static final int NO_FILL = 404;

    private final String codeId;
    private final RewardVideoListener listener;
    private AdEntry entry;
    private boolean shown;

    public RewardVideoAd(Context context, String codeId, RewardVideoListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAd() {
        List<AdEntry> ads = GaltedorStandIn.ads(codeId);
        GaltedorStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onADError(NO_FILL);
            } else {
                entry = ads.get(0);
                listener.onADCached();
            }
        });
    }

    /** The eCPM in cents. */
    public int getEcpm() {
        return entry == null ? 0 : (int) entry.price;
    }

    public boolean isValid() {
        return entry != null && !shown;
    }

    public void setMute(boolean mute) {
    }

    public void showAd(Activity activity) {
        shown = true;
        GaltedorStandIn.post(() -> {
            listener.onVideoPlayStart();
            listener.onADShow();
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }

    public void sendWinNotification(int price) {
        GaltedorStandIn.notice(true, entry, price);
    }

    public void sendLossNotification(int winPrice, int reason) {
        GaltedorStandIn.notice(false, entry, winPrice);
    }
}
