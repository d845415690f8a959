/* Stand-in for the host app's common settings: SharedPreferences of the host context. */
package com.torbedor.utils.config;

import android.content.Context;

import com.torbedor.utils.ContextUtils;

public final class CommonConfig {

    private static final String NAME = "common_config";

    private CommonConfig() {
    }

    public static void setLong(String key, long value) {
        ContextUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return ContextUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, def);
    }

}
