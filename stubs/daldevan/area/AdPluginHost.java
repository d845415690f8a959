/* Stand-in for the host app's plug-in runtime: daldevan.host.AdPluginHost under this package. */
package daldevan.area;

import android.graphics.Rect;
import android.view.View;

import daldevan.handler.SpecialAreaCallback;

public final class AdPluginHost {

    private AdPluginHost() {
    }

    public static void setSpecialArea(String key, View handlerView, Rect adRect, Rect handlerRect,
                                      SpecialAreaCallback callback, Object extra) {
        daldevan.host.AdPluginHost.setSpecialArea(key, handlerView, adRect, handlerRect, callback, extra);
    }

    public static void updateSpecialArea(String key, Rect adRect, Rect handlerRect, Object extra) {
        daldevan.host.AdPluginHost.updateSpecialArea(key, adRect, handlerRect, extra);
    }

    public static void clearSpecialArea(String key) {
        daldevan.host.AdPluginHost.clearSpecialArea(key);
    }

    public static void setSpecialAreaEnabled(String key, boolean enabled) {
        daldevan.host.AdPluginHost.setSpecialAreaEnabled(key, enabled);
    }
}
