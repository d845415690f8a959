/* Stand-in for the host app's plug-in runtime: the contexts and versions that the host sets once at start. */
package daldevan.service;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {

    private static volatile Context hostContext;
    private static volatile Context pluginContext;
    private static final Map<String, Integer> pluginVersions = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    /**
     * Called once by the host when it loads the plug-in.
     */
    public static void setUp(Context host, Context plugin, String pluginName, int version) {
        hostContext = host;
        pluginContext = plugin;
        pluginVersions.put(pluginName, version);
    }

    public static Context getHostContext() {
        return hostContext;
    }

    public static Context getPluginContext() {
        return pluginContext;
    }

    /**
     * 0 for a plug-in the host has not loaded.
     */
    public static int getPluginVersion(String pluginName) {
        Integer version = pluginVersions.get(pluginName);
        return version == null ? 0 : version;
    }
}
