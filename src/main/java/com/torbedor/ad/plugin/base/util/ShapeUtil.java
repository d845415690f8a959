package com.torbedor.ad.plugin.base.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawables the plug-in's views draw in code.
 */
public class ShapeUtil {

    /** A rectangle of one colour with the given corner radius (px). */
    public static Drawable createRoundedRectShape(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
