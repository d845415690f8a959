/* Stand-in for the ZGHD (starmsg) ad SDK: starting always succeeds; the ad manager makes the loaders. */
package com.starmsg.adsdk.starmsgapi;

import android.content.Context;

public final class AdSdk {

    /** Makes the loaders. */
    public static final class AdManager {
        private AdManager() {
        }

        public StarmsgAdNative createAdNative(Context context) {
            return new StarmsgAdNative();
        }
    }

    private static final AdManager MANAGER = new AdManager();
    private static String appId;

    private AdSdk() {
    }

    public static void init(Context context, String appId) {
        AdSdk.appId = appId;
    }

    public static AdManager getAdManager() {
        return MANAGER;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
