package com.torbedor.modulep.track;

import daldevan.service.PluginManager;

import android.view.View;

import com.torbedor.app.track.ITrackable;
import com.torbedor.app.track.TrackApiKt;

import org.json.JSONObject;

/**
 * 插件相关事件上报
 */

public class PluginTrackClient {

    /**
     * Static and cached after the first non-zero lookup, then reused for every plugin_name.
     */
    public static int version;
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
            if (version == 0){
                version = PluginManager.getPluginVersion(plugin_name);
            }
            // Sent as a string. Any exception in this block is ignored, so the event may lack the
            // plugin fields.
            properties.put("plugin_ver", "" + version);

        } catch (Exception e) {
            //ignore
        }
    }
}
