/* Stand-in for the host app's plug-in runtime: the callbacks of a special touch area. */
package daldevan.handler;

import android.view.MotionEvent;

public interface SpecialAreaCallback {

    boolean isIntercept(String key);

    void onStartTouchEvent(String key);

    void onDestroy(String key, String eventName);

    /**
     * null where the touch is consumed.
     */
    MotionEvent onInterceptTouchEvent(String key, MotionEvent ev);

    void onHandler(String handlerKey, boolean isHandled, String scene);
}
