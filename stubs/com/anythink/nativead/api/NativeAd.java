/* Stand-in for the Taku (AnyThink) ad SDK: a native ad of the inventory; prepared with its views, it shows, and a click on them clicks it. */
package com.anythink.nativead.api;

import android.view.View;

import adinventory.AdEntry;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.TakuStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    private final AdEntry entry;
    private final ATNativeMaterial material;
    private ATNativeEventListener listener;

    NativeAd(AdEntry entry) {
        this.entry = entry;
        this.material = new ATNativeMaterial(entry);
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public ATAdInfo getAdInfo() {
        return new ATAdInfo(entry.price / 100);
    }

    public boolean isNativeExpress() {
        return false;
    }

    /**
     * Always 0 in this stub, even for video ads, where the Taku SDK gives the video's length.
     */
    public double getVideoDuration() {
        return 0;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /**
     * Draws nothing in this stub, unlike the Taku SDK, which renders the ad into the given view.
     */
    public void renderAdContainer(ATNativeAdView view, View content) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {
        List<View> views = new ArrayList<>();
        if (info.getClickViewList() != null) {
            views.addAll(info.getClickViewList());
        }
        if (info.getCreativeClickViewList() != null) {
            views.addAll(info.getCreativeClickViewList());
        }
        ATAdInfo adInfo = getAdInfo();
        for (View v : views) {
            v.setOnClickListener(clicked -> {
                if (listener != null) {
                    listener.onAdClicked(view, adInfo);
                }
            });
        }
        TakuStandIn.post(() -> {
            if (listener != null) {
                listener.onAdImpressed(view, adInfo);
            }
        });
    }

    public void destory() {
        listener = null;
    }
}
