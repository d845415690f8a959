package com.cy.sdk.gdt.entity

import android.app.Activity
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.bean.FunBoolResult
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.templaterender.BaseTemplateRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderAdListener
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.library.logger.ADLog
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

class GDTTemplateRenderAd(@JvmField val ad: NativeExpressADView, fetcherLoadParam: FetcherLoadParam) :
    BaseTemplateRenderEntity(fetcherLoadParam) {

    override fun isInvalidBySelf(): FunBoolResult {
        // An invalid SDK view makes the entity invalid before the base checks run.
        if (!ad.isValid) {
            return FunBoolResult(true, "gtd ad is invalid")
        }
        return super.isInvalidBySelf()
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        // This ad never exposes material.
        return null
    }

    @JvmField
    var listener: ITemplateRenderAdListener? = null
    @JvmField
    var videoListener: IVideoAdListener<in ITemplateRenderEntity>? = null

    override fun render(
        activity: Activity,
        listener: ITemplateRenderAdListener?,
        videoListener: IVideoAdListener<in ITemplateRenderEntity>?
    ) {
        super.render(activity, listener, videoListener)
        // Stored for the click, exposure, close and render callbacks below, and set before
        // ad.render() so they see it.
        this.listener = listener
        this.videoListener = videoListener
        // 2: video ad pattern
        if (ad.boundData.adPatternType == 2) {
            // Attached only for video pattern 2, and before ad.render() below, so it is in place
            // for any video event raised by rendering. The callbacks use the videoListener
            // parameter, so a later change to the field does not reach them.
            ad.setMediaListener(object : NativeExpressMediaListener {
                //广告缓存成功
                override fun onVideoCached(view: NativeExpressADView?) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoCached   view:$view")
                    videoListener?.onVideoAdLoaded(this@GDTTemplateRenderAd)
                }

                //当视频广告播放完成时回调
                override fun onVideoComplete(view: NativeExpressADView?) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoComplete   view:$view")
                    videoListener?.onVideoAdComplete(this@GDTTemplateRenderAd)
                }

                //视频播放过程中发生错误时回调
                override fun onVideoError(view: NativeExpressADView?, error: AdError?) {
                    ADLog.i(
                        tag,
                        "GDTTemplateRenderAd#render#onVideoError   view:$view, code:${error?.errorCode},msg:${error?.errorMsg}"
                    )
                    // A missing error is passed on as code -1 with a null message.
                    videoListener?.onVideoError(error?.errorCode ?: -1, error?.errorMsg ?: null)
                }

                //视频初始化时回调
                override fun onVideoInit(view: NativeExpressADView?) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoInit   view:$view")
                }

                //视频加载时回调
                override fun onVideoLoading(view: NativeExpressADView?) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoLoading   view:$view")
                }

                //退出视频放大页时回调
                override fun onVideoPageClose(view: NativeExpressADView?) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoPageClose   view:$view")
                }

                //进入视频放大页时回调
                override fun onVideoPageOpen(view: NativeExpressADView?) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoPageOpen   view:$view")
                }

                //视频暂停时回调
                override fun onVideoPause(view: NativeExpressADView?) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoPause   view:$view")
                    videoListener?.onVideoAdPaused(this@GDTTemplateRenderAd)
                }

                //当视频播放就绪时回调
                override fun onVideoReady(view: NativeExpressADView?, duration: Long) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoReady   view:$view,p1:$duration")
                }

                //视频开始播放时回调
                override fun onVideoStart(view: NativeExpressADView?) {
                    ADLog.i(tag, "GDTTemplateRenderAd#render#onVideoStart   view:$view")
                    videoListener?.onVideoAdStartPlay(this@GDTTemplateRenderAd)
                }

            })
        }
        ad.render()
    }


    //<editor-fold desc="listener callback">
    fun onADExposure(view: NativeExpressADView?) {
        // These are plain methods, not SDK overrides, so nothing reaches them unless they are
        // called. The exposure is recorded before the listener is notified.
        ADLog.i(tag, "GDTTemplateRenderAd#onADExposure   view:$view")
        exposeEvent()
        listener?.onAdShow(view)
    }

    fun onADClicked(view: NativeExpressADView?) {
        ADLog.i(tag, "GDTTemplateRenderAd#onADClicked   view:$view")
        // The click is recorded before the listener is notified.
        clickEvent()
        listener?.onAdClick(view)
    }

    fun onADLeftApplication(view: NativeExpressADView?) {
        // Leaving the app is only logged and not passed to the listener.
        ADLog.i(tag, "GDTTemplateRenderAd#onADLeftApplication   view:$view")
    }

    fun onADClosed(view: NativeExpressADView?) {
        ADLog.i(tag, "GDTTemplateRenderAd#onADClosed   view:$view")
        listener?.onAdClose(view)
    }

    fun onRenderFail(view: NativeExpressADView?) {
        ADLog.e(tag, "GDTTemplateRenderAd#onRenderFail   view:$view")
        listener?.onRenderFail(adSource, -1, "gtd render fail")
    }

    fun onRenderSuccess(view: NativeExpressADView?) {
        ADLog.i(tag, "GDTTemplateRenderAd#onRenderSuccess   view:$view")
        // MeasureSpec value 0 is UNSPECIFIED with size 0, so the view reports its natural size
        // here; before layout its measured width and height would still be 0.
        view?.measure(0, 0)
        // A null view is reported as failure code -2, apart from -1 in onRenderFail, so listeners
        // can tell the two cases apart.
        view?.let {
            listener?.onRenderSuccess(adSource, view, view.measuredWidth, view.measuredHeight)
        } ?: listener?.onRenderFail(
            adSource,
            -2,
            "gtd render success but view is null"
        )
    }
    //</editor-fold>
}
