/* Stand-in for the CSJ (Pangle) ad SDK: its callbacks come on the main thread, after the call. */
package com.bytedance.sdk.openadsdk;

import adinventory.MainThread;

final class StandIn {

    static final String NETWORK = "csj";
    static final int NO_FILL = 20001;

    private StandIn() {
    }

    static void post(Runnable runnable) {
        MainThread.post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.postDelayed(runnable, delayMillis);
    }
}
