/* Stand-in for the host app's plug-in contract: the splash view that the plug-in hands the host. */
package com.torbedor.ad.api;

public interface ISplashView {

    boolean loadAd();

    void onResume();
}
