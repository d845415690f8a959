package com.cy.library.util

import android.content.Context
import android.os.Looper
import android.util.Base64
import com.cy.library.logger.ADLog

object CYUtil {

    private const val TAG = "CYUtil"
    private val videoSuffixes = listOf(".mp4", ".3gp", ".m3u8", ".webm", ".mkv", ".mov", ".flv", ".avi")

    /**
     * Also read as a property: CYUtil.isUIThread.
     */
    val isUIThread: Boolean
        @JvmName("isUIThreadValue") get() = isUIThread()

    @JvmStatic
    fun isUIThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun hashCodeHexFormat(any: Any): String = Integer.toHexString(System.identityHashCode(any))

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density

    /**
     * 0 where the text is not a whole number.
     */
    @JvmStatic
    fun parseInteger(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    @JvmStatic
    fun isLong(text: String?): Boolean = text?.trim()?.toLongOrNull() != null

    /**
     * null where the text is not a whole number.
     */
    @JvmStatic
    fun parseLong(text: String?): Long? = text?.trim()?.toLongOrNull()

    /**
     * Whether the url's path ends in a video file's suffix.
     */
    @JvmStatic
    fun isVideo(url: String?): Boolean {
        val path = url?.substringBefore('?')?.lowercase() ?: return false
        return videoSuffixes.any { path.endsWith(it) }
    }

    /**
     * Base64 (no wrap) of the UTF-8 text; name only labels the log of a failure.
     */
    @JvmStatic
    fun getBase64EncodeString(text: String, name: String): String? {
        return try {
            Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        } catch (e: Throwable) {
            ADLog.e(TAG, "getBase64EncodeString $name: ${e.message}")
            null
        }
    }

    fun <K, V> getOrCreate(map: MutableMap<K, V>, key: K, create: () -> V): V {
        return map[key] ?: create().also { map[key] = it }
    }

    /**
     * Removes in place every element that filter matches, telling reason of each one removed.
     */
    fun <T> removeIfAndLog(collection: Collection<T>, filter: (T) -> Boolean, reason: (T) -> Unit) {
        val iterator = (collection as MutableCollection<T>).iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (filter(item)) {
                iterator.remove()
                reason(item)
            }
        }
    }

    /**
     * Removes in place each element of saleList, telling reason of each one removed.
     */
    fun <T> removeAndLog(collection: MutableCollection<T>, saleList: List<T>, reason: (T) -> Unit) {
        saleList.forEach {
            if (collection.remove(it)) {
                reason(it)
            }
        }
    }
}
