/* Stand-in for the host app's plug-in runtime: PluginManager's host context under this name. */
package daldevan.service;

import android.content.Context;

public final class PluginHost {

    private PluginHost() {
    }

    public static Context getHostContext() {
        return PluginManager.getHostContext();
    }
}
