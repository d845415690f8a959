/* Stand-in for the host app's plug-in runtime: the special touch areas the plug-in registers over the player. */
package daldevan.host;

import android.graphics.Rect;
import android.view.View;

import daldevan.handler.SpecialAreaCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdPluginHost {

    /**
     * One registered area: its handler view, rectangles, callback and whether it is on.
     */
    public static final class SpecialArea {
        public final View handlerView;
        public final SpecialAreaCallback callback;
        public Rect adRect;
        public Rect handlerRect;
        public boolean enabled = true;

        SpecialArea(View handlerView, Rect adRect, Rect handlerRect, SpecialAreaCallback callback) {
            this.handlerView = handlerView;
            this.adRect = adRect;
            this.handlerRect = handlerRect;
            this.callback = callback;
        }
    }

    private static final Map<String, SpecialArea> areas = new ConcurrentHashMap<>();

    private AdPluginHost() {
    }

    public static void setSpecialArea(String key, View handlerView, Rect adRect, Rect handlerRect,
                                      SpecialAreaCallback callback, Object extra) {
        areas.put(key, new SpecialArea(handlerView, adRect, handlerRect, callback));
    }

    public static void updateSpecialArea(String key, Rect adRect, Rect handlerRect, Object extra) {
        SpecialArea area = areas.get(key);
        if (area != null) {
            area.adRect = adRect;
            area.handlerRect = handlerRect;
        }
    }

    public static void clearSpecialArea(String key) {
        SpecialArea area = areas.remove(key);
        if (area != null && area.callback != null) {
            area.callback.onDestroy(key, "end_touch_event");
        }
    }

    public static void setSpecialAreaEnabled(String key, boolean enabled) {
        SpecialArea area = areas.get(key);
        if (area != null) {
            area.enabled = enabled;
        }
    }

    public static SpecialArea getSpecialArea(String key) {
        return areas.get(key);
    }
}
