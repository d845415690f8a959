package com.cy.common.base.creative;

/**
 * An ad's state as its SDK tells it. Java getters, so Kotlin reads them as properties
 * ({@code ad.isLiveAd}) and an entity overrides them as functions.
 */
public interface IAdStatus {

    /** Whether the ad is a live-room ad. */
    default boolean isLiveAd() {
        return false;
    }

    /** Whether the SDK's ad can still be shown. */
    default boolean isAdReady() {
        return true;
    }
}
