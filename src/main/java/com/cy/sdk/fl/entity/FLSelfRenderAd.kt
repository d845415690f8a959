package com.cy.sdk.fl.entity

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.adupload.ThirdAdUpload
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.reward.IVideoAdListener
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.util.AdLogoUtil
import com.cy.common.base.util.PriceUtil
import com.cy.library.logger.ADLog
import com.cy.sdk.fl.fenglan.FLNativeAdData
import com.galtedor.adsdk.nativ.NativeAdData
import com.galtedor.adsdk.view.ext.NativeShakeLayout

open class FLSelfRenderAd(val ad: NativeAdData, loadParam: FetcherLoadParam) :
    BaseSelfRenderEntity(loadParam) {

    private var mShakeView: NativeShakeLayout? = null

    override val isDownLoadAd: Boolean get() {
        return ad.isDownloadType()
    }

    override val adLogo: Int get() {
        return AdLogoUtil.flLogo()
    }

    override val adSourceFromSdk: String get() {
        return ""
    }

    override val creativeText: String get() {
        if (SDKContext.isDebug){
            ADLog.e("BaiduBannerAd",
                "\n========百度广告按钮文案=========" +
                        "\n广告标题"+ad.title+
                        "\n是否是下载类 （isDownloadApp）: "+ad.isDownloadType()+
                        "\n按钮文案 :"+(if (!ad.isDownloadType()) "查看详情" else "下载按钮状态 status :"+ad.getDownloadState())+
                        "\n在下按钮状态 status (0,100) 下载中"+
                        "\n在下按钮状态 status (101)   点击安装"+
                        "\n在下按钮状态 status (102)   继续下载"+
                        "\n在下按钮状态 status (103)   点击启动"+
                        "\n在下按钮状态 status (104)   重新下载"+
                        "\n在下按钮状态 status (其他)   点击下载"+
                        "\n===============================")
        }

        // Ads that are not download ads always get the details text, whatever their download
        // state.
        return if (ad.isDownloadType()){
            val status = ad.getDownloadState()
            when {
                // Values 0 to 100 are read as download progress; negative values and codes above
                // 104 fall through to the default text.
                status in 0..100 -> {
                    "下载中"
                }
                status == 101 -> "点击安装"
                status == 102 -> "继续下载"
                status == 103 -> "打开应用"
                status == 104 -> "重新下载"
                else -> "点击下载"
            }
        }else{
            "查看详情"
        }
    }


    override val desc: String? get() {
        return ad.getDesc()
    }

    override val height: Int get() {
        return ad.getHeight()
    }

    override val iconUrl: String? get() {
        return ad.getIconUrl()
    }

    override val imageMode: Int get() {
        val isVer = height > width
        ADLog.i(getTAG(), "isVer:$isVer, mainPicHeight:${height}, mainPicWidth:${width}, " +
                "ad.nativeType:${ad.getNativeType()}, ad.directionType:${ad.getDirectionType()}")
        // The mode depends only on nativeType and directionType; the width and height comparison
        // is only logged.
        return  if (ad.getNativeType() == 1){
            if (ad.getDirectionType() == 1){
                103
            }else{
                102
            }
        }else{
            if (ad.getDirectionType() == 1){
                106
            }else{
                100
            }
        }
    }


    override val imageUrl: String? get() {
        // The non-local return inside apply exits getImageUrl itself, so a null or blank image URL
        // falls back to the icon URL; otherwise the image URL is returned unchanged.
        return ad.getImgUrl().apply {
            if (isNullOrBlank()){
                return ad.getIconUrl()
            }
        }
    }

    override val imageUrlList: List<String>? get() {
        // Yields a one-element list, or null when neither image nor icon URL exists.
        return imageUrl?.let { listOf(it) }
    }

    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return null
    }

    override fun getSDKViewGroup(context:Context): ViewGroup {
        if (sdkViewGroup ==null){
            // The root view is created once and cached, so later calls reuse it even when given a
            // different context.
            sdkViewGroup = ad.getAdRootView(context)
        }
       return sdkViewGroup!!
    }


    override fun getShakeView(
        mContext: Context,
        mWidth: Int,
        mHeight: Int
    ): View? {
        if (shakeView == null){
            // The shake layout is built only when the ad reports the shake effect; otherwise null
            // is returned.
            if (ad.isShakeInterfaceEffect()) {
                mShakeView = NativeShakeLayout(mContext)
                mShakeView!!.bindAd(ad)
                mShakeView!!.setOnShakeCallBack(object : NativeShakeLayout.ShakeCallBack {
                    override fun shakeEnd(
                        v: View,
                        x: Float,
                        y: Float,
                        z: Float
                    ) {
                        Log.i(getTAG(), "shakeEnd")
                    }

                    override fun shakeStart() {
                        Log.i(getTAG(), "shakeStart")
                    }
                })
            }
        }

        if (shakeView != null) {
            ADLog.d(getTAG(), "支持摇一摇 : ${requestPos} , ${adSource}, ${codeId}")
        } else {
            ADLog.d(getTAG(), "不支持摇一摇 : ${requestPos} , ${adSource}, ${codeId}")
        }

        return mShakeView
    }

    override val title: String? get() {
        return ad.title
    }

    override fun getVideoView(context: Context?): View? {

        if (null == videoView){
            videoView = ad.getVideoView(context)
            // Mute is applied only when the video view is first created; later changes to
            // soundMute are not pushed from here.
            ad.setMute(soundMute)
        }
        return videoView
    }

    override val width: Int get() {
        return ad.getWidth()
    }

    override fun onDestroy() {
        super.onDestroy()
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
      // The item listener is registered before ad.onExposed binds the views, so callbacks raised
      // during binding have a receiver.
      ad.registerNativeItemListener(object :NativeAdData.NativeAdItemListener{

        // Report the material only once per ad instance
        var hasShow = false
        // Only the upload is deduplicated; clickEvent, exposeEvent and the listener callbacks
        // still fire every time.
        var hasClick = false

          override fun onADClicked() {
              ADLog.i(getTAG(), "onADClicked")
              if (!hasClick){
                  // A click can arrive before any exposure callback, so the material info is built
                  // here if it is still missing.
                  if (adMaterialInfo == null){
                      adMaterialInfo = FLNativeAdData(ad, this@FLSelfRenderAd)
                  }
                  ThirdAdUpload.uploadClickAdInfo(adMaterialInfo)
                  hasClick = true
              }
              clickEvent()
              listener?.onAdClick(container, this@FLSelfRenderAd)
          }

          override fun onADClosed() {
              ADLog.i(getTAG(), "onADClosed")
          }

          override fun onADExposed() {
              ADLog.i(getTAG(), "onADExposed")
              if (!hasShow){
                  // Exposure always rebuilds the material info, replacing any copy created by an
                  // earlier click.
                  adMaterialInfo = FLNativeAdData(ad, this@FLSelfRenderAd)
                  ThirdAdUpload.uploadShowAdInfo(adMaterialInfo)
                  hasShow = true
              }

              exposeEvent()
              listener?.onAdShow(this@FLSelfRenderAd)
          }

          override fun onCancel() {
              ADLog.i(getTAG(), "onCancel")
          }

          override fun onDownloadFailed() {
              ADLog.i(getTAG(), "onDownloadFailed")
          }

          override fun onDownloadFinished() {
              ADLog.i(getTAG(), "onDownloadFinished")
          }

          override fun onInstalled() {
              ADLog.i(getTAG(), "onInstalled")
          }

          override fun onProgressUpdate(progress: Int) {
              ADLog.i(getTAG(), "onProgressUpdate:$progress")
          }

          override fun onStop() {
              ADLog.i(getTAG(), "onStop")
          }


          override fun onVideoPlayComplete() {
              ADLog.i(getTAG(), "onVideoPlayComplete")
              videoListener?.onVideoAdComplete(this@FLSelfRenderAd)
          }

          override fun onVideoPlayError(errorCode: Int) {
              ADLog.i(getTAG(), "onVideoPlayError:$errorCode")
              // The error code is passed both as the code and, as text, as the message.
              videoListener?.onVideoError(errorCode, errorCode.toString())
          }

          override fun onVideoPlayStart() {
              ADLog.i(getTAG(), "onVideoPlayStart")
              videoListener?.onVideoAdStartPlay(this@FLSelfRenderAd)
          }
      })
        ad.onExposed(container, clickViews, creativeViewList)
    }

    override fun returnBiddingResultAtLoss(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean
    ) {
    }

    override fun removeFromInvalidCache(
        winPrice: Double,
        winSource: String,
        isBidding: Boolean
    ) {
        ADLog.i(getTAG(), "removeFromInvalidCache")
        // The price is truncated, not rounded: 12.9 is sent as 12.
        ad.sendLossNotification(PriceUtil.getWinPrice(winPrice, price).toInt(),1)
    }

    override fun returnBiddingResultAtWin(nextMaxPrice: Double) {
        // The ad's own price is reported, truncated to an Int.
        ad.sendWinNotification(price.toInt())
    }
}
