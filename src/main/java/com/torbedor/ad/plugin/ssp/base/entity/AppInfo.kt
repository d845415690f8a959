package com.torbedor.ad.plugin.ssp.base.entity

import java.util.Locale

/**
 * The compliance facts of an app ad's app, as a download ad shows them.
 */
class AppInfo(
    val appName: String?,
    val versionName: String?,
    val packageSizeBytes: Long,
    val authorName: String?,
    val permissionsUrl: String?,
    val privacyAgreement: String?,
    val functionDescUrl: String?,
) {

    /** What of the facts the user opened. */
    enum class ClickType { permissions, privacyAgreement }

    /** The app's size in MB, or null where it isn't known. */
    fun getPackageSizeBytesString(): String? =
        if (packageSizeBytes <= 0) null else String.format(Locale.ROOT, "%.1fMB", packageSizeBytes / 1024.0 / 1024.0)
}
