package com.cy.common.base.creative

/**
 * The compliance facts of an app ad's app.
 */
class AppInfo {
    var appName: String? = null
    var versionName: String? = null
    var packageSizeBytes: Long = 0
    var authorName: String? = null
    var permissionsUrl: String? = null
    var privacyAgreement: String? = null
    var functionDescUrl: String? = null
}
