package com.torbedor.ad.plugin.ssp_sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.utils.LOG;

import java.util.HashMap;
import java.util.Map;


/**
 * SP工具类
 */
public class CYAdIdSp {

    /**
     * Created on the first getInstance call. The constructor binds the store to the app context
     * from AppConfigManager.
     */
    public static CYAdIdSp instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public CYAdIdSp() {
        initWithAppContext();
    }

    public static CYAdIdSp getInstance() {
        if (instance == null) {
            synchronized (CYAdIdSp.class) {
                if (instance == null) {
                    instance = new CYAdIdSp();
                }
            }
        }
        return instance;
    }

    /**
     * A null context falls back to the app context. Otherwise the application context of the given
     * one is used.
     */
    public static SharedPreferences getSharedPreferences(Context context, String spName, int mode) {
        if (context != null) {
            return context.getApplicationContext().getSharedPreferences(spName, mode);
        } else {
            context = AppConfigManager.instance.getAppContext();
            return context.getSharedPreferences(spName, mode);
        }
    }

    public final boolean clearIfNotToday() {
         // A missing stamp reads as 0, which is never today, so the first access on a fresh store
         // clears it and writes the stamp.
         boolean isClear = !DateUtils.isToday(prefs.getLong("DailySP_clear_time", 0));

        if (isClear) {
            editor.clear().apply();
            // The stamp is written after clear(), so only the day marker survives the wipe.
            editor.putLong("DailySP_clear_time", System.currentTimeMillis());
            editor.apply();
            LOG.E("AdIdSp", "不是同一天了，清空数据");
        }

        return isClear;
    }

    public final void initWithAppContext() {
        Context context = AppConfigManager.instance.getAppContext();
        initPrefs(context);
    }

    public final void initPrefs(Context context) {
        // Only the first call opens the store, so the call at the top of each method does nothing
        // after that.
        if (prefs == null || editor == null) {
            prefs = getSharedPreferences(context, "com.torbedor.we.valueadded.ssp.ad.ids", 0);
            editor = prefs.edit();
        }
    }

    /**
     * This also drops the day stamp, so the next read or write clears again and restamps.
     */
    public void clear() {
        initWithAppContext();

        editor.clear().apply();
    }

    public synchronized Map<String, ?> getAll() {
        initWithAppContext();
        // The map includes the DailySP_clear_time stamp. On a new day the store is emptied and an
        // empty map comes back.
        if(!clearIfNotToday()){
            return prefs.getAll();
        }
        return new HashMap<>();
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        initWithAppContext();
        // On the first access of a new day the store was just wiped, so the default is returned.
        if(!clearIfNotToday()){
            return prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public synchronized float getFloat(String key, float defaultValue) {
        initWithAppContext();
        if(!clearIfNotToday()){
            return prefs.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public synchronized int getInt(String key, int defaultValue) {
        initWithAppContext();
        if(!clearIfNotToday()){
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public synchronized long getLong(String key, long defaultValue) {
        initWithAppContext();

        if(!clearIfNotToday()){
            return prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public synchronized String getString(String key, String defaultValue) {
        initWithAppContext();
        if(!clearIfNotToday()){
            return prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public synchronized void remove(String key) {
        initWithAppContext();

        editor.remove(key);
        editor.apply();
    }

    public synchronized void setBoolean(String key, boolean value) {
        initWithAppContext();
        // The daily clear runs before writing, so a value set on a new day is not wiped by the
        // next read.
        clearIfNotToday();

        editor.putBoolean(key, value);
        editor.apply();
    }

    public synchronized void setFloat(String key, float value) {
        initWithAppContext();
        clearIfNotToday();
        editor.putFloat(key, value);
        editor.apply();
    }

    public synchronized void setInt(String key, int value) {
        initWithAppContext();
        clearIfNotToday();
        editor.putInt(key, value);
        editor.apply();
    }

    public synchronized void setLong(String key, long value) {
        initWithAppContext();
        clearIfNotToday();
        editor.putLong(key, value);
        editor.apply();
    }

    public synchronized void setString(String key, String value) {
        initWithAppContext();
        clearIfNotToday();
        editor.putString(key, value);
        editor.apply();
    }
}
