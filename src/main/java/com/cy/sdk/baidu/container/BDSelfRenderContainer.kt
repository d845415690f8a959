package com.cy.sdk.baidu.container

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cy.common.base.creative.selfrender.ISelfRenderEntity

/**
 * The frame a Baidu native ad's views are registered in.
 */
@SuppressLint("ViewConstructor")
class BDSelfRenderContainer @JvmOverloads constructor(
    ad: ISelfRenderEntity,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
