/* Stand-in for the host app's services to plug-ins: the current activity, URL and sign parameters, the user's active time. */
package com.torbedor.base;

import android.app.Activity;

import com.torbedor.utils.ActivityStack;

import java.util.HashMap;
import java.util.Map;

public final class PluginRely {

    /**
     * The common parameters the host appends to a URL; the host sets them.
     */
    public static String urlParams = "";
    /**
     * The sign parameters the host adds to a request; the host sets them.
     */
    public static final Map<String, String> signParams = new HashMap<>();
    public static long userActiveTime = System.currentTimeMillis();

    private PluginRely() {
    }

    public static Activity getCurrActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    public static String appendURLParam(String url) {
        if (urlParams.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + urlParams;
    }

    public static void addSignParam(Map<String, String> params) {
        params.putAll(signParams);
    }

    public static long getUserActiveTime() {
        return userActiveTime;
    }
}
