package com.torbedor.ad.plugin.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The plug-in's view helpers; each takes a null view and does nothing with it.
 */
public class ViewUtil {

    public static void removeViewFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Drops the focus listeners of a view and of all views inside it, so a destroyed ad hears no more focus changes. */
    public static void clearOnWindowFocusListeners(View view) {
        if (view == null) return;
        view.setOnFocusChangeListener(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearOnWindowFocusListeners(group.getChildAt(i));
            }
        }
    }
}
