/* Stand-in for the Baidu ad SDK: a splash of the inventory; shown in the container, it closes after five seconds unless clicked first. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import adinventory.AdEntry;

import java.util.List;
import java.util.Map;

public class SplashAd {

    private final String codeId;
    private final SplashAdListener listener;
    private AdEntry entry;
    private boolean closed;

    /** The eCPM in cents as text, once loaded. */
    public String eCPMLevel;

    /**
     * The parameters are ignored in this stub, unlike the Baidu SDK, which sends them with the
     * load.
     */
    public SplashAd(Context context, String codeId, RequestParameters parameters, SplashAdListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * The floor is ignored here, unlike the Baidu SDK.
     */
    public void setBidFloor(int floor) {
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
            listener.onADLoaded();
            if (listener instanceof SplashInteractionListener) {
                ((SplashInteractionListener) listener).onAdCacheSuccess();
            }
        });
    }

    public String getRequestId() {
        return entry == null ? null : BaiduStandIn.requestId(entry);
    }

    public void show(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(entry.title);
        view.setOnClickListener(v -> {
            listener.onAdClick();
            close();
        });
        container.addView(view);
        BaiduStandIn.post(() -> {
            listener.onAdPresent();
            if (listener instanceof SplashInteractionListener) {
                ((SplashInteractionListener) listener).onAdExposed();
            }
        });
        BaiduStandIn.postDelayed(this::close, 5000);
    }

    private void close() {
        if (!closed) {
            closed = true;
            listener.onAdDismissed();
        }
    }

    public void biddingSuccess(Map<String, ?> info, Object callback) {
        BaiduStandIn.notice(true, getRequestId(), info);
    }

    public void biddingFail(Map<String, ?> info, Object callback) {
        BaiduStandIn.notice(false, getRequestId(), info);
    }

    public void destroy() {
    }
}
