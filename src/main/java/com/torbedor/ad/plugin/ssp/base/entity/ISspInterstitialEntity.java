package com.torbedor.ad.plugin.ssp.base.entity;

/**
 * An interstitial ad, which its SDK shows full screen.
 */
public interface ISspInterstitialEntity<T> extends ISspAdEntity<T> {
}
