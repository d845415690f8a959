package com.cy.sdk.zghd.container

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.cy.common.base.creative.selfrender.ISelfRenderEntity

/**
 * Takes the ad as its first argument, so it cannot be inflated from XML and the lint check is
 * silenced.
 */
@SuppressLint("ViewConstructor")
class ZGHDSelfRenderContainer @JvmOverloads constructor(
    ad: ISelfRenderEntity,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
