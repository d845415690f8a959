/*
 * Reports a video ad's playback: load, start, pause, resume, completion, errors, progress and
 * retry clicks.
 */
package com.cy.common.base.creative.reward

/**
 * The playing of an ad's video.
 */
interface IVideoAdListener<in T> {
    fun onVideoAdLoaded(ad: T)
    fun onVideoAdStartPlay(ad: T)
    fun onVideoAdPaused(ad: T)
    fun onVideoAdContinuePlay(ad: T)
    fun onVideoAdComplete(ad: T)
    fun onVideoError(code: Int, msg: String?)
    fun onProgressUpdate(current: Int, duration: Long)
    fun onVideoClickRetry()
}
