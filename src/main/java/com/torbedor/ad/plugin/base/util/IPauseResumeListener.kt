package com.torbedor.ad.plugin.base.util

/**
 * Told when one activity pauses and resumes (PauseResumeActivityMonitor).
 */
interface IPauseResumeListener {

    fun pause()

    fun resume()
}
