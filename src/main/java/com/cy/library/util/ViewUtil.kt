/*
 * View helpers for debouncing clicks, detaching a view from its parent, and laying out a text
 * view's text as a StaticLayout through either the builder or the deprecated constructor.
 */
package com.cy.library.util

import android.os.SystemClock
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object ViewUtil {

    private const val SAFE_CLICK_INTERVAL_MS = 500L

    /**
     * A click within SAFE_CLICK_INTERVAL_MS of the last one on that view is dropped.
     */
    @JvmStatic
    fun setSafeOnClickListener(view: View, onClick: (View) -> Unit) {
        // Each call gets its own lastClick, captured by the listener, so the interval is kept
        // separately for each listener set.
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // elapsedRealtime is not affected by wall-clock changes. Clicks at 1000, 1300 and 1600
            // ms run the first and third only, and the zero check lets the very first click
            // through even early after boot.
            if (lastClick == 0L || now - lastClick >= SAFE_CLICK_INTERVAL_MS) {
                lastClick = now
                onClick(it)
            }
        }
    }

    @JvmStatic
    fun removeViewFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * The text view's text laid out at maxWidth, with its paint and line spacing.
     */
    @JvmStatic
    fun getStaticLayout23(textView: TextView, maxWidth: Int): StaticLayout {
        val text = textView.text
        return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, maxWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .setIncludePad(textView.includeFontPadding)
            .build()
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getStaticLayout(textView: TextView, maxWidth: Int): StaticLayout {
        // Gives the same layout as getStaticLayout23, but this constructor takes the multiplier
        // before the extra spacing, the reverse of the builder's setLineSpacing.
        return StaticLayout(
            textView.text, textView.paint, maxWidth, Layout.Alignment.ALIGN_NORMAL,
            textView.lineSpacingMultiplier, textView.lineSpacingExtra, textView.includeFontPadding
        )
    }
}
