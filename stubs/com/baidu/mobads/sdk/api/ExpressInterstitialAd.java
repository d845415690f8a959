/* Stand-in for the Baidu ad SDK: an interstitial of the inventory; shown, it opens and closes. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adinventory.AdEntry;

import java.util.List;
import java.util.Map;

public class ExpressInterstitialAd {

    private final String codeId;
    private ExpressInterstitialListener listener;
    private AdEntry entry;
    private boolean shown;

    public ExpressInterstitialAd(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        List<AdEntry> ads = BaiduStandIn.ads(codeId);
        BaiduStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNoAd(BaiduStandIn.NO_FILL, BaiduStandIn.NO_FILL_MSG);
                return;
            }
            entry = ads.get(0);
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getRequestId() {
        return entry == null ? null : BaiduStandIn.requestId(entry);
    }

    /** The eCPM in cents as text. */
    public String getECPMLevel() {
        return BaiduStandIn.ecpm(entry);
    }

    public boolean isReady() {
        return entry != null && !shown;
    }

    /**
     * The ad is reported exposed and closed at once without drawing anything, unlike the Baidu
     * SDK, which displays it until the user closes it.
     */
    public void show(Activity activity) {
        shown = true;
        BaiduStandIn.post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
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
