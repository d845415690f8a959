/* Stand-in for the host app's APM log: written to the system log at the given level. */
package com.torbedor.base;

import android.util.Log;

import com.torbedor.utils.LOG;

public final class APMLogger {

    private APMLogger() {
    }

    public static void log(String tag, String msg, LOG.LEVEL level) {
        Log.println(Log.VERBOSE + level.ordinal(), tag, String.valueOf(msg));
    }
}
