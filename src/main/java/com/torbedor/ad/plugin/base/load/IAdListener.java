package com.torbedor.ad.plugin.base.load;

/**
 * What an ad position tells its manager of its loads and of the ad's close.
 */
public interface IAdListener {

    void onAdLoadComplete();

    void onAdLoadFail();

    /** An ad is loaded and drawn; its view can be taken. */
    void onAdLoaded();

    void onAdDismiss();
}
