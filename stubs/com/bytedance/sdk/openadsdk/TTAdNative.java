/* Stand-in for the CSJ (Pangle) ad SDK: loads answer from the ad inventory, no entry is no fill (20001). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adinventory.AdEntry;
import adinventory.AdInventory;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        @Deprecated
        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private static final String NO_FILL_MSG = "no fill";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static List<AdEntry> ads(AdSlot slot) {
        List<AdEntry> ads = AdInventory.ads(StandIn.NETWORK, slot.getCodeId());
        return ads.size() > slot.getAdCount() ? ads.subList(0, Math.max(1, slot.getAdCount())) : ads;
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        List<AdEntry> entries = ads(slot);
        StandIn.post(() -> {
            if (entries.isEmpty()) {
                listener.onError(StandIn.NO_FILL, NO_FILL_MSG);
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (AdEntry entry : entries) {
                ads.add(new TTNativeAd(context, entry));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        List<AdEntry> entries = ads(slot);
        StandIn.post(() -> {
            if (entries.isEmpty()) {
                listener.onError(StandIn.NO_FILL, NO_FILL_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (AdEntry entry : entries) {
                ads.add(new TTNativeExpressAd(context, entry));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        List<AdEntry> entries = ads(slot);
        StandIn.post(() -> {
            if (entries.isEmpty()) {
                listener.onError(StandIn.NO_FILL, NO_FILL_MSG);
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (AdEntry entry : entries) {
                ads.add(new TTDrawFeedAd(context, entry));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        List<AdEntry> entries = ads(slot);
        StandIn.post(() -> {
            if (entries.isEmpty()) {
                listener.onError(StandIn.NO_FILL, NO_FILL_MSG);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (AdEntry entry : entries) {
                ads.add(new TTFeedAd(context, entry));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadStream(AdSlot slot, FeedAdListener listener) {
        loadFeedAd(slot, listener);
    }

    /**
     * In this stub the timeout is ignored, so a splash load never fails for taking too long,
     * unlike the real SDK, which reports a failed load once the timeout passes.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        List<AdEntry> entries = ads(slot);
        StandIn.post(() -> {
            if (entries.isEmpty()) {
                listener.onSplashLoadFail(new CSJAdError(StandIn.NO_FILL, NO_FILL_MSG));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(entries.get(0));
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        List<AdEntry> entries = ads(slot);
        StandIn.post(() -> {
            if (entries.isEmpty()) {
                listener.onError(StandIn.NO_FILL, NO_FILL_MSG);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(entries.get(0));
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        List<AdEntry> entries = ads(slot);
        StandIn.post(() -> {
            if (entries.isEmpty()) {
                listener.onError(StandIn.NO_FILL, NO_FILL_MSG);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(entries.get(0));
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }
}
