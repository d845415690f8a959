/*
 * Builds GradientDrawable backgrounds: a vertical two-color gradient and a solid rounded
 * rectangle.
 */
package com.cy.library.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object ShapeUtil {

    @JvmStatic
    fun createGradientShapeTop2Bottom(startColor: Int, endColor: Int): Drawable {
        return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
    }

    @JvmStatic
    fun createRoundedRectShape(radius: Int, color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The radius is in pixels and applies to all four corners.
            cornerRadius = radius.toFloat()
            setColor(color)
        }
    }
}
