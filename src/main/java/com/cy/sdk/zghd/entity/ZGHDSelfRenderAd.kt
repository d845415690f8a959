package com.cy.sdk.zghd.entity

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.AdLogoUtil
import com.cy.library.logger.ADLog
import com.cy.sdk.zghd.container.ZGHDSelfRenderContainer
import com.starmsg.adsdk.model.VideoOption
import com.starmsg.adsdk.starmsgapi.StarmsgFeed

class ZGHDSelfRenderAd(val ad: StarmsgFeed, loadParam: FetcherLoadParam) :
    BaseSelfRenderEntity(loadParam) {

    override val adLogo: Int get() {
        return AdLogoUtil.zghdLogo()
    }

    /**
     * A missing app name becomes an empty string, never null.
     */
    override val adSourceFromSdk: String get() {
        return ad.appName ?: ""
    }

    override val desc: String? get() {
        return ad.desc
    }

    override val height: Int get() {
        return ad.height
    }

    override val iconUrl: String? get() {
        return ad.iconUrl
    }

    /**
     * Maps the creative type to a mode: 4 gives 103 for portrait video and 102 otherwise; the four
     * listed types give 101; any other type gives 100, or 106 for a portrait image.
     */
    override val imageMode: Int get() {
        ADLog.i(TAG, "ZGHDSelfRenderAd#getImageMode   广告创意类型:${ad.creativeType}")
        var imageMode: Int
        when (ad.creativeType) {
            // video creative: portrait or landscape by video size
            4 -> {
                ADLog.i(
                    TAG,
                    "getImageMode videoHeight:${ad.videoHeight}, videoWidth:${ad.videoWidth}"
                )
                // A square video (height equal to width) counts as landscape and gets 102.
                imageMode = if (ad.videoHeight > ad.videoWidth) {
                    103
                } else {
                    102
                }
            }
            33554435, 50331652, 134217731, 167772163 -> {
                imageMode = 101
            }
            else -> {
                imageMode = 100
                val imgUrl = imageUrl
                ADLog.i(TAG, "getImageMode imgUrl:$imgUrl")
                // Without an image URL the mode stays 100, whatever the size.
                if (!imgUrl.isNullOrEmpty()) {
                    ADLog.i(TAG, "width:${ad.width}, height:${ad.height}")
                    // portrait image
                    if (ad.height > ad.width) {
                        // Returns early, so the closing log line is skipped for this case.
                        return 106
                    }
                }
            }
        }
        ADLog.i(TAG, "getImageMode imageMode:$imageMode, materialType:${ad.creativeType}")
        return imageMode
    }

    override val imageUrl: String? get() {
        return ad.imageUrl
    }

    override val imageUrlList: MutableList<String> get() {
        // A null list from the SDK becomes a new empty list, so callers never get null.
        return ad.imageUrls ?: mutableListOf()
    }

    override fun getSDKViewGroup(context: Context): ViewGroup {

        // Created once and reused, so the context of later calls is ignored.
        if (sdkViewGroup == null) {
            sdkViewGroup = ZGHDSelfRenderContainer(this, context)
        }
        return sdkViewGroup!!
    }

    override val title: String? get() {
        return ad.title
    }

    override fun getVideoView(context: Context?): View? {
        // The SDK view is returned but not kept in videoView, so each call sets the option again
        // and asks the SDK anew.
        if (videoView == null) {
            // The mute option is set before the view is fetched.
            ad.videoOption = VideoOption.Builder()
                .setAutoPlayMuted(this.soundMute).build()
            return ad.videoView
        }
        return videoView
    }

    override val width: Int get() {
        return ad.width
    }

    override fun isAdReady(): Boolean {
        val valid = ad.isValid
        ADLog.i(TAG, "isAdReady: $valid")
        return valid
    }

    override val isDownLoadAd: Boolean get() {
        // Only interaction type 2 counts as a download ad.
        return ad.interactionType == 2
    }

    override fun onDestroy() {
        // Base teardown runs first, then the SDK ad is destroyed.
        super.onDestroy()
        ad.destroy()
    }

    override fun onVideoPause() {
        // Pause and resume go to the SDK only for video ads.
        if (this.isVideoAd) {
            ad.pauseVideo()
        }
    }

    override fun onVideoResume() {
        if (this.isVideoAd) {
            ad.resumeVideo()
        }
    }

    override fun registerViewForInteractionReal(activity: Activity,
        container: ViewGroup,
        clickViews: List<View>,
        creativeViewList: List<View>?,
        listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<ISelfRenderEntity>?) {
        ad.registerViewForInteraction(container, clickViews, creativeViewList)
        ad.setAdInteractionListener(object : StarmsgFeed.AdInteractionListener {
            override fun onAdClicked() {
                // The click and show events are recorded even when listener is null.
                clickEvent()
                listener?.onAdClick(container, this@ZGHDSelfRenderAd)
            }

            override fun onAdShow() {
                exposeEvent()
                listener?.onAdShow(this@ZGHDSelfRenderAd)
            }

        })
        // The video listener is attached only for video ads, and each callback is dropped when
        // videoListener is null.
        if (this.isVideoAd) {
            ad.setVideoListener(object : StarmsgFeed.VideoListener {

                override fun onVideoResume() {
                    videoListener?.onVideoAdContinuePlay(this@ZGHDSelfRenderAd)
                }

                override fun onVideoError(p0: Int, p1: String?) {
                    videoListener?.onVideoError(p0, p1)
                }

                override fun onVideoClicked() {
                    // A click on the SDK video is passed on as a retry click.
                    videoListener?.onVideoClickRetry()
                }

                override fun onVideoComplete() {
                    videoListener?.onVideoAdComplete(this@ZGHDSelfRenderAd)
                }

                override fun onVideoStart() {
                    videoListener?.onVideoAdStartPlay(this@ZGHDSelfRenderAd)
                }

                override fun onVideoLoad() {
                    videoListener?.onVideoAdLoaded(this@ZGHDSelfRenderAd)
                }

                override fun onVideoPause() {
                    videoListener?.onVideoAdPaused(this@ZGHDSelfRenderAd)
                }

                override fun onVideoStop() {

                }
            })
        }
    }

    override fun returnBiddingResultAtLoss(winPrice: Double,
        winSource: String,
        isBidding: Boolean) {
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return null
    }

    override val creativeText: String get() {
        // The same call-to-action label is used for every ad.
        return "查看详情"
    }
}
