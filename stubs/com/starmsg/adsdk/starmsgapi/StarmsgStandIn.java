/* Stand-in for the ZGHD (starmsg) ad SDK: its callbacks come on the main thread, after the call; loads answer from the ad inventory, no entry is no fill (20001). */
package com.starmsg.adsdk.starmsgapi;

import adinventory.AdEntry;
import adinventory.AdInventory;
import adinventory.MainThread;

import java.util.List;

public final class StarmsgStandIn {

    public static final String NETWORK = "zghdSDK";
    public static final int NO_FILL = 20001;

    private StarmsgStandIn() {
    }

    public static void post(Runnable runnable) {
        MainThread.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.postDelayed(runnable, delayMillis);
    }

    public static List<AdEntry> ads(String codeId) {
        return AdInventory.ads(NETWORK, codeId);
    }
}
