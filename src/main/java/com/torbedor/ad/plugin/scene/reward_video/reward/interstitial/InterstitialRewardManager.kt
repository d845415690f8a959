package com.torbedor.ad.plugin.scene.reward_video.reward.interstitial

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.cy.common.base.bean.AdPosCfg
import com.cy.common.base.constant.CYError
import com.cy.common.base.constant.RewardVideoType
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.load.LoadMode
import com.cy.library.logger.ADLog
import com.torbedor.ad.api.Callback
import com.torbedor.ad.plugin.scene.reward_video.cache.isSupportVideoCache
import com.torbedor.ad.plugin.scene.reward_video.dialog.LoadingDialog
import com.torbedor.ad.plugin.scene.reward_video.preload.PreLoadManager
import com.torbedor.ad.plugin.scene.reward_video.reward.CommonRewardManager
import com.torbedor.shortplay.ad.reward.bean.RewardParams
import com.torbedor.utils.LOG
import com.torbedor.utils.ToastUtil

class InterstitialRewardManager(val adPos: String, private val callback: Callback) {

    private val tag = InterstitialRewardManager::class.java.simpleName + "@${hashCode()}"

    private lateinit var commonRewardManager: CommonRewardManager

    private var isColdLaunch = false

    private var hasReward = false

    private val rewardDelayWhat = 101

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (rewardDelayWhat == msg.what) {
                rewardNow("MSG_REWARDDELAY")
            }
        }
    }


    private var viewTime: Long = 2 // 默认停留时长

    private var preLoadManager = PreLoadManager()

    private lateinit var adEntity: IRewardEntity

    fun closeNow() {
        ADLog.i(tag, "closeNow")
        val hasMsg = handler.hasMessages(rewardDelayWhat)
        // The pending reward message is checked before the queue is cleared, so the toast appears
        // only when the ad closes before the viewing timer fires.
        handler.removeCallbacksAndMessages(null)
        if (hasMsg) {
            ToastUtil.showShort("浏览时间不足，奖励获取失败")
        }
        // This is posted after the queue is cleared, so the removal above cannot drop it.
        // commonRewardManager must already be set by showAd.
        handler.postDelayed({ commonRewardManager.handleCallBack() }, 100)
    }

    private fun dismissDialog(dialog: LoadingDialog) {
        try {
            dialog.dismiss()
        } catch (e: Throwable) {
            ADLog.e(tag, e.stackTraceToString())
        }
    }

    private fun startRewardDelay() {
        ADLog.i(tag, "rewardDelay, viewTime:$viewTime")
        if (viewTime > 0) {
            ToastUtil.showShort("浏览${viewTime}秒即可获得奖励")
            // viewTime is in seconds. For example, the default of 2 waits 2000 ms before rewardNow
            // runs.
            handler.sendEmptyMessageDelayed(rewardDelayWhat, viewTime * 1000)
        } else {
            rewardNow("now")
        }
    }

    private fun rewardNow(from: String) {
        ADLog.i(tag, "rewardNow, from:$from, hasReward:$hasReward")
        // hasReward is never reset here, so each manager instance grants at most one reward,
        // whether the timer or a click triggers it.
        if (hasReward) return
        hasReward = true
        commonRewardManager.rewardNow(adEntity)
    }

    private fun showRewardAd(activity: Activity, rewardEntity: IRewardEntity) {
        // A finishing or destroyed activity cannot host the ad, so the show is skipped.
        if (activity.isFinishing || activity.isDestroyed) {
            ADLog.e(tag, "show return:$activity")
            return
        }

        ADLog.i(tag, "show")

        val selfRender: WelfareRewardSelfAdRender? =
            if (RewardVideoType.isSelfRenderType(rewardEntity.mixAdType)) WelfareRewardSelfAdRender() else null
        rewardEntity.showAd(activity, object : IRewardVideoListener {

            override fun onRewardVerify(map: Map<String, Any>?) {
            }

            override fun onVideoComplete() {
            }

            override fun onAdShow() {
                ADLog.i(tag, "onVideoShow:${rewardEntity.adSource}")
                // Starts the viewing timer and, in the same step, loads the next ad in the
                // background (isShowAd = false).
                startRewardDelay()
                loadReward(activity, false)
            }

            override fun onAdClick() {
                ADLog.i(tag, "onVideoClick:${rewardEntity.adSource}")
                // A click rewards at once, so the pending timer is cancelled first.
                handler.removeMessages(rewardDelayWhat)
                rewardNow("onVideoClick")
            }

            override fun onVideoClose() {
                ADLog.i(tag, "onVideoClose:${rewardEntity.adSource}")
                closeNow()
            }

        }, selfRender)
    }

    private fun showLoadingDialog(activity: Activity): LoadingDialog {
        val dialog = LoadingDialog(activity)
        try {
            dialog.show()
        } catch (e: Throwable) {
            ADLog.e(tag, e.stackTraceToString())
        }
        // The dialog is returned even if show() threw, so the caller can still dismiss it.
        return dialog
    }

    fun loadReward(activity: Activity, isShowAd: Boolean) {
        LOG.I("预加载与缓存", "尝试去请求视频，是否后台请求:${!isShowAd}")
        // Background loads need canPreLoad unless this is a cold-launch call. Foreground loads
        // skip this check.
        if (!isShowAd && !isColdLaunch) {
            if (!preLoadManager.canPreLoad(adPos)) {
                LOG.I("预加载与缓存", "不支持预加载，拦截:${adPos}")
                return
            }
        }
        // Any request, including a foreground one, is dropped without a toast while a background
        // preload is in flight.
        if (preLoadManager.isPreLoading()) {
            LOG.I("预加载与缓存", "正在预加载中，不进行加载，拦截")
            return
        }
        var loading: LoadingDialog? = null
        // Only background loads set the preloading flag. Both callbacks clear it again when
        // loading is null.
        if (isShowAd) {
            loading = showLoadingDialog(activity)
        } else {
            preLoadManager.setPreLoading(true)
        }
        val loadParam = FlowLoadParam.Builder(LoadMode.LoadToCache).setContext(activity)
            .setRequestPos(adPos).setLoadRewardSp(false).build()
        ADLog.i(tag, "loadReward 开始请求广告, isShowAd:$isShowAd, activity:$activity, adPos:$adPos")
        CYAdSDK.loadRewardAd(
            loadParam, object : IAdLoadListener<List<IRewardEntity>> {
                override fun onFail(cyError: CYError) {
                    ADLog.e(tag, "onFail:$cyError")
                    // A non-null loading dialog marks a foreground request, which plays the ad
                    // once it is fetched.
                    if (loading != null) {
                        dismissDialog(loading)
                        ToastUtil.showShort("当前无广告播放")
                        LOG.I("预加载与缓存", "${adPos}实时请求后失败，提示当前无广告播放")
                    } else {
                        // 后台预加载失败，也要回调重新标记为false
                        preLoadManager.setPreLoading(false)
                        LOG.I("预加载与缓存", "${adPos}预加载还是没有请求到视频，不管它了")
                    }
                }

                override fun onAdFetched(rewardList: List<IRewardEntity>) {
                    ADLog.i(tag, "onAdFetched:${rewardList.size}}")
                    if (loading != null) {
                        dismissDialog(loading)
                        var reward = CYAdSDK.getRewardVideoEntityFromCache(
                            adPos,
                            null
                        )
                        if (reward != null) {
                            ADLog.i(tag, "showAd 222,$activity")
                            LOG.I("预加载与缓存", "${adPos}实时请求取到视频，去播放")
                            // This takes the first cached entry and assumes the returned list is
                            // not empty.
                            adEntity = reward[0]
                            showRewardAd(activity, adEntity)
                        } else {
                            LOG.I("预加载与缓存", "${adPos}实时请求后还是没有视频")
                            ADLog.e(tag, "onAdFetched, but reward==null")
                        }
                    } else {
                        LOG.I("预加载与缓存", "${adPos}预加载请求视频成功，存起来喽")
                        preLoadManager.setPreLoading(false)
                    }
                }
            })
    }

    /**
     * @param isShowAd 是否展示广告,预加载场景为false
     */
    fun preLoadOnColdLaunch(activity: Activity, isShowAd: Boolean) {
        if (!PreLoadManager.isSupportColdLaunchPreLoadVideo(adPos)) {
            return
        }
        // loadReward reads isColdLaunch synchronously before its async request starts, so
        // resetting the flag right after the call is enough.
        isColdLaunch = true
        loadReward(activity, isShowAd)
        isColdLaunch = false
    }

    fun showAd(activity: Activity, bundle: Bundle) {
        if (!CYAdSDK.hasRequestStrategy(adPos)) {
            ToastUtil.showShort("当前无广告播放")
            return
        }
        val strategy: AdPosCfg? = CYAdSDK.getPosStrategy(adPos)
        val normalCfg = strategy?.normalCfg
        val prizeViewSec = normalCfg?.prizeViewSec
        ADLog.i(tag, "showAd prizeViewSec: $prizeViewSec")
        // A missing or negative prizeViewSec counts as having no ad. Zero is allowed.
        if (prizeViewSec == null || prizeViewSec < 0) {
            ToastUtil.showShort("当前无广告播放")
            return
        }
        val actionId = bundle.getString("actionId")
        val taskId = bundle.getString("taskId")
        val subTaskId = bundle.getString("subTaskId")
        val params = RewardParams(actionId, taskId, subTaskId)
        // These are set before any show path, because the show and close callbacks use
        // commonRewardManager and viewTime.
        commonRewardManager = CommonRewardManager(params, callback)
        viewTime = prizeViewSec.toLong()
        CYAdSDK.reportVideoEntranceClick(adPos, null)
        if (isSupportVideoCache(adPos)) {
            LOG.I("预加载与缓存", "优先取缓存:${adPos}")
            val reward = CYAdSDK.getRewardVideoEntityFromCache(adPos, null)
            if (reward != null) {
                ADLog.i(tag, "showAd 取出缓存: $reward")
                adEntity = reward[0]
                LOG.I("预加载与缓存", "${adPos}取出缓存")
                showRewardAd(activity, adEntity)
            } else {
                ADLog.i(tag, "showAd 无缓存")
                LOG.I("预加载与缓存", "${adPos}无缓存")
                loadReward(activity, true)
            }
        } else {
            LOG.I("预加载与缓存", "${adPos}非优先缓存")
            loadReward(activity, true)
        }
    }
}
