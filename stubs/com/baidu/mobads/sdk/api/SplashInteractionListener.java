/* Stand-in for the Baidu ad SDK. */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener extends SplashAdListener {
    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdExposed();

    void onLpClosed();

    void onAdSkip();
}
