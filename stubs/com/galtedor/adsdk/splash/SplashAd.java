/* Stand-in for the Fenglan (galtedor) ad SDK: a splash of the inventory; shown in the container, it closes after five seconds unless clicked first. */
package com.galtedor.adsdk.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import adinventory.AdEntry;

import com.galtedor.adsdk.GaltedorStandIn;

import java.util.List;

public class SplashAd {

    public interface SplashAdListener {
        void onADLoaded(long expireTimestamp);

        void onNoAD();

        void onADError(int errorCode);

        void onADPresent();

        void onADTick(long millisUntilFinished);

        void onADClicked();

        void onADDismissed();
    }

    private final String codeId;
    private final SplashAdListener listener;
    private AdEntry entry;
    private boolean closed;

    public SplashAd(Context context, String codeId, SplashAdListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAdOnly() {
        List<AdEntry> ads = GaltedorStandIn.ads(codeId);
        GaltedorStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNoAD();
            } else {
                entry = ads.get(0);
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            }
        });
    }

    /** The eCPM in cents. */
    public int getEcpm() {
        return entry == null ? 0 : (int) entry.price;
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(entry.title);
        view.setOnClickListener(v -> {
            listener.onADClicked();
            close();
        });
        container.addView(view);
        GaltedorStandIn.post(listener::onADPresent);
        GaltedorStandIn.postDelayed(this::close, 5000);
    }

    private void close() {
        if (!closed) {
            closed = true;
            listener.onADDismissed();
        }
    }

    public void sendWinNotification(int price) {
        GaltedorStandIn.notice(true, entry, price);
    }

    public void sendLossNotification(int winPrice, int reason) {
        GaltedorStandIn.notice(false, entry, winPrice);
    }

    public void destroy() {
    }
}
