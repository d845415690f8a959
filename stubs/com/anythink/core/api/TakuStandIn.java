/* Stand-in for the Taku (AnyThink) ad SDK: starting always succeeds; its callbacks come on the main thread, after the call; loads answer from the ad inventory, no entry is no fill (4001). */
package com.anythink.core.api;

import android.content.Context;

import adinventory.AdEntry;
import adinventory.AdInventory;
import adinventory.MainThread;

import java.util.List;

public final class TakuStandIn {

    public static final String NETWORK = "takuSDK";
    public static final int NO_FILL = 4001;

    private static String appId;

    private TakuStandIn() {
    }

    public static void init(Context context, String appId, String appKey) {
        TakuStandIn.appId = appId;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void post(Runnable runnable) {
        MainThread.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.postDelayed(runnable, delayMillis);
    }

    public static List<AdEntry> ads(String placementId) {
        return AdInventory.ads(NETWORK, placementId);
    }

    public static AdError noFill() {
        return new AdError(NO_FILL, "no fill");
    }
}
