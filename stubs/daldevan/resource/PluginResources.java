/* Stand-in for the host app's plug-in runtime: the plug-in context's resources, passed through. */
package daldevan.resource;

import android.content.Context;
import android.content.res.Resources;

public class PluginResources extends Resources {

    @SuppressWarnings("deprecation")
    public PluginResources(Context context) {
        super(context.getResources().getAssets(), context.getResources().getDisplayMetrics(),
                context.getResources().getConfiguration());
    }
}
