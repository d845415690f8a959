/*
 * Converts dp to pixels with the system display density, and exposes fixed sizes as getters that
 * recompute on every read.
 */
package com.cy.common.base.view

import android.content.res.Resources

/**
 * Sizes in dp converted to pixels of this device.
 */
object ViewConst {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 10 dp at density 2.75 gives
     * 27.5 + 0.5, which is 28 px. A negative dp rounds toward zero instead: -1 dp at density 2
     * gives -1.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic val dp_4 get() = dpToPx(4)
    @JvmStatic val dp_8 get() = dpToPx(8)
    @JvmStatic val dp_10 get() = dpToPx(10)
    @JvmStatic val dp_12 get() = dpToPx(12)
    @JvmStatic val dp_14 get() = dpToPx(14)
    @JvmStatic val dp_16 get() = dpToPx(16)
    @JvmStatic val dp_18 get() = dpToPx(18)
    @JvmStatic val dp_24 get() = dpToPx(24)
    @JvmStatic val dp_28 get() = dpToPx(28)
    @JvmStatic val dp_30 get() = dpToPx(30)
    @JvmStatic val dp_36 get() = dpToPx(36)
    @JvmStatic val dp_42 get() = dpToPx(42)
    @JvmStatic val dp_44 get() = dpToPx(44)
    @JvmStatic val dp_105 get() = dpToPx(105)
    @JvmStatic val dp_160 get() = dpToPx(160)
    @JvmStatic val dp_183 get() = dpToPx(183)
    @JvmStatic val dp_199 get() = dpToPx(199)
    @JvmStatic val dp_220 get() = dpToPx(220)
    @JvmStatic val dp_230 get() = dpToPx(230)
    @JvmStatic val dp_328 get() = dpToPx(328)
}
