package com.torbedor.ad.plugin.scene.reward_video.reward.splash

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.splash.ISplashEntity
import com.cy.common.base.constant.CYError
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.ISplashAdListener
import com.cy.common.base.load.LoadMode
import com.cy.library.logger.ADLog
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.scene.impl.reward_video.R
import com.torbedor.ad.plugin.scene.reward_video.cache.isSupportVideoCache
import com.torbedor.ad.plugin.scene.reward_video.dialog.LoadingDialog
import com.torbedor.ad.plugin.scene.reward_video.preload.PreLoadManager
import com.torbedor.ad.plugin.scene.reward_video.reward.CommonRewardManager
import com.torbedor.shortplay.ad.reward.bean.RewardParams
import com.torbedor.utils.LOG
import com.torbedor.utils.ToastUtil
import com.torbedor.utils.Util

class SplashRewardManager(private val adPos: String, private val callback: Callback) {

    /**
     * The hash code tells instances apart in the logs.
     */
    private val logTag = "${SplashRewardManager::class.java.simpleName}@${hashCode()}"
    private lateinit var commonRewardManager: CommonRewardManager
    private lateinit var adEntity: IAdEntity
    private var coldLaunch = false

    private lateinit var splashAd: ISplashEntity

    private fun onContainerClick(view: View) {
        // Do not delete it !!!, it's used to prevent click leakage
    }

    private var hasCallback = false

    private var closeView: ViewGroup? = null

    private var hasReward = false

    private fun scheduleClose(vg: ViewGroup) {
        ADLog.i(logTag, "closeDelay:$vg")
        closeView = vg
        handler.removeMessages(closeDelayMsg)
        // Only one close is pending at a time; a new call restarts the countdown, which lasts at
        // least 6000 ms and never ends before the viewing time.
        handler.sendEmptyMessageDelayed(closeDelayMsg, maxOf(6 * 1000L, viewTime * 1000))
    }

    private fun closeNow(vg: ViewGroup) {
        ADLog.i(logTag, "closeNow:$vg")
        // Read the pending reward timer before clearing the handler. If it is still queued, the
        // required viewing time has not passed, so the user is told no reward is given.
        val isRewardDelay = handler.hasMessages(rewardDelayMsg)
        handler.removeCallbacksAndMessages(null)
        splashAd.onDestroy()
        vg.visibility = View.GONE
        if (isRewardDelay) {
            ToastUtil.showShort("浏览时间不足，奖励获取失败")
        }
    }

    private fun dismissLoading(dialog: LoadingDialog) {
        dialog.dismiss()
    }

    private var viewTime =  2L

    private fun startRewardDelay() {
        ADLog.i(logTag, "rewardDelay, viewTime:$viewTime")
        // For example, viewTime 5 queues rewardDelayMsg after 5000 ms. Clicking or closing earlier
        // removes that message.
        if (viewTime > 0) {
            ToastUtil.showShort("浏览${viewTime}秒即可获得奖励")
            handler.sendEmptyMessageDelayed(rewardDelayMsg, viewTime * 1000)
        } else {
            rewardNow("now")
        }
    }

    private fun rewardNow(from: String) {
        ADLog.i(logTag, "rewardNow, from:$from, hasReward:$hasReward")
        // The reward is granted at most once, whether it comes from the timer, a click, or a zero
        // viewing time.
        if (hasReward)
            return
        hasReward = true
        commonRewardManager.rewardNow(adEntity)
    }

    private var preLoadManager = PreLoadManager()

    private fun showSplash(activity: Activity, splashEntity: ISplashEntity) {
        if (activity.isFinishing || activity.isDestroyed) {
            ADLog.e(logTag, "show return:$activity")
            return
        }
        val container = addSplashContainer(activity)
        if (container != null) {
            ADLog.i(logTag, "show, renderSplash")
            splashAd = splashEntity
            splashEntity.render(container,
                object : ISplashAdListener {

                    private var clicked = false

                    override fun onAdShow(adEntity: IAdEntity) {
                        ADLog.i(logTag, "onAdShow:" + adEntity.adSource)
                        container.setBackgroundColor(Color.WHITE)
                        startRewardDelay()
                        scheduleClose(container)
                        // Once an ad is shown, a background load (isShowAd false) is started,
                        // subject to the checks in loadSplash.
                        loadSplash(activity, false)
                    }

                    override fun onAdClick(adEntity: IAdEntity) {
                        ADLog.i(logTag, "onAdClick:" + adEntity.adSource)
                        // The click rewards at once and cancels both timers. This means the 6
                        // second auto-close and the viewing-time check can no longer fire.
                        clicked = true
                        container.tag = needCloseTag
                        handler.removeMessages(rewardDelayMsg)
                        handler.removeMessages(closeDelayMsg)
                        rewardNow("onAdClick")
                        addCloseView(container)
                    }

                    override fun onAdClose(adSource: String) {
                        ADLog.i(logTag, "onAdClose:$adSource")
                        container.tag = needCloseTag
                        // After a click the close is left to onWindowFocusChanged, which runs when
                        // the user returns, so the splash is not removed while the ad is still
                        // open.
                        if (!clicked) {
                            closeNow(container)
                            scheduleCallback()
                        }
                    }
                })
        } else {
            ADLog.e(logTag, "show, container==null")
        }
    }

    private fun showLoadingDialog(activity: Activity): LoadingDialog {
        val dialog = LoadingDialog(activity)
        try {
            dialog.show()
        } catch (e: Throwable) {
            ADLog.e(logTag, e.stackTraceToString())
        }
        // The dialog is returned even if show() threw, so onFail and onAdFetched can always
        // dismiss it.
        return dialog
    }

    private fun scheduleCallback() {
        ADLog.i(logTag, "hasCallback:$hasCallback")
        // The 100 ms delay lets closeNow take effect first. notifyCallback fires at most once per
        // instance.
        handler.postDelayed({
            notifyCallback()
        }, 100)
    }

    private fun notifyCallback() {
        if (!hasCallback) {
            hasCallback = true
            commonRewardManager.handleCallBack()
        }
    }

    private fun onCloseViewClick(container: FrameLayout, view: View) {
        closeNow(container)
        scheduleCallback()
    }

    private fun addCloseView(container: FrameLayout) {
        ADLog.i(logTag, "addCloseView:$container")
        val iv = ImageView(container.context)
        // The button is 30 dp square, 40 dp from the top and 30 dp from the left of the container.
        val size = Util.dipToPixel2(30)
        iv.layoutParams = FrameLayout.LayoutParams(size, size).apply {
            topMargin = Util.dipToPixel2(40)
            leftMargin = Util.dipToPixel2(30)
        }
        iv.setImageDrawable(
            AppConfigManager.instance.getPluginContext()!!.getDrawable(
                R.drawable.ic_ad_close_mix
            )
        )
        container.addView(iv)
        iv.setOnClickListener(){
            onCloseViewClick(container, it)
        }
    }

    private val needCloseTag = "needClose"

    private fun addSplashContainer(activity: Activity): FrameLayout? {
        var container: FrameLayout? = null
        activity.window?.decorView?.let { decorView ->
            decorView.findViewById<View>(R.id.splash_container)?.let {
                (decorView as ViewGroup).removeView(it)
            }
            // Closes the splash once the window regains focus after the ad was left
            container = object : FrameLayout(activity) {

                var hasPause = false

                override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
                    super.onWindowFocusChanged(hasWindowFocus)
                    ADLog.i(logTag, "onWindowFocusChanged, hasWindowFocus:$hasWindowFocus, tag:$tag")
                    // A tag of needCloseTag means the ad was clicked, closed, or the window lost
                    // focus. On the next focus gain this closes the splash once and starts the
                    // callback, and clearing the tag stops it from running again.
                    if (hasWindowFocus && tag == needCloseTag) {
                        tag = null
                        handler.removeCallbacksAndMessages(null)
                        closeNow(this)
                        scheduleCallback()
                    }
                    // Only the first focus loss marks the container, so later focus changes cannot
                    // mark it again.
                    if (!hasWindowFocus && !hasPause) {
                        tag = needCloseTag
                        hasPause = true
                    }
                }

            }

            val contentView = decorView.findViewById<View>(android.R.id.content)
            val contentH = contentView?.height ?: -1
            // A leftover splash_container was removed above, so at most one overlay with this id
            // exists on the decorView.
            container!!.id = R.id.splash_container
            // The height follows the content view; -1 is MATCH_PARENT when that view is missing.
            container!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentH)
            container!!.setOnClickListener {
                onContainerClick(it)
            }
            (decorView as ViewGroup).addView(container)
        }
        if (container == null) {
            ADLog.e(logTag, "addSplashContainer error:")
        }
        return container
    }

    private val rewardDelayMsg = 101

    private val closeDelayMsg = 102

    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                rewardDelayMsg -> rewardNow("MSG_REWARDDELAY")
                closeDelayMsg -> closeView?.let {
                    closeNow(it)
                    scheduleCallback()
                }
            }
        }
    }


    fun loadSplash(activity: Activity, isShowAd: Boolean) {
        LOG.I("预加载与缓存", "尝试去请求视频，后台请求:${!isShowAd}")
        // Background loads need preload support unless they come from a cold launch. Foreground
        // loads always pass this check.
        if (!isShowAd && !coldLaunch && !preLoadManager.canPreLoad(adPos)) {
            LOG.I("预加载与缓存", "不支持预加载，拦截:$adPos")
            return
        }
        // Any preload in flight blocks both background and foreground requests until onFail or
        // onAdFetched clears the flag.
        if (preLoadManager.isPreLoading) {
            LOG.I("预加载与缓存", "正在预加载中，不进行加载，拦截")
            return
        }
        var dialog: LoadingDialog? = null
        if (isShowAd) {
            dialog = showLoadingDialog(activity)
        } else {
            preLoadManager.isPreLoading = true
        }
        val param = FlowLoadParam.Builder(
            LoadMode.LoadToCache
        ).setContext(activity)
            .setRequestPos(adPos)
            .setAdContainer((activity.window?.decorView) as ViewGroup)
            .build()


        ADLog.i(logTag, "loadSplash 开始请求广告, isShowAd:$isShowAd, activity:$activity, adPos:$adPos")
        CYAdSDK.loadSplash(param,
            object : ISplashAdListener {

                override fun onFail(error: CYError) {
                    ADLog.e(logTag, "onFail:$error")
                    if (dialog != null) {
                        dismissLoading(dialog!!)
                        ToastUtil.showShort("当前无广告播放")
                    } else {
                        preLoadManager.isPreLoading = false
                        LOG.I("预加载与缓存", "$adPos" + "预加载还是没有请求到视频，不管它了")
                    }
                }

                override fun onAdFetched(ad: List<IAdEntity>) {
                    ADLog.i(logTag, "onAdFetched:${ad.size}}")
                    if (dialog != null) {
                        dismissLoading(dialog!!)
                        // 去缓存再取一次，这里取出来的有可能是缓存的
                        val splash = CYAdSDK.getSplashEntityFromCache(adPos, null)
                        if (splash != null) {
                            LOG.I("预加载与缓存", adPos + "实时请求取到视频，去播放")
                            ADLog.i(logTag, "showAd 222,$activity")
                            adEntity = splash
                            showSplash(activity, splash)
                            return
                        } else {
                            LOG.I("预加载与缓存", adPos + "实时请求后还是没有视频")
                            ADLog.e(logTag, "onAdFetched, but splash==null")
                            ToastUtil.showShort("当前无广告播放")
                        }
                    } else {
                        LOG.I("预加载与缓存", adPos + "预加载请求视频成功，存起来嘛")
                        preLoadManager.isPreLoading = false
                    }
                }
            })
    }

    fun preLoadOnColdLaunch(activity: Activity, isShowAd: Boolean) {
        if (!PreLoadManager.isSupportColdLaunchPreLoadVideo(adPos)) {
            return
        }
        // coldLaunch is true only while loadSplash runs. Its canPreLoad bypass is checked at the
        // start of that call, so resetting it afterwards is enough.
        this.coldLaunch = true
        loadSplash(activity, isShowAd)
        this.coldLaunch = false
    }

    fun showAd(activity: Activity, bundle: Bundle) {
        if (!CYAdSDK.hasRequestStrategy(adPos)) {
            ToastUtil.showShort("当前无广告播放")
            return
        }
        val strategy = CYAdSDK.getPosStrategy(adPos)
        val prizeViewSec = strategy?.normalCfg?.prizeViewSec
        ADLog.i(logTag, "showAd prizeViewSec: $prizeViewSec")
        // Zero is accepted and makes startRewardDelay reward as soon as the ad shows. A negative
        // or missing value means no ad is shown.
        if (prizeViewSec == null || prizeViewSec < 0) {
            ToastUtil.showShort("当前无广告播放")
            return
        }
        val actionId = bundle.getString("actionId")
        val taskId = bundle.getString("taskId")
        val subTaskId = bundle.getString("subTaskId")
        val rewardParams = RewardParams(actionId, taskId, subTaskId)
        // This must be created before any show path, because rewardNow and notifyCallback use it.
        commonRewardManager = CommonRewardManager(rewardParams, callback)

        // 展示题时控制
        viewTime = prizeViewSec.toLong()
        CYAdSDK.reportVideoEntranceClick(adPos, null)
        if (adPos.isSupportVideoCache()) {
            LOG.I("预加载与缓存", "优先取缓存:" + adPos)
            val splashEntityFromCache = CYAdSDK.getSplashEntityFromCache(adPos, null)
            if (splashEntityFromCache != null) {
                ADLog.i(logTag, "showAd 取出缓存: $splashEntityFromCache")
                adEntity = splashEntityFromCache
                LOG.I("预加载与缓存", adPos + "取出缓存")
                showSplash(activity, splashEntityFromCache)
            } else {
                ADLog.i(logTag, "showAd 无缓存")
                LOG.I("预加载与缓存", adPos + "无缓存")
                loadSplash(activity, true)
            }
        } else {
            LOG.I("预加载与缓存", adPos + "非优先缓存")
            loadSplash(activity, true)
        }
    }
}
