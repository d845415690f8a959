/* Stand-in for the CSJ (Pangle) ad SDK: its callbacks come on the main thread, after the call. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

final class StandIn {

    static final String NETWORK = "csj";
    static final int NO_FILL = 20001;

    private static Handler handler;

    private StandIn() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    static void post(Runnable runnable) {
        handler().post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }
}
