package com.cy.sdk.qm.entity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.constant.CYError
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.event.EventMsg
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.util.AdLogoUtil
import com.cy.common.base.util.IOThreadPool
import com.cy.library.logger.ADLog
import com.cy.sdk.qm.container.QMSelfRenderContainer
import com.cy.sdk.qm.qumeng.QMIMultiAdObjectData
import com.qumeng.advlib.core.IAppDownloadListener
import com.qumeng.advlib.core.IMultiAdObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps one IMultiAdObject as a self-render entity; the base class holds the shared view, listener
 * and reporting state.
 */
class QMSelfRenderAd(
    val ad: IMultiAdObject,
    loadParam: FetcherLoadParam,
) : BaseSelfRenderEntity(loadParam) {

    override fun getSDKViewGroup(context: Context): ViewGroup {
        // The container is created on the first call only, so later calls return it whatever
        // context they pass.
        if (sdkViewGroup == null) {
            sdkViewGroup = QMSelfRenderContainer(context)
        }
        return sdkViewGroup!!
    }

    override fun getVideoView(context: Context?): View? {
        // The first non-null view from the SDK is cached, so later contexts are ignored once a
        // view exists.
        videoView = videoView ?: ad.getVideoView(context)
        return videoView
    }

    /**
     * Only interactionType 2 counts as a download ad; it decides below whether a download listener
     * is attached.
     */
    override val isDownLoadAd: Boolean
        get() = ad.interactionType == 2

    override fun onDestroy() {
        super.onDestroy()
        // Base cleanup runs before the SDK object is destroyed.
        ad.destroy()
    }

    override fun registerViewForInteractionReal(
        activity: Activity,
        container: ViewGroup,
        clickViews: List<View>,
        creativeViewList: List<View>?,
        listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<ISelfRenderEntity>?
    ) {
        ADLog.i(TAG, "registerViewForInteraction:$ad")
        ad.setADStateListener(object : IMultiAdObject.ADStateListener {
            override fun onAdEvent(eventType: Int, data: Bundle) {
                ADLog .i(TAG, "onAdEvent eventType:$eventType, data:$data")
            }
        })
        ad.bindEvent(container, clickViews, creativeViewList, object : IMultiAdObject.ADEventListener {
            // These flags live in this listener instance, so each bind uploads show and click info
            // at most once, while exposeEvent and the listener callbacks still run on every SDK
            // callback.
            @Volatile
            var hasShow = false
            @Volatile
            var hasClick = false

            override fun onADExposed() {
                ADLog.i(TAG, "onADExposed")
                IOThreadPool.postSuspend {
                    if (!hasShow) {
                        hasShow = true
                        // Exposure always builds fresh material info; a click builds it only if no
                        // exposure has set it yet.
                        adMaterialInfo = QMIMultiAdObjectData(ad, this@QMSelfRenderAd, 3)
                        ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                    }
                    // Material upload runs on the IO pool first, then the base event and the
                    // caller's listener run on the main thread.
                    withContext(Dispatchers.Main) {
                        exposeEvent()
                        listener?.onAdShow(this@QMSelfRenderAd)
                    }
                }
            }

            override fun onAdClick() {
                ADLog.i(TAG, "onADClicked")
                IOThreadPool.postSuspend {
                    if (!hasClick) {
                        hasClick = true
                        if (adMaterialInfo == null) {
                            adMaterialInfo = QMIMultiAdObjectData(ad, this@QMSelfRenderAd, 3)
                        }
                        ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                    }
                    withContext(Dispatchers.Main) {
                        clickEvent()
                        listener?.onAdClick(container, this@QMSelfRenderAd)
                    }
                }
            }

            override fun onAdFailed(errorMsg: String?) {
                ADLog.i(TAG, "onAdFailed:$errorMsg")
                // A null or blank SDK message becomes "onAdFailed", so the error code, the
                // message's hashCode, is the same for the same text and may be negative.
                val msg = errorMsg?.takeIf { it.isNotBlank() } ?: "onAdFailed"
                listener?.onAdError(msg.hashCode(), msg)
                val reason = CYError.create(msg, msg)
                TechEventManager.reportByPos(exposePos, "expose_fail", EventMsg("TAG" to TAG, "ad" to this@QMSelfRenderAd.toString(), "reason" to reason.toString()).toString())
            }
        })
        // Download callbacks are only logged, and only attached for download ads.
        if (isDownLoadAd) {
            ad.setDownloadListener(object : IAppDownloadListener {
                override fun onDownloadActive(
                    totalBytes: Long,
                    currBytes: Long,
                    appName: String?
                ) {
                    ADLog.i(TAG, "onDownloadActive totalBytes:$totalBytes, currBytes:$currBytes, appName:$appName")
                }

                override fun onDownloadCompleted(appName: String?) {
                    ADLog.i(TAG, "onDownloadCompleted appName:$appName")
                }

                override fun onDownloadFailed() {
                    ADLog.i(TAG, "onDownloadFailed")
                }

                override fun onDownloadPaused(
                    totalBytes: Long,
                    currBytes: Long,
                    appName: String?
                ) {
                    ADLog.i(TAG, "onDownloadPaused totalBytes:$totalBytes, currBytes:$currBytes, appName:$appName")
                }

                override fun onIdle() {
                    ADLog.i(TAG, "onIdle")
                }

                override fun onInstalled(appName: String?) {
                    ADLog.i(TAG, "onInstalled appName:$appName")
                }
            })
        }
        // Video callbacks are forwarded only for video ads; onVideoStop has no listener
        // counterpart.
        if (isVideoAd) {
            ad.setOnMediaStateListener(object : IMultiAdObject.MediaStateListener {
                override fun onVideoCompleted() {
                    ADLog.i(TAG, "onVideoCompleted")
                    videoListener?.onVideoAdComplete(this@QMSelfRenderAd)
                }

                override fun onVideoPause() {
                    ADLog.i(TAG, "onVideoPause")
                    videoListener?.onVideoAdPaused(this@QMSelfRenderAd)
                }

                override fun onVideoReady() {
                    ADLog.i(TAG, "onVideoReady")
                    videoListener?.onVideoAdLoaded(this@QMSelfRenderAd)
                }

                override fun onVideoResume() {
                    ADLog.i(TAG, "onVideoResume")
                    videoListener?.onVideoAdContinuePlay(this@QMSelfRenderAd)
                }

                override fun onVideoStart() {
                    ADLog.i(TAG, "onVideoStart")
                    videoListener?.onVideoAdStartPlay(this@QMSelfRenderAd)
                }

                override fun onVideoStop() {
                    ADLog.i(TAG, "onVideoStop")
                }
            })
        }
    }

    override val creativeText: String?
        get() = "查看详情"

    override val iconUrl: String?
        get() = ""

    override val adLogo: Int?
        get() = AdLogoUtil.qmLogo()

    override val desc: String?
        get() = ad.desc

    override fun getAbsAdMaterial(): AbsAdMaterial? = null

    /**
     * Missing media size gives 0 for height and width.
     */
    override val height: Int
        get() = ad.mediaSize?.second ?: 0

    // Maps the SDK material type to an image mode; portrait images (width < height) get 106.
    override val imageMode: Int
        get() = when (ad.materialType) {
            1, 2 -> {
                val mediaSize = ad.mediaSize
                // For example, a size of 720x1280 gives 106, while 1280x720, a square, or no size
                // gives 100.
                if (mediaSize != null && mediaSize.first < mediaSize.second) {
                    106
                } else {
                    100
                }
            }
            3 -> {
                101
            }
            4 -> {
                102
            }
            9 -> {
                103
            }
            else -> {
                0
            }
        }.apply {
            ADLog.i(TAG, "imageMode:$this, materialType:${ad.materialType}, mediaSize:${ad.mediaSize}")
        }

    /**
     * A null list gives an empty string, not null.
     */
    override val imageUrl: String?
        get() = ad.imageUrls?.firstOrNull() ?: ""

    override val imageUrlList: List<String>?
        get() = ad.imageUrls

    override val title: String?
        get() = ad.title

    override val width: Int
        get() = ad.mediaSize?.first ?: 0

    override fun returnBiddingResultAtLoss(winPrice: Double, winSource: String, isBidding: Boolean) {
        // Price is truncated toward zero, 12.9 becomes 12; the loss reason is always "101", and
        // winSource and isBidding are not passed on.
        ad.lossNotice(winPrice.toInt(), "101", null)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        // Truncated the same way, so 8.99 is sent as 8.
        ad.winNotice(nextMaxPrice.toInt())
    }

    override val adSourceFromSdk: String
        get() = ""
}
