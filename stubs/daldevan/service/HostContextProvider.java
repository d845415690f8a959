/* Stand-in for the host app's plug-in runtime: PluginManager's host context under this name. */
package daldevan.service;

import android.content.Context;

public final class HostContextProvider {

    private HostContextProvider() {
    }

    public static Context getHostContext() {
        return PluginManager.getHostContext();
    }
}
