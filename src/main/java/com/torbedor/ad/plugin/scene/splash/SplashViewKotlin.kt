package com.torbedor.ad.plugin.scene.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cy.common.base.bean.SlotCfg
import com.cy.common.base.bean.StartTypeCfg
import com.cy.common.base.init.CYAdSDK
import com.torbedor.ad.api.Callback
import com.torbedor.ad.api.ISplashView
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager
import com.torbedor.ad.plugin.base.util.DebugUtil
import com.torbedor.ad.plugin.scene.impl.splash.R
import com.torbedor.utils.LOG
import com.torbedor.utils.Util
import com.torbedor.utils.db.SPHelperTemp

abstract class SplashViewKotlin(
    ac: Activity, handler: Handler, callback: Callback?, isHotSplash: Boolean
) : FrameLayout(
    ac
),
    ISplashView {
    internal lateinit var mAdRoot: FrameLayout
    internal lateinit var whiteView: View

    internal lateinit var mAdListener: ISplashListener

    private var clickedAdv: Boolean = false //广告是否被点击
    private var timedOut: Boolean = false //广告已展示，并且展示到最大超时时间
    private var adClosed: Boolean = false //广告是否被关闭
    internal var isLoaded: Boolean = false //是否调用过loadAd
    /**
     * Volatile because the failure flag may be written by ad callbacks off the main thread and
     * read in onResume.
     */
    @Volatile
    private var isAdFailed: Boolean = false
    var isHotSplash: Boolean = false
    internal val activity: Activity

    @SuppressLint("HandlerLeak")
    internal val mSplashHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Marks the ad as timed out so that a later onResume also closes the splash.
            if (msg.what == 100) {
                timedOut = true
                LOG.W(TAG, "handleMessage onTimeout!!!")
                onTimeout()
            }
        }
    }
    internal val pos: String
        get() = "SCREEN_MIX"

    private lateinit var mHandler: Handler
    private var callback: Callback?=null

    init {
        activity = ac
        this.mHandler = handler
        this.callback = callback
        this.isHotSplash = isHotSplash
        initViews()
    }

    private fun addAdRoot() {
        this.mAdRoot = SplashAdContainer(activity)
        mAdRoot.id = R.id.zy_img_contain
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(mAdRoot, lp)
    }

    abstract fun onTimeout()

    fun adFail(from: String?) {
        LOG.E(TAG, "onAdFailed from:$from")
        isAdFailed = true
        sendFinishMessage()
    }

    private fun initViews() {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        whiteView = View(activity)
        whiteView.setBackgroundColor(Color.WHITE)
        whiteView.visibility = INVISIBLE
        // Added before mAdRoot so the ad container draws on top of it. It stays invisible until
        // the ad renders.
        addView(whiteView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addAdRoot()
        initListener()
    }

    private fun initListener() {
        mAdListener = object : ISplashListener {
            override fun onAdRender(isFullScreen: Boolean) {
                if (DebugUtil.isDebug()) {
                    LOG.I(TAG, "onAdRender, isFullScreen:$isFullScreen")
                }
                whiteView.visibility = VISIBLE
                mHandler.sendEmptyMessage(31)
                resetTimeout()
            }

            override fun onAdShow() {
                if (DebugUtil.isDebug()) {
                    LOG.I(
                        TAG,
                        ("onAdShow, mAdRoot: "+mAdRoot.height.toString() + ", SplashView: " + height)
                    )
                }
                val lastAdTime = System.currentTimeMillis()
                // Records when a splash ad was last shown.
                SPHelperTemp.getInstance().setLong("SP_SPLASH_AD_LAST_SHOW_TIME", lastAdTime)
                if (DebugUtil.isDebug()) {
                    LOG.D(TAG, "lastAdTime:$lastAdTime")
                }
                resetTimeout()
            }

            override fun onAdClose() {
                if (DebugUtil.isDebug()) {
                    LOG.I(TAG, "onAdClose ")
                }
                adClosed = true
                // With a callback present the caller decides what follows. Otherwise the splash
                // finishes itself.
                if (callback != null) {
                    callback!!.onReply(null)
                } else {
                    sendFinishMessage()
                }
            }

            override fun onAdClick() {
                if (DebugUtil.isDebug()) {
                    LOG.I(TAG, "onAdClick ")
                }
                clickedAdv = true
                resetTimeout()
            }

            override fun onAdFailed() {
                if (DebugUtil.isDebug()) {
                    LOG.E(TAG, "onAdFailed ")
                }
                isAdFailed = true
                sendFinishMessage()
            }
        }
    }

    /**
     * Each render, show or click drops any pending finish (22) and timeout (100) and pushes the
     * finish message 10 s further out.
     */
    protected fun resetTimeout() {
        mHandler.removeMessages(22)
        mSplashHandler.removeMessages(100)
        mHandler.sendEmptyMessageDelayed(22, 10000L)
    }

    open fun startNightAnim() {
    }

    open fun destroy() {
        LOG.I(TAG, "destroy")
        destroyInner()
    }

    abstract fun destroyInner()

    /**
     * The pending delayed 22 is removed first, so finish is sent once now rather than again when
     * the delay expires.
     */
    protected fun sendFinishMessage() {
        mHandler.removeMessages(22)
        mSplashHandler.removeMessages(100)
        mHandler.sendEmptyMessage(22)
    }

    open fun isClickedAdv(): Boolean {
        return this.clickedAdv
    }

    abstract fun loadAdInner()
    open fun initAdManager() {}

    override fun loadAd(): Boolean {
        LOG.E(TAG, "AD 插件 loadAd")
        // loadAdInner runs only on the first call. Later calls still return true.
        if (!isLoaded) {
            isLoaded = true
            loadAdInner()
        }
        return true
    }

    open val intent: Intent?
        /**
         * 无需实现
         */
        get() = null
    open fun setAdTimeout(timeMillis: Long) {}

    override fun onResume() {
        LOG.I(
            TAG,
            ("onResume, isAdClicked:$clickedAdv, isAdClose:$adClosed, isShowAdTimeOut:$timedOut, isAdFail:$isAdFailed")
        )
        // Any of these states means the splash is done. Returning to the screen then either
        // replies to the caller or finishes.
        if (clickedAdv || adClosed || timedOut || isAdFailed) {
            if (callback != null) {
                callback!!.onReply(null)
            } else {
                sendFinishMessage()
            }
        }
    }

    class SplashAdContainer(context: Context) :
        FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            LOG.I(
                TAG,
                (("onMeasure, getHeight:" + getHeight()).toString() + ", getMeasuredHeight:" + measuredHeight)
            )
        }
    }

    class Result(val normalCfg: SlotCfg, //SCREEN_TACTIC
        val matchCfg: StartTypeCfg
    )

    companion object {
        var TAG: String = "ad_SplashView"

        /**
         * Computed once on first read and cached, so a null context at that moment leaves the
         * value at 0 for the rest of the process.
         */
        val mSloganHeight: Int by lazy {
            var sloganHeight = 0
            val appConfigManager = AppConfigManager.instance
            val context = appConfigManager.getAppContext()
            if (context != null && context.resources != null) {
                sloganHeight = Util.dipToPixel(context.resources, 113)
                val dm = context.resources.displayMetrics
                val screenWidth = dm.widthPixels
                val screenHeight = dm.heightPixels
                val dpRadio = screenHeight / (screenWidth * 1.0f)
                // The screen is taller than 16:9 and its leftover height is at least the 113dp
                // default, so that leftover becomes the slogan height. For a 1080x2400 screen at
                // density 3: 2400 - 1080*16/9 = 480 px, which beats 339 px (113dp), so 480 is
                // used.
                if ((dpRadio > 16f / 9) && ((screenHeight - screenWidth * (16f / 9)).toInt() >= sloganHeight)) {
                    sloganHeight = (screenHeight - screenWidth * (16f / 9)).toInt()
                }
            }
            sloganHeight
        }

        fun getResult(tag: String?): Result? {
            if (!SspAdapterManager.instance.hasRequestStrategy("SCREEN_MIX")) {
                LOG.W(TAG, "$tag 不展示: 无投放SCREEN_MIX")
                return null
            }
            val adPosCfg = CYAdSDK.getPosStrategy("SCREEN_TACTIC")
            if (adPosCfg == null) {
                LOG.W(TAG, "$tag 不展示: 无策略adPosCfg SCREEN_TACTIC")
                return null
            }
            val normalCfg = adPosCfg.normalCfg
            if (normalCfg == null) {
                LOG.W(TAG, "$tag 不展示: 无策略normalCfg SCREEN_TACTIC")
                return null
            }
            if (!normalCfg.isShowAd) {
                LOG.W(TAG, "$tag 不展示: !normalCfg.isShowAd()")
                return null
            }
            val list = normalCfg.screenStartTypeCfgList
            if (list == null || list.isEmpty()) {
                LOG.W(TAG, "$tag 不展示: screenStartTypeCfgList==null:$list")
                return null
            }
            val appConfigManager = AppConfigManager.instance
            val userActiveTime = appConfigManager.getUserActiveTime()
            LOG.I(TAG, "$tag userActiveTime: $userActiveTime")
            // A non-positive active time would make the gap meaningless, so no splash is shown.
            if (userActiveTime <= 0) {
                LOG.W(TAG, "$tag 不展示: userActiveTime<=0")
                return null
            }
            val currentTime = System.currentTimeMillis()
            // Milliseconds since the user became active, compared directly with each entry's
            // startTime and endTime.
            val gapTime = currentTime - userActiveTime
            var matchCfg: StartTypeCfg? = null
            for (startTypeCfg in list) {
                // Half-open range [startTime, endTime). The first matching entry wins, so list
                // order decides which config applies when ranges overlap.
                if (gapTime >= startTypeCfg.startTime && gapTime < startTypeCfg.endTime) {
                    matchCfg = startTypeCfg
                    break
                }
            }
            if (matchCfg == null) {
                LOG.W(TAG, "$tag 不展示: matchCfg==null")
                return null
            }
            return Result(normalCfg, matchCfg)
        }
    }
}
