package com.cy.common.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A RelativeLayout whose content is clipped to rounded corners of the given radius in pixels.
 */
class RoundRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    fun setRadio(radius: Int) {
        clipToRoundRect(this, radius)
    }
}
