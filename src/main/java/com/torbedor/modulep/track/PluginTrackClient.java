package com.torbedor.modulep.track;

import daldevan.service.PluginManager;

import android.view.View;

import com.torbedor.app.track.ITrackable;
import com.torbedor.app.track.TrackApiKt;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件相关事件上报
 */

public class PluginTrackClient {

    /**
     * Version of the most recently tracked plugin; lookups are cached per plugin_name.
     */
    public static int version;

    private static final Map<String, Integer> sVersions = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * 事件上报
     * @param plugin_name 当前插件的名称
     */
    public static void  doTrackEvent(String plugin_name, ITrackable view, String pageEventId,JSONObject properties){
        // The caller's properties object is changed in place before the upload.
        fillPluginInfo(plugin_name,properties);
        TrackApiKt.doTrackEvent(view,pageEventId,properties);
    }

    public static void  doTrackEvent(String plugin_name, View view, String pageEventId,JSONObject properties){
        fillPluginInfo(plugin_name,properties);
        TrackApiKt.doTrackEvent(view,pageEventId,properties);
    }

    public static void fillPluginInfo(String plugin_name, JSONObject properties) {
        try {
            properties.put("plugin_name", plugin_name);
            // A lookup that returns 0 is retried on the next call.
            Integer cached = sVersions.get(plugin_name);
            if (cached == null || cached == 0){
                cached = PluginManager.getPluginVersion(plugin_name);
                sVersions.put(plugin_name, cached);
            }
            version = cached;
            // Sent as a string. Any exception in this block is ignored, so the event may lack the
            // plugin fields.
            properties.put("plugin_ver", "" + version);

        } catch (Exception e) {
            //ignore
        }
    }
}
