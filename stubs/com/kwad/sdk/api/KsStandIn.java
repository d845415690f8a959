/* Stand-in for the Kuaishou ad SDK: its callbacks come on the main thread, after the call; loads answer from the ad inventory, no entry is no fill (40003). */
package com.kwad.sdk.api;

import adinventory.AdEntry;
import adinventory.AdInventory;
import adinventory.MainThread;

import java.util.List;

public final class KsStandIn {

    public static final String NETWORK = "kuaishou";
    public static final int NO_FILL = 40003;

    private KsStandIn() {
    }

    public static void post(Runnable runnable) {
        MainThread.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.postDelayed(runnable, delayMillis);
    }

    public static List<AdEntry> ads(long posId) {
        return AdInventory.ads(NETWORK, String.valueOf(posId));
    }
}
