package com.cy.business.ad_core.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cy.app.provider.R
import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.bean.isYes
import com.cy.common.base.context.APPContext
import com.cy.common.base.creative.selfrender.BaseSelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.creative.splash.BaseSplashEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.util.AdLogoUtil
import com.cy.common.base.util.Device
import com.cy.common.base.view.RoundFrameLayout
import com.cy.common.base.view.ViewConst
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import com.cy.library.util.ViewUtil
import com.torbedor.imageloader.ZYImageLoader

class SplashSelfRenderEntity(val renderAd: BaseSelfRenderEntity)
    : BaseSplashEntity(renderAd.loadParam, renderAd.basePrice, renderAd.baseCache) {

    lateinit var sdkContainer: ViewGroup
    val clickViews: MutableList<View> = mutableListOf()
    var registeredClickViews: List<View>? = null
    lateinit var tvSkip: TextView
    lateinit var tvButton: TextView


    /**
     * Runs once: it removes itself on the first pre-draw, so click registration and the countdown
     * happen only once per render.
     */
    private val preDrawListener= object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            sdkContainer.viewTreeObserver?.removeOnPreDrawListener(this)
            // Copy clickViews as they stand at the first draw. Views added to clickViews later do
            // not appear in this list.
            registeredClickViews = ArrayList(clickViews)
            // Registration is posted so it runs after the current draw pass, once the views are
            // laid out. The skip countdown starts only after the ad is registered.
            sdkContainer.post {
                // The cast assumes sdkContainer's context is an Activity. Any other context throws
                // ClassCastException here.
                val activity = sdkContainer.context as Activity
                renderAd.registerViewForInteraction(activity, sdkContainer,
                    clickViews, registeredClickViews,
                    interactionListener, null)
                startCountDownSkip()
            }
            // Returning true lets the current frame draw.
            return true
        }
    }


    private val interactionListener = object : ISelfRenderInteractionListener {

        // The SDK may report a click more than once, but onBaseAdClick is forwarded only for the
        // first.
        private var clicked = false

        override fun onAdClick(view: View?, ad: ISelfRenderEntity) {
            ADLog.i(TAG, "adInteractionListener#  onAdClicked.")
            if (clicked) {
                return
            }
            clicked = true
            onBaseAdClick(false)
        }

        override fun onAdCreativeClick(view: View?, ad: ISelfRenderEntity) {
            ADLog.i(TAG, "adInteractionListener#  onAdCreativeClick.")
            // Creative clicks go through onAdClick, so they share the single-click guard.
            onAdClick(view, ad)
        }

        override fun onAdError(code: Int, msg: String?) {
            ADLog.i(TAG, "adInteractionListener#  onADError.")
        }

        override fun onAdShow(ad: ISelfRenderEntity) {
            ADLog.i(TAG, "adInteractionListener#  onAdShow.")
            // Only the first show reveals the button and reports exposure.
            if (exposed) {
                return
            }
            exposed = true
            tvButton.visibility = View.VISIBLE
            onBaseAdExposed(false)
        }

        override fun onAdClose() {
            ADLog.i(TAG, "adInteractionListener#  onAdClose.")
        }

        private var exposed = false
    }


    private val countDownMsgWhat = 99
    /**
     * Integer division rounds down, so 5500 ms gives 5 and anything under 1000 ms gives 0.
     */
    private var countDownSeconds: Long = (screenShowTime / 1000)


    private val countDownHandler = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            if (msg.what == countDownMsgWhat) {
                // Decrement before display. Starting from 5, the label shows 5, then 4 … 1 at
                // one-second ticks, and the fifth tick reaches 0 and closes the ad. A start value
                // of 0 or 1 closes on the first tick.
                countDownSeconds--
                tvSkip.text = "跳过 $countDownSeconds"
                ADLog.i(TAG, "countDownSkip, seconds:$countDownSeconds")
                if (countDownSeconds < 1) {
                    onBaseAdClose()
                } else {
                    scheduleCountDown()
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun scheduleCountDown() {
        // Each tick schedules only the next one, so at most one countdown message is pending at a
        // time.
        countDownHandler.sendEmptyMessageDelayed(countDownMsgWhat, 999)
    }


    override fun renderSplashReal(container: ViewGroup) {
        ADLog.i(TAG, "#renderReal()   广告来源 ："+adSource+", container: $container, renderAd: $renderAd")
        if (renderAd.isVerticalAd) {
            renderVertical(renderAd, container)
        } else {
            renderHorizontal(renderAd, container)
        }
    }


    private fun renderHorizontal(entity: BaseSelfRenderEntity, container: ViewGroup) {
        val contentView = LayoutInflater.from(APPContext.getPluginContext()).inflate(R.layout.layout_splash_selfrender_hor, null) as ViewGroup
        val rflContainer = contentView.findViewById<RoundFrameLayout>(R.id.rfl_img_container)
        rflContainer.setRadio(ViewConst.dp_4)
        rflContainer.setRatio(16/9f)
        val ivImg = contentView.findViewById<ImageView>(R.id.iv_img)
        if (entity.isVideoAd) {
            ADLog.i(TAG, "#renderReal()   视频广告")
            ivImg.visibility = View.GONE
            val videoView = entity.getVideoView(container.getContext())
            if (videoView != null) {
                // Index 0 keeps the video beneath the container's other children.
                rflContainer.addView(videoView, 0, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }
        } else {
            val urlList = entity.imageUrlList
            // The first URL in imageUrlList is used. If the list is null, empty, or its first
            // entry is empty, imageUrl is used instead.
            var imgUrl = if (urlList != null && urlList.isNotEmpty()) urlList[0] else ""
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = entity.imageUrl ?: ""
            }
            ADLog.d(TAG, "#renderReal()   图片广告, imgUrl:$imgUrl")
            ZYImageLoader.loadImage(ivImg, imgUrl)
        }
        attachToContainer(container, contentView, entity, rflContainer)
    }


    private fun renderVertical(entity: BaseSelfRenderEntity, container: ViewGroup) {
        val contentView = LayoutInflater.from(APPContext.getPluginContext()).inflate(R.layout.layout_splash_selfrender_ver, null) as FrameLayout
        val rflContainer = contentView.findViewById<RoundFrameLayout>(R.id.rfl_video_container)
        // In the vertical layout, ivImg acts as the backdrop behind the video container.
        rflContainer.setRatio(9 / 16f)

        val urlList = entity.imageUrlList
        var imgUrl = if (urlList != null && urlList.isNotEmpty()) urlList[0] else ""
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = entity.imageUrl ?: ""
        }
        val ivImg = contentView.findViewById<ImageView>(R.id.iv_img)
        if (entity.isVideoAd) {
            ADLog.i(TAG, "#renderReal()   视频广告")
            val videoView = entity.getVideoView(container.getContext())
            if (videoView != null) {
                rflContainer.addView(videoView, 0, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }
            val videoUrl = imgUrl
            val isVideoUrl = CYUtil.isVideo(videoUrl)
            ADLog.i(TAG, "#renderReal() isVideoUrl:$isVideoUrl")
            // A video URL cannot be blurred as an image, so the backdrop is plain black instead.
            if (isVideoUrl) {
                ivImg.setBackgroundColor(Color.BLACK)
            } else {
                ZYImageLoader.loadBlur(ivImg, imgUrl, 24)
            }
        } else {
            ADLog.d(TAG, "#renderReal()   图片广告, imgUrl:$imgUrl")
            ZYImageLoader.loadImage(ivImg, imgUrl)
        }
        // The whole content view is passed as the click target in the vertical layout.
        attachToContainer(container, contentView, entity, contentView)
    }


    fun bindCreativeText(tv: TextView, entity: BaseSelfRenderEntity) {
        var clickText: String? = entity.creativeText
        ADLog.i(TAG, "#renderReal()   三方按钮文案 ：$clickText")
        val strategy = CYAdSDK.getPosStrategy("SCREEN")
        if (strategy != null) {
            val cfg = strategy.normalCfg
            if (cfg != null) {
                ADLog.i(TAG, "#renderReal()   配置的按钮文案 ：" + cfg.clickJumpText)
                val clickJumpText = cfg.clickJumpText
                // A non-blank configured text overrides the SDK's creative text. If both are blank
                // or null, "查看详情" is used.
                if (clickJumpText != null && !clickJumpText.isBlank()) {
                    clickText = cfg.clickJumpText
                }
            }
        }
        if (clickText == null || clickText.isBlank()) {
            clickText = "查看详情"
        }
        ADLog.i(TAG, "#renderReal()   最终的按钮文案 ：$clickText")
        tv.text = clickText
        tv.paint.isFakeBoldText = true
        // INVISIBLE keeps the button's layout space; onAdShow makes it visible on first exposure.
        tv.visibility = View.INVISIBLE
        clickViews.add(tv)
    }


    private fun attachToContainer(container: ViewGroup, contentView: ViewGroup, entity: BaseSelfRenderEntity, clickView: FrameLayout) {
        val ctx = container.context
        contentView.findViewById<ImageView>(R.id.iv_app_icon).apply {
            val icon = Device.getAppIcon(ctx)
            if (icon != null) {
                setImageDrawable(icon)
            }
        }
        contentView.findViewById<TextView>(R.id.tv_app_name).apply {
            text = Device.getAppName(ctx)
        }

        //跳过
        tvSkip = contentView.findViewById<View>(R.id.tv_skip) as TextView
        // Stays hidden until the countdown starts after registration.
        tvSkip.visibility = View.INVISIBLE
        ViewUtil.setSafeOnClickListener(tvSkip) { skipAd() }

        //点击
        var acceptClick = false
        val strategy = CYAdSDK.getPosStrategy("SCREEN")
        if (strategy != null) {
            val cfg = strategy.normalCfg
            if (cfg != null) {
                ADLog.i(TAG, "fullScreenClick: " + cfg.fullScreenClick)
                // Full-screen clicks need both switches on. Otherwise the overlay below takes taps
                // outside the registered click views.
                acceptClick = cfg.fullScreenClick.isYes() && cfg.showClickJumpTip.isYes() //开关开启
            }
        }
        if (!acceptClick) {
            val forbidClickView = contentView.findViewById<View>(R.id.v_forbid_click)
            forbidClickView.setOnClickListener { v -> ignoreClick(v) }
            forbidClickView.visibility = View.VISIBLE
        } else {
            clickViews.add(contentView)
        }

        //三方按钮
        tvButton = contentView.findViewById<View>(R.id.tv_button) as TextView
        bindCreativeText(tvButton, entity)

        //广告标识
        bindAdLogo(contentView.findViewById(R.id.iv_ad_logo), entity)


        //先注册clickView，渲染用sdkContainer包裹住页面
        sdkContainer = entity.getSDKViewGroup(ctx)
        sdkContainer.addView(contentView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The listener is added before the container is attached, so the first draw after
        // attaching triggers it.
        sdkContainer.getViewTreeObserver().addOnPreDrawListener(preDrawListener)
        container.addView(sdkContainer, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // Success is reported once views are attached, before SDK registration and exposure.
        mSplashRenderListener?.onSplashRenderSuc(adSource)
    }


    protected fun bindAdLogo(imageView: ImageView, entity: BaseSelfRenderEntity) {
        imageView.setImageDrawable(AdLogoUtil.getLogoDrawable(entity))
    }


    override fun getAbsAdMaterial(): AbsAdMaterial? {
        return adMaterialInfo
    }

    override fun isTemplateScreen(): Boolean {
        return false
    }


    private fun skipAd() {
        ADLog.i(TAG, "skipAd")
        // Clears the pending tick so the countdown cannot call onBaseAdClose again after a skip.
        countDownHandler.removeCallbacksAndMessages(null)
        onBaseAdClose()
    }


    @SuppressLint("SetTextI18n")
    private fun startCountDownSkip() {
        ADLog.i(TAG, "startCountDownSkip, seconds:$countDownSeconds")
        tvSkip.text = "跳过 $countDownSeconds"
        tvSkip.visibility = View.VISIBLE
        scheduleCountDown()
    }


    override fun onDestroy() {
        countDownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        renderAd.onDestroy()
    }

    companion object {
        // Swallows clicks on the blocking overlay
        fun ignoreClick(v: View) {

        }
    }
}
