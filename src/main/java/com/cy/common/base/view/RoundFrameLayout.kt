/*
 * Clips views to a rounded rectangle through their outline, and lets the frame layout tie its
 * height to its width by a ratio. clipToRoundRect installs an outline provider that reads the
 * view's size each time the outline is asked for, so the corners follow later resizes.
 */
package com.cy.common.base.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A FrameLayout whose content is clipped to rounded corners of the given radius in pixels.
 */
class RoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Width over height; above 0 the height follows the measured width. */
    private var ratio = 0f

    fun setRadio(radius: Int) {
        clipToRoundRect(this, radius)
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // For example, an exact width of 300 px with ratio 1.5 gives a height of 200 px, and
            // the incoming height spec is ignored.
            val height = (MeasureSpec.getSize(widthMeasureSpec) / ratio).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}

internal fun clipToRoundRect(view: View, radius: Int) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
        }
    }
    // A radius of 0 or less still installs the provider but turns clipping off.
    view.clipToOutline = radius > 0
    view.invalidateOutline()
}
