package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.reward;

import daldevan.service.PluginHost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.common.base.creative.reward.IRewardEntity;
import com.cy.common.base.creative.reward.IRewardVideoListener;
import com.cy.common.base.init.CYAdSDK;
import com.cy.library.logger.ADLog;
import com.torbedor.ad.api.Callback;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.ad.plugin.base.util.IPauseResumeListener;
import com.torbedor.ad.plugin.base.util.PauseResumeActivityMonitor;
import com.torbedor.ad.plugin.base.util.PluginResourceUtil;
import com.torbedor.ad.plugin.scene.impl.short_video.R;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode.InsertAdManager;
import com.torbedor.utils.ActivityStack;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ToastUtil;
import com.torbedor.utils.Util;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 视频中间插激励视频广告实现ctrl管理者
 */
public class InsertRewardVideoManager implements IPauseResumeListener {

    private static final String TAG = "中插激励视频";

    /**
     * The holder class creates the single instance on first use, and class initialization makes
     * that creation thread-safe.
     */
    public static InsertRewardVideoManager instance() {
        return SInstanceHolder.INSTANCE;
    }

    private InsertRewardVideoManager() {
    }

    public static final class SInstanceHolder {
        public static final InsertRewardVideoManager INSTANCE = new InsertRewardVideoManager();
    }

    public WeakReference<Activity> activityRef;
    public boolean isVideoClosed;
    public Callback callback;
    public volatile String adPosition;
    public boolean hasCallRewardToYou;//已激励过
    public long lastShowClickTime;
    public IRewardEntity insertRewardEntity = null;
    public ISspAdEntity sspAdEntity = null;//ssp中间插实体
    public boolean isInRewarding = false;//正在激励中
    public long rewardStartTime = 0;
    public Bundle showExtras;
    public boolean isCloseProcessing = false;
    public IRewardEntity showingRewardEntity;


    /**
     * A stale isInRewarding flag is cleared only when the top activity belongs to this app but not
     * to the ad SDK package, and at least 3000 ms have passed since rewardStartTime. Any other
     * case keeps the flag, so the second check below rejects the tap.
     */
    public void showDrawRewardAd(Activity activity, Bundle bundle, Callback callback) {
        if (isInRewarding) {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            LOG.I(TAG, "showad激励视频-mIsInRewarding=true，当前topActivity=" + topActivity);
            if (topActivity != null) {
                String packgename = topActivity.getComponentName().getClassName();
                if (packgename.startsWith("com.torbedor") && !packgename.startsWith("com.torbedor.ireader.zyadsdk")) {//自己的非广告Activity
                    LOG.W(TAG, "showad激励视频-当前topActivity 是自己APP的非广告页面");
                    //已经3s还未打开广告页面，则解锁点击广告
                    if (Math.abs(SystemClock.elapsedRealtime() - rewardStartTime) >= 3000) {
                        LOG.W(TAG, "showad激励视频-3s后还未打开激励视频页面，设置mIsInRewarding=false");
                        isInRewarding = false;
                    }
                }
            }
        }
        if (isInRewarding) {//之前就展示了，没关闭（正在激励中）
            LOG.W(TAG, "showad激励视频-被拦截:mIsInRewarding =" + isInRewarding);
            return;//直接忽略
        }
        // showExtras is kept so a close simulated from resume() can pass the same bundle on.
        showExtras = bundle;
        LOG.I(TAG, "InsertRewardVideoManager#showWelfareAd() 展示激励广告 activity:" + activity);
        startRewardVideo(activity, callback, bundle);
    }

    public final void startRewardVideo(Activity activity, Callback callback, Bundle bundle) {
        if (!AppConfigManager.instance.isAgreePrivacy()) {
            ToastUtil.showShort("需同意隐私协议才能获得奖励哦");
            return;
        }
        if (!Util.isNetWorkAvailable(AppConfigManager.instance.getPluginContext())) {
            ToastUtil.showShort("当前网络不给力，请稍后重试");
            return;
        }
        // A null activity is ignored. Taps less than 1000 ms after the previous accepted one are
        // dropped, measured on uptimeMillis.
        if (activity != null && (SystemClock.uptimeMillis() - lastShowClickTime) >= 1000L) {
            activityRef = new WeakReference<>(activity);
            lastShowClickTime = SystemClock.uptimeMillis();
            LOG.I("Z_REWARD_VIDEO", "激励视频点击show: ," + "bundle=" + bundle);
            this.callback = callback;
            PauseResumeActivityMonitor callbackActivityMonitor = new PauseResumeActivityMonitor(this, activity);
            ((Application) PluginHost.getHostContext()).registerActivityLifecycleCallbacks(callbackActivityMonitor);
            ((Application) PluginHost.getHostContext()).registerActivityLifecycleCallbacks(new RewardActivityLifeCircle("VIDEO_PLAYER", activity));
            showSspAd(activity, "VIDEO_PLAYER", bundle);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // When the host page comes back and no close callback has arrived, a close is simulated
        // after 600 ms using showExtras. The flag is checked again in the runnable because the SDK
        // close may arrive during the delay.
        if (!isVideoClosed) {
            HandlerUtil.postDelay(600L, () -> {
                if (!isVideoClosed) {
                    onVideoClose(showExtras);
                }
            });
        }
    }

    //设置中插广告的ctr实体
    public void setInsertRewardEntity(ISspAdEntity sspAdEntity, IRewardEntity iRewardEntity) {
        this.sspAdEntity = sspAdEntity;
        insertRewardEntity = iRewardEntity;
        LOG.I(TAG, "设置下次展示的激励视 setInsertRewardEntity=" + insertRewardEntity);
    }

    public final void showSspAd(Activity activity, String exposePos, Bundle bundle) {
        LOG.I(TAG, "InsertRewardVideoManager#new_ssp()        position:" + exposePos);
        Bundle reportExtras = new Bundle();
        if (!(isAdAllowed())) {
            return;
        }
        // An entity that is already cached overrides the caller's exposePos, both for the entrance
        // report and for the show.
        if (insertRewardEntity != null) {
            exposePos = insertRewardEntity.getExposePos();
        }
        CYAdSDK.reportVideoEntranceClick(exposePos, reportExtras);
        LOG.I(TAG, "new_ssp mInsertRewardEntity=" + insertRewardEntity);
        if (insertRewardEntity != null) {
            // A missing playId is sent as the text "null", because String.valueOf turns a null
            // reference into that string.
            if (bundle!=null) {
                int playType = bundle.getInt("PLAY_TYPE",0);
                String playId = bundle.getString("playId");
                insertRewardEntity.setBidExtraParam("revenue_share",String.valueOf(playType));
                insertRewardEntity.setBidExtraParam("book_id",String.valueOf(playId));
            }
            showInsertVideo(activity, exposePos, bundle);
        } else {
            LOG.I(TAG, "loadCacheShow实时加载去显示");
        }

    }

    public final boolean isAdAllowed() {
        return true;
    }

    /**
     * The close and reward flags are reset for every show, so state from the previous ad does not
     * leak into this one.
     */
    public final void showInsertVideo(Activity activity, String exposePos, Bundle bundle) {
        isVideoClosed = false;
        hasCallRewardToYou = false;
        LOG.I(TAG, "中插激励视频show");
        showRewardAd(activity, exposePos, insertRewardEntity, bundle);
    }

    public final void showRewardAd(Activity activity, String position, IRewardEntity rewardEntity, Bundle bundle) {
        // Returning here leaves isInRewarding unchanged and sends no reply to the callback.
        if (activity.isFinishing() || activity.isDestroyed()) {
            ADLog.e(TAG, "show return:$activity");
            return;
        }
        boolean enableHook = bundle != null && bundle.getBoolean("enableAdPageHook");
        showingRewardEntity = rewardEntity;
        ADLog.i(TAG, "show enableAdPageHook:" + enableHook);     //开启广告页面拦截
        System.identityHashCode(rewardEntity);
        IRewardVideoListener rewordListener = new IRewardVideoListener() {
            @Override
            public void onAdClick() {
                LOG.I(TAG, "InsertRewardVideoManager#new_ssp     onVideoClick,source: " + rewardEntity.getAdSource());
                InsertRewardVideoManager.this.onVideoClick();
            }

            @Override
            public void onAdShow() {
                LOG.V(TAG, "InsertRewardVideoManager#new_ssp#onAdShow   adSource:" + rewardEntity.getAdSource() + ",pid:" + rewardEntity.getCodeId() + ",price:" + rewardEntity.getPrice() + ",reqId:" + rewardEntity.getSdkRequestId());
                InsertRewardVideoManager.this.onVideoShow();
                ISspAdEntity sspAdEntity = InsertRewardVideoManager.this.sspAdEntity;
                if (sspAdEntity != null) {
                    InsertAdManager.instance.updateAdShowConfig(sspAdEntity);
                }
            }

            @Override
            public void onVideoClose() {
                LOG.V(TAG, "InsertRewardVideoManager#new_ssp#onVideoClose   adSource:" + rewardEntity.getAdSource() + ",pid:" + rewardEntity.getCodeId());
                InsertRewardVideoManager.this.onVideoClose(bundle);
            }

            @Override
            public void onRewardVerify(@Nullable Map<String, ?> rewardInfo) {
                LOG.I(TAG, "InsertRewardVideoManager#new_ssp     onRewardVerify,source: " + rewardEntity.getAdSource() + ",position: " + position + ",price:" + rewardEntity.getPrice() + ",sid:" + rewardEntity.getScheduleId());
            }

            @Override
            public void onVideoComplete() {
                LOG.V(TAG, "InsertRewardVideoManager#new_ssp#onVideoComplete   adSource:" + rewardEntity.getAdSource() + ",pid:" + rewardEntity.getCodeId());
                InsertRewardVideoManager.this.onVideoComplete();
            }

            @Override
            public void onVideoError(int code, @NonNull String error) {
                // An error clears the flag so the next tap can show again without waiting for the
                // 3000 ms unlock.
                InsertRewardVideoManager.this.isInRewarding = false;
                LOG.V(TAG, "InsertRewardVideoManager#new_ssp#onVideoError   pid:" + rewardEntity.getCodeId() + ",code:" + code + ",message:" + error);
            }

            @Override
            public void onVideoRewardFloatTips() {
            }
        };
        // The flag and start time are set just before showAd. The 3000 ms unlock in
        // showDrawRewardAd measures from rewardStartTime.
        isInRewarding = true;//正在激励中
        rewardStartTime = SystemClock.elapsedRealtime();
        LOG.I(TAG, "激励视频show最后一步，后续进入传阅sdk代码调用广告sdk，activity=" + activity);
        rewardEntity.showAd(activity, rewordListener, null);
    }

    public void onVideoClose(Bundle bundle) {
        onVideoClose(false, bundle);
    }

    public void onVideoClick() {
    }

    public void onVideoComplete() {
    }

    public void onVideoShow() {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("reward_action", "reward_video_on_show");
            bundle.putString("adPos", adPosition);
            LOG.I(TAG, "InsertRewardVideoManager#onVideoShow()    mCallback.onReply   bundle: " + bundle);
            callback.onReply(bundle);
        }
        if (activityRef.get() != null) {
            ActivityStack.getInstance().getTopActivity();
        }
        LOG.I(TAG, "视频曝光了");
    }

    /**
     * isVideoClosed is set before any early return, so a delayed close check posted from resume()
     * skips itself. It also makes afterCloseAndRewarded always send the finish reply from here,
     * whatever hasCallRewardToYou holds.
     */
    public void onVideoClose(boolean forceClose, Bundle bundle) {
        isVideoClosed = true;
        // A close that is already being handled is ignored unless forceClose is true.
        if (!forceClose && isCloseProcessing) {
            return;
        }
        isCloseProcessing = false;
        LOG.D(TAG, "InsertRewardVideoManager#onVideoClose()    rvm -->> onVideoClose --》    NetworkAvailable: " + Util.isNetWorkAvailable(AppConfigManager.instance.getPluginContext()) + "   mHasCallRewardToYou: " + hasCallRewardToYou);
        if (!Util.isNetWorkAvailable(AppConfigManager.instance.getPluginContext())) {
            ToastUtil.showShort(PluginResourceUtil.getString(R.string.reward_video_net_error));
        }
        afterCloseAndRewarded(hasCallRewardToYou, bundle);
        isInRewarding = false;
        LOG.I(TAG, "mInsertRewardEntity=" + insertRewardEntity + ",mIRewardEntity: " + showingRewardEntity);
        // The cached entity is destroyed and cleared only if it is the same instance that was
        // shown. An entity stored through setInsertRewardEntity during playback is kept for the
        // next show.
        if (insertRewardEntity == showingRewardEntity) {
            if (sspAdEntity != null) {
                sspAdEntity.onDestroy();
            }
            insertRewardEntity = null;
            sspAdEntity = null;
        }
        showingRewardEntity = null;
    }


    /**
     * 激励视频关闭之后调用
     */
    public final void afterCloseAndRewarded(boolean callRewardToYou, Bundle bundle) {
        LOG.D(TAG, "InsertRewardVideoManager#afterCloseAndRewarded()  callRewardToYou: " + callRewardToYou + "   mIsVideoClosed: " + isVideoClosed + "   (mCallback != null): " + (callback != null));
        if (!callRewardToYou || isVideoClosed) {
            if (callback != null) {
                Bundle extras = new Bundle();
                extras.putString("reward_action", "reward_video_finish");
                LOG.I(TAG, "InsertRewardVideoManager#afterCloseAndRewarded()    mCallback.onReply   bundle: " + extras);
                callback.onReply(extras);
            }
            // The callback is dropped after the finish reply, so later closes do not notify the
            // caller again until startRewardVideo stores a new one.
            callback = null;
        }
    }

}
