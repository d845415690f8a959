package com.torbedor.ad.plugin.ssp.base.entity;

/**
 * An ad of the plug-in's ad SDK, as the plug-in sees it: the SDK's own ad T and what the plug-in
 * reads of it.
 */
public interface ISspAdEntity<T> {

    T getAd();

    String getAdSource();

    String getExposePos();

    /** The ad's price (eCPM, fen). */
    double getPrice();

    /** The position the ad was requested for. */
    String placePosition();

    void onDestroy();
}
