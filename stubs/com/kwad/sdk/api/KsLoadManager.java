/* Stand-in for the Kuaishou ad SDK: loads answer from the ad inventory, no entry is no fill. */
package com.kwad.sdk.api;

import adinventory.AdEntry;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    private interface Maker<T> {
        T make(AdEntry entry);
    }

    /**
     * Entries come from the local ad inventory instead of the network the SDK asks, and adNum is
     * raised to at least 1. For example, adNum 0 with three entries loads one ad, and adNum 5 with
     * two entries loads two.
     */
    private static <T> List<T> load(KsScene scene, Maker<T> maker) {
        List<T> loaded = new ArrayList<>();
        List<AdEntry> ads = KsStandIn.ads(scene.getPosId());
        for (AdEntry entry : ads.subList(0, Math.min(Math.max(scene.getAdNum(), 1), ads.size()))) {
            loaded.add(maker.make(entry));
        }
        return loaded;
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> ads = load(scene, KsNativeAd::new);
        KsStandIn.post(() -> {
            if (ads.isEmpty()) listener.onError(KsStandIn.NO_FILL, "no fill");
            else listener.onNativeAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        List<KsSplashScreenAd> ads = load(scene, KsSplashScreenAd::new);
        KsStandIn.post(() -> {
            listener.onRequestResult(ads.size());
            if (ads.isEmpty()) listener.onError(KsStandIn.NO_FILL, "no fill");
            else listener.onSplashScreenAdLoad(ads.get(0));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> ads = load(scene, KsFullScreenVideoAd::new);
        KsStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onError(KsStandIn.NO_FILL, "no fill");
            } else {
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        List<KsInterstitialAd> ads = load(scene, KsInterstitialAd::new);
        KsStandIn.post(() -> {
            listener.onRequestResult(ads.size());
            if (ads.isEmpty()) listener.onError(KsStandIn.NO_FILL, "no fill");
            else listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = load(scene, KsRewardVideoAd::new);
        KsStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onError(KsStandIn.NO_FILL, "no fill");
            } else {
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }
}
