/* Stand-in for the host app's main-thread handler. */
package com.torbedor.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtil {

    private static Handler mainHandler;

    private HandlerUtil() {
    }

    public static synchronized Handler getCurrHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void postDelay(long delayMillis, Runnable runnable) {
        getCurrHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * At once on the main thread, else posted to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getCurrHandler().post(runnable);
        }
    }
}
