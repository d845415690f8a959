/* Stand-in for the host app's SharedPreferences helper. */
package com.torbedor.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.utils.ContextUtils;

public final class SPHelperTemp {

    private static final SPHelperTemp INSTANCE = new SPHelperTemp();

    private SPHelperTemp() {
    }

    public static SPHelperTemp getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return ContextUtils.getContext().getSharedPreferences("sp_helper_temp", Context.MODE_PRIVATE);
    }

    public void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

}
