/* Stand-in for the host app's application context. */
package com.torbedor.utils;

import android.content.Context;

import daldevan.service.PluginManager;

public final class ContextUtils {

    private ContextUtils() {
    }

    public static Context getContext() {
        return PluginManager.getHostContext();
    }
}
