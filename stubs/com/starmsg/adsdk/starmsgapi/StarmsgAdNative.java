/* Stand-in for the ZGHD (starmsg) ad SDK: loads answer from the ad inventory, no entry is no fill. */
package com.starmsg.adsdk.starmsgapi;

import adinventory.AdEntry;

import com.starmsg.adsdk.model.AdCode;

import java.util.ArrayList;
import java.util.List;

public class StarmsgAdNative {

    public interface SplashAdLoadListener {
        void onError(int code, String message);

        void onSplashAdLoad(StarmsgSplash ad);
    }

    public interface FeedAdLoadListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<StarmsgFeed> ads);
    }

    public interface InterstitialAdLoadListener {
        void onError(int code, String message);

        void onInterstitialAdLoad(StarmsgInterstitial ad);
    }

    public interface RewardVideoAdLoadListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(StarmsgRewardVideo ad);
    }

    StarmsgAdNative() {
    }

    public void loadSplashAd(AdCode code, SplashAdLoadListener listener) {
        List<AdEntry> ads = StarmsgStandIn.ads(code.getCodeId());
        StarmsgStandIn.post(() -> {
            if (ads.isEmpty()) listener.onError(StarmsgStandIn.NO_FILL, "no fill");
            else listener.onSplashAdLoad(new StarmsgSplash(ads.get(0)));
        });
    }

    public void loadFeedAd(AdCode code, FeedAdLoadListener listener) {
        List<AdEntry> ads = StarmsgStandIn.ads(code.getCodeId());
        StarmsgStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onError(StarmsgStandIn.NO_FILL, "no fill");
                return;
            }
            List<StarmsgFeed> feeds = new ArrayList<>();
            for (AdEntry entry : ads.subList(0, Math.min(Math.max(code.getAdCount(), 1), ads.size()))) {
                feeds.add(new StarmsgFeed(entry));
            }
            listener.onFeedAdLoad(feeds);
        });
    }

    public void loadInterstitialAd(AdCode code, InterstitialAdLoadListener listener) {
        List<AdEntry> ads = StarmsgStandIn.ads(code.getCodeId());
        StarmsgStandIn.post(() -> {
            if (ads.isEmpty()) listener.onError(StarmsgStandIn.NO_FILL, "no fill");
            else listener.onInterstitialAdLoad(new StarmsgInterstitial(ads.get(0)));
        });
    }

    public void loadRewardVideoAd(AdCode code, RewardVideoAdLoadListener listener) {
        List<AdEntry> ads = StarmsgStandIn.ads(code.getCodeId());
        StarmsgStandIn.post(() -> {
            if (ads.isEmpty()) listener.onError(StarmsgStandIn.NO_FILL, "no fill");
            else listener.onRewardVideoAdLoad(new StarmsgRewardVideo(ads.get(0)));
        });
    }
}
