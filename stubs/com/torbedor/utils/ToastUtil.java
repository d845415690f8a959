/* Stand-in for the host app's toasts: a short system toast on the host context. */
package com.torbedor.utils;

import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(String msg) {
        HandlerUtil.runOnUiThread(() -> Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void centerShow(String msg) {
        HandlerUtil.runOnUiThread(() -> {
            Toast toast = Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
