package com.cy.common.base.creative

/**
 * The download state of an app ad.
 */
object DownloadStatus {
    const val STATUS_UNKNOWN = 0
    const val STATUS_DOWNLOADING = 1
    const val STATUS_DOWNLOAD_PAUSED = 2
    const val STATUS_DOWNLOAD_FINISHED = 3
    const val STATUS_DOWNLOAD_FAILED = 4
    const val STATUS_INSTALLED = 5
}
