package com.cy.sdk.csj.container

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cy.sdk.csj.entity.CSJSelfRenderNativeAd

/**
 * The view a CSJ self-render ad is drawn in.
 */
@SuppressLint("ViewConstructor")
class CSJSelfRenderContainer @JvmOverloads constructor(
    val ad: CSJSelfRenderNativeAd,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
