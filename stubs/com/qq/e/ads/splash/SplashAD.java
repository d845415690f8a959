/* Stand-in for the GDT (Tencent) ad SDK: a splash of the inventory; shown in the container, it closes after five seconds unless clicked first. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import adinventory.AdEntry;

import com.qq.e.comm.GDTStandIn;
import com.qq.e.comm.InventoryAD;

import java.util.List;

public class SplashAD extends InventoryAD {

    private final Context context;
    private final String codeId;
    private final SplashADListener listener;
    private boolean closed;

    public SplashAD(Context context, String codeId, SplashADListener listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        List<AdEntry> ads = GDTStandIn.ads(codeId);
        GDTStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNoAD(GDTStandIn.noFill());
            } else {
                setEntry(ads.get(0));
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(entry.title);
        view.setOnClickListener(v -> {
            listener.onADClicked();
            close();
        });
        container.addView(view);
        shown = true;
        GDTStandIn.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        // Only the close timer runs, so onADTick is never called, unlike GDT, which reports the
        // countdown to the listener.
        GDTStandIn.postDelayed(this::close, 5000);
    }

    private void close() {
        if (!closed) {
            closed = true;
            listener.onADDismissed();
        }
    }
}
