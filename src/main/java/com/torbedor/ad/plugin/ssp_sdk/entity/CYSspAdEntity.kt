package com.torbedor.ad.plugin.ssp_sdk.entity

import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IVideoAdListener
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity

/**
 * An ad of the CY ad SDK as the plug-in holds it: what every plug-in ad reads goes to the SDK's
 * entity.
 */
abstract class CYSspAdEntity<T : IAdEntity>(@JvmField protected val ad: T) : ISspAdEntity<T> {

    override fun getAd(): T = ad

    override fun getAdSource(): String = ad.adSource

    override fun getExposePos(): String? = ad.exposePos

    override fun getPrice(): Double = ad.price

    override fun placePosition(): String = ad.requestPos

    override fun onDestroy() = ad.onDestroy()

    /** A request parameter of the ad, for its reports (the self-render and template entities' setExtraParamString). */
    fun setExtraParamString(key: String, value: String) = ad.setRequestExtraParamString(key, value)

    /** A bid parameter of the ad: an Int as it is, anything else as its text. */
    fun setBidExtraParam(key: String, value: Any?) {
        if (value is Int) ad.setBidExtraParam(key, value) else ad.setBidExtraParam(key, value.toString())
    }

    override fun toString(): String = "${javaClass.simpleName}(${ad.adSource}, ${ad.codeId}, ${ad.price})"

    /** The SDK's video listener for this ad, telling the plug-in's listener of the video as the plug-in's entity (self). */
    protected fun <S : Any> sdkVideoListener(video: ISspVideoAdListener<S>, self: S): IVideoAdListener<T> = object : IVideoAdListener<T> {
        override fun onVideoAdLoaded(ad: T) = video.onVideoAdLoaded(self)
        override fun onVideoAdStartPlay(ad: T) = video.onVideoAdStartPlay(self)
        override fun onVideoAdPaused(ad: T) = video.onVideoAdPaused(self)
        override fun onVideoAdContinuePlay(ad: T) = video.onVideoAdContinuePlay(self)
        override fun onVideoAdComplete(ad: T) = video.onVideoAdComplete(self)
        override fun onVideoError(code: Int, msg: String?) = video.onVideoError(code, msg)
        override fun onProgressUpdate(current: Int, duration: Long) = video.onProgressUpdate(current.toLong(), duration)
        override fun onVideoClickRetry() = video.onVideoClickRetry()
    }
}
