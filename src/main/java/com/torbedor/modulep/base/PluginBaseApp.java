package com.torbedor.modulep.base;

import daldevan.service.PluginManager;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.torbedor.modulep.proxy.AppCompatBaseActivityProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 插件里的 BaseApplication
 */
public class PluginBaseApp extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Once the base context is attached, the host APK path is added to the plugin context's
        // AssetManager, so plugin resources can also find host resources.
        addPluginAssetPath(PluginManager.getPluginContext().getResources());
        // Only on API level 31, the proxy activity class is created once at startup.
        if (Build.VERSION.SDK_INT == 31){
            preloadProxy();
        }
    }
    public final void preloadProxy(){
        try {
            Object obj = new AppCompatBaseActivityProxy();
            Log.d("preInstance","---" + obj);
        } catch (Throwable e) {
            Log.e("preInstance","err---" + e.getMessage());
        }
    }
    public final void addPluginAssetPath(Resources resources) {
        final AssetManager assets = resources.getAssets();
        //找到 addAssetPath 方法并进行反射
        Method addAssetPathMethod = null;
        try {
            // addAssetPath is not public API, so it is called by reflection. Any reflection
            // failure is only printed, and the host path is then not added.
            addAssetPathMethod = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPathMethod.invoke(assets, PluginManager.getHostContext().getApplicationContext().getPackageResourcePath());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context pluginContext = PluginManager.getPluginContext();
        // The plugin resources are separate from this application's, so each configuration change
        // is pushed to them, using this application's display metrics.
        pluginContext.getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
