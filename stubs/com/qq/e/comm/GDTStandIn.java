/* Stand-in for the GDT (Tencent) ad SDK: its callbacks come on the main thread, after the call; loads answer from the ad inventory, no entry is no fill (5004). */
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;

import adinventory.AdEntry;
import adinventory.AdInventory;

import com.qq.e.comm.util.AdError;

import java.util.List;

public final class GDTStandIn {

    public static final String NETWORK = "gdt";
    public static final int NO_FILL = 5004;

    private static Handler handler;

    private GDTStandIn() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public static List<AdEntry> ads(String codeId) {
        return AdInventory.ads(NETWORK, codeId);
    }

    public static AdError noFill() {
        return new AdError(NO_FILL, "no fill");
    }
}
