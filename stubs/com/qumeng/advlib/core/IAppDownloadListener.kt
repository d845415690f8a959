/* Stand-in for the Qumeng ad SDK. */
package com.qumeng.advlib.core

interface IAppDownloadListener {
    fun onIdle()
    fun onDownloadActive(totalBytes: Long, currBytes: Long, appName: String?)
    fun onDownloadPaused(totalBytes: Long, currBytes: Long, appName: String?)
    fun onDownloadFailed()
    fun onDownloadCompleted(appName: String?)
    fun onInstalled(appName: String?)
}
