/* Stand-in for the host app's plug-in runtime: the activity hooks pass through, so the plug-in's own code runs. */
package daldevan.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class PluginActivityHooks {

    private PluginActivityHooks() {
    }

    /**
     * null keeps the activity's own base context.
     */
    public static Context createActivityContext(Activity activity, Context base) {
        return null;
    }

    public static void handleActivityCreateBefore(Activity activity, Bundle savedInstanceState) {
    }

    public static void handleActivityCreate(Activity activity, Bundle savedInstanceState) {
    }

    public static void handleActivityDestroy(Activity activity) {
    }

    public static void handleRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * false: the activity starts it itself.
     */
    public static boolean startActivity(Activity activity, Intent intent) {
        return false;
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        return false;
    }
}
