package com.cy.sdk.qm.container

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame a Qumeng feed ad's views are bound in.
 */
class QMSelfRenderContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
