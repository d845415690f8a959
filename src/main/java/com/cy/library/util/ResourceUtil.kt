/*
 * Decodes a drawable resource downsampled to save memory, reading only its bounds in a first pass.
 */
package com.cy.library.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ResourceUtil {

    /**
     * Decodes the image resource at the largest power-of-two sample size that still covers
     * reqWidth x reqHeight.
     */
    @JvmStatic
    fun decodeSampledBitmapFromResource(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)
        var sampleSize = 1
        // Doubles the sample size while both halved sides still cover the request. For a 2000x1000
        // image with a 400x300 request, size 2 gives 1000x500, but size 4 gives a height of 250,
        // below 300, so 2 is kept. A zero or negative request keeps size 1.
        while (reqWidth > 0 && reqHeight > 0 &&
            options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight
        ) {
            sampleSize *= 2
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(res, resId, options)
    }
}
