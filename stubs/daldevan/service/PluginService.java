/* Stand-in for the host app's plug-in runtime: PluginManager's answers under this name. */
package daldevan.service;

import android.content.Context;

public final class PluginService {

    private PluginService() {
    }

    public static Context getHostContext() {
        return PluginManager.getHostContext();
    }

    public static Context getPluginContext() {
        return PluginManager.getPluginContext();
    }

    public static int getPluginVersion(String pluginName) {
        return PluginManager.getPluginVersion(pluginName);
    }
}
