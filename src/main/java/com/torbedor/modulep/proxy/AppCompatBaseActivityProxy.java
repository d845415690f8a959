package com.torbedor.modulep.proxy;

import daldevan.service.PluginActivityHooks;
import daldevan.service.PluginManager;
import daldevan.resource.PluginResources;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torbedor.base.ActivityBase;
import com.torbedor.base.theme.ThemeProvider;

import java.lang.reflect.Field;

/**
 * 插件里的 AppCompatBaseActivity
 */

public class AppCompatBaseActivityProxy extends ActivityBase {
    /**
     * Null until attachBaseContext runs. Until then getResources falls back to the superclass.
     */
    public PluginResources pluginResources;

    //被启动的插件Activity会走到这个方法，在这个方法中的base context替换为插件apk的plugin context即可
    public void attachBaseContext(Context newBase) {
        Context replaceBase = PluginActivityHooks.createActivityContext(this, newBase);
        // If the hook gives no context or the same one, the shared plugin context is used instead.
        // With neither, creation fails rather than running on the host context.
        if (replaceBase == null || replaceBase == newBase) {
            replaceBase = PluginManager.getPluginContext();
            if (replaceBase == null){
                throw new IllegalStateException("newBaseContext is null");
            }
        }
        // Built before super.attachBaseContext, so getResources is plugin-backed from the moment
        // the base is attached.
        pluginResources = new PluginResources(replaceBase);
        super.attachBaseContext(replaceBase);

    }

    //当插件Activity中调用getBaseContext的时候，获取到的就是插件Context对象
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    //当插件Activity中调用getPackageCodePath的时候，获取到插件包安装路径
    public String getPackageCodePath() {
        return super.getPackageCodePath();
    }

    public Resources getResources() {
        return pluginResources != null ? pluginResources : super.getResources();
    }

    public Resources.Theme getTheme() {
        // Only when obtainStyledAttributes is called from createSubDecor, the host theme with the
        // same name is returned instead of this activity's theme.
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        for (int i = 0; i < traceElements.length; i++) {
            if (traceElements[i].getMethodName().equals("obtainStyledAttributes")
                    && traceElements[i + 1].getMethodName().equals("createSubDecor")) {
                return ThemeProvider.getInstance()
                        .getThemeContextByName(PluginManager.getHostContext(), getThemeName()).getTheme();
            }
        }
        return super.getTheme();
    }

    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate. Subclasses pick it by overriding
        // getThemeName.
        setTheme(ThemeProvider.getInstance().getThemeIdByName(getThemeName()));
        //必须在super.onCreate调用之前执行
        PluginActivityHooks.handleActivityCreateBefore(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        PluginActivityHooks.handleActivityCreate(this, savedInstanceState);
    }

    public void onDestroy() {
        PluginActivityHooks.handleActivityDestroy(this);
        super.onDestroy();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        PluginActivityHooks.handleRestoreInstanceState(this, savedInstanceState);
        try {
            // The hook has already run, and any error from the default restore is swallowed.
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable ignore) {

        }
    }

    public void startActivity(Intent intent) {
        // The hook returns true when it has handled the launch itself.
        if (PluginActivityHooks.startActivity(this, intent)) {
            return;
        }
        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // -1 means no result is expected, so it skips the fragment encoding.
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        // The mask is 0xFFFF0000, so any code of 0x10000 or above is rejected.
        if ((requestCode & -65536) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int fragmentId = -1;
        try {
            Field mIndex = Fragment.class.getDeclaredField("mIndex");
            boolean accessible = mIndex.isAccessible();
            if (!accessible) {
                mIndex.setAccessible(true);
            }
            int index = (Integer)mIndex.get(fragment);
            if (!accessible) {
                mIndex.setAccessible(accessible);
            }
            // Fragment index + 1 goes in the high 16 bits. Example: index 2, code 5 gives (3 <<
            // 16) + 5 = 196613. If the field cannot be read, -1 is sent.
            fragmentId = ((index + 1) << 16) + (requestCode & 0xffff);
        } catch (Throwable throwable) {

        }
        startActivityForResult(intent, fragmentId);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (PluginActivityHooks.startActivityForResult(this, intent, requestCode, options)) {
            return;
        }
        // The overload with a Bundle exists only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            super.startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Empty on purpose of the code: transition animations requested here are ignored.
     */
    public void overridePendingTransition(int enterAnim, int exitAnim){

    }
    public String getThemeName(){
        // The default theme name. It is looked up by name in ThemeProvider, both in onCreate and
        // in getTheme.
        return "Theme_Appcompat";
    }
}
