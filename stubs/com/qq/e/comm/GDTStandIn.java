/* Stand-in for the GDT (Tencent) ad SDK: its callbacks come on the main thread, after the call; loads answer from the ad inventory, no entry is no fill (5004). */
package com.qq.e.comm;

import adinventory.AdEntry;
import adinventory.AdInventory;
import adinventory.MainThread;

import com.qq.e.comm.util.AdError;

import java.util.List;

public final class GDTStandIn {

    public static final String NETWORK = "gdt";
    public static final int NO_FILL = 5004;

    private GDTStandIn() {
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

    public static AdError noFill() {
        return new AdError(NO_FILL, "no fill");
    }
}
