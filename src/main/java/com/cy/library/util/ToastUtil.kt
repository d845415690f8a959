package com.cy.library.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * A long system toast, shown from the main thread.
 */
fun showSystemToastLong(context: Context?, msg: String) {
    context ?: return
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_LONG).show()
    }
}
