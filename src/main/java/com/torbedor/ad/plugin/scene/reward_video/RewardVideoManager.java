package com.torbedor.ad.plugin.scene.reward_video;

import daldevan.service.HostContextProvider;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.common.base.constant.adtype.AdMainType;
import com.cy.common.base.constant.adtype.AdSecondType;
import com.cy.common.base.creative.reward.IRewardEntity;
import com.cy.common.base.creative.reward.IRewardVideoListener;
import com.cy.common.base.init.CYAdSDK;
import com.cy.common.base.load.LoadMode;
import com.cy.library.logger.ADLog;
import com.torbedor.ad.api.Callback;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager;
import com.torbedor.ad.plugin.base.util.IPauseResumeListener;
import com.torbedor.ad.plugin.base.util.PauseResumeActivityMonitor;
import com.torbedor.ad.plugin.base.util.PluginResourceUtil;
import com.torbedor.ad.plugin.base.util.StringUtilKt;
import com.torbedor.ad.plugin.scene.impl.reward_video.R;
import com.torbedor.ad.plugin.scene.reward_video.bean.RewardGiftBean;
import com.torbedor.ad.plugin.scene.reward_video.dialog.LoadingDialog;
import com.torbedor.ad.plugin.scene.reward_video.preload.PreLoadManager;
import com.torbedor.ad.plugin.scene.reward_video.reward.OnRewardListener;
import com.torbedor.ad.plugin.scene.reward_video.reward.RewardFetcher;
import com.torbedor.ad.plugin.scene.reward_video.techtrace.bean.RewardVideoCheckTechTrace;
import com.torbedor.ad.plugin.scene.reward_video.view.RewardToast;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspRewardEntity;
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener;
import com.torbedor.ad.plugin.ssp.base.listener.LoadError;
import com.torbedor.ad.plugin.ssp.base.load.ISspAdLoader;
import com.torbedor.ad.plugin.ssp.base.load.ServiceLayerAdFilter;
import com.torbedor.incentive.redpackage.floatView.coinTask.VideoTaskKVStorage;
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.AdData;
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldTaskData;
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.InsertRewardVideoAdData;
import com.torbedor.shortplay.ad.reward.bean.RewardParams;
import com.torbedor.utils.ActivityStack;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ToastUtil;
import com.torbedor.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoManager implements IPauseResumeListener {

    public volatile String position;
    /**
     * 进入视频页面的位置
     */
    public volatile String enterPos;
    public WeakReference<Activity> activityRef;
    public Callback callback, dpCallback;
    public VideoData videoData;
    public long lastShowTime;
    public Bundle showBundle;
    /**
     * The extra bundle is merged last, so its keys override "reward_action" and "adPos".
     */
    public synchronized void onShowDpMiddlePage(Bundle extra) {
        Bundle params = new Bundle();
        params.putString("reward_action", "action_show_middle_ad_page");
        params.putString("adPos", position);
        if (extra != null) {
            params.putAll(extra);
        }
        if (callback != null) {
            callback.onReply(params);
        }
    }


    public void preLoadReward(Activity activity, String adPos, boolean isShowAd) {
        LOG.I("预加载与缓存", "尝试去请求视频，后台请求");

        // Preloading needs two gates. One call with isShowAd true sets strategyLoaded, and one
        // with false sets canPreLoad. Only after both has happened does a load start. This code
        // only ever sets the two flags to true, so every later call passes the gate.
        if (isShowAd) {
            strategyLoaded = true;
        } else {
            canPreLoad = true;
        }

        if (!canPreLoad || !strategyLoaded) {
            LOG.W("预加载与缓存", "还不能开始预加载 isCanPreLoaded:" + canPreLoad + ", isStrategyLoaded:" + strategyLoaded);
            return;
        }

        // Only one preload runs at a time. The flag is cleared in both onFail and onAdFetched, so
        // a loader that calls neither leaves later preloads blocked.
        if (preLoadManager.isPreLoading()) {
            LOG.I("预加载与缓存", "正在预加载中，不进行加载，拦截");
            return;
        }

        preLoadManager.setPreLoading(true);
        ADLog.i("ssp_reward_video_report", "loadReward 开始请求广告, isShowAd:$isShowAd, activity:" + activity + ", adPos:" + adPos);

        ISspAdLoader adLoader = SspAdapterManager.INSTANCE.createAdLoader();
        ArrayList<String> positionList = new ArrayList<String>();
        positionList.add("激励视频");

        // A single reward ad goes into the cache with no ad filtered out. The timeout argument is
        // 0.
        adLoader.loadMixedAdByParam(activity, positionList, null, adPos, "REWARD_MIX", resolveLoadPosition(adPos), 1, LoadMode.LoadToCache.INSTANCE, null, new ServiceLayerAdFilter() {
            @Override
            public boolean filterOut(@Nullable String s, @Nullable String s1, @Nullable AdMainType adMainType, @Nullable AdSecondType adSecondType, @Nullable Integer integer) {
                return false;
            }
        }, new IAdLoadListener<List<ISspAdEntity<?>>>() {
            @Override
            public void onFail(@NonNull LoadError loadError) {
                ADLog.e("ssp_reward_video_report", "onFail:" + loadError);
                preLoadManager.setPreLoading(false);
                LOG.I("预加载与缓存", "预加载还是没有请求到视频，不管它了:" + loadError);
            }

            @Override
            public void onAdFetched(List<ISspAdEntity<?>> iSspAdEntities) {
                LOG.I("预加载与缓存", adPos + "预加载请求视频完成，存起来嘞");
                preLoadManager.setPreLoading(false);
            }
        }, null, 0L);
    }

    /**
     * 执行视频播放
     *
     * @param activity       activity
     * @param adPos          广告位
     * @param adEntity       广告实体
     * @param bundle         数据包
     */
    public final void showRewardAd(Activity activity, String adPos, IRewardEntity adEntity, Bundle bundle) {
        // Returns before any state changes, so inRewarding and rewardEntity keep their earlier
        // values.
        if (activity.isFinishing() || activity.isDestroyed()) {
            ADLog.e("ssp_reward_video_report", "show return:$activity");
            RewardVideoCheckTechTrace.Companion.report("show_fail", adPos, "activity fail:" + activity);
            return;
        }
        boolean hasPageHook = bundle.getBoolean("enableAdPageHook");
        this.rewardEntity = adEntity;
        ADLog.i("ssp_reward_video_report", "show enableAdPageHook:" + hasPageHook);
        // The identity hash ties together every trace report for one ad entity across its
        // callbacks.
        int key = System.identityHashCode(adEntity);

        IRewardVideoListener rewardVideoListener = new IRewardVideoListener() {
            @Override
            public void onAdShow() {
                LOG.V("ssp_reward_video_report", "RewardVideoManager#new_ssp#onAdShow   adSource:" + adEntity.getAdSource() + ",pid:" + adEntity.getCodeId() + ",price:" + adEntity.getPrice() + ",reqId:" + adEntity.getSdkRequestId());
                onVideoShow();
                RewardVideoCheckTechTrace.Companion.report("show_video_onAdShow", adPos,
                        "adSource:" + adEntity.getAdSource() +
                                ",pid:" + adEntity.getCodeId() +
                                ", hash:" + key);
            }

            @Override
            public void onVideoRewardFloatTips() {

            }

            @Override
            public void onAdClick() {
                LOG.I("ssp_reward_video_report", "RewardVideoManager#new_ssp     onVideoClick,source: " + adEntity.getAdSource());
                onVideoClick();
                RewardVideoCheckTechTrace.Companion.report("show_video_onAdClick", adPos,
                        "adSource:" + adEntity.getAdSource() +
                                ",pid:" + adEntity.getCodeId() +
                                ", hash:" + key);
            }

            @Override
            public void onVideoComplete() {
                LOG.V("ssp_reward_video_report", "RewardVideoManager#new_ssp#onVideoComplete   adSource:" + adEntity.getAdSource() + ",pid:" + adEntity.getCodeId());
                RewardVideoManager.this.onVideoComplete();
            }

            @Override
            public void onVideoClose() {
                LOG.V("ssp_reward_video_report", "RewardVideoManager#new_ssp#onVideoClose   adSource:" + adEntity.getAdSource() + ",pid:" + adEntity.getCodeId());
                RewardVideoManager.this.onVideoClose(bundle);
            }

            @Override
            public void onRewardVerify(@Nullable Map<String, ?> map) {
                LOG.I("ssp_reward_video_report", "RewardVideoManager#new_ssp     onRewardVerify,source: " + adEntity.getAdSource() + ",position: " + adPos + ",price:" + adEntity.getPrice() + ",sid:" + adEntity.getScheduleId());
                RewardVideoManager.this.onRewardVerify(adEntity.getAdSource(), adPos, adEntity.getPrice(), String.valueOf(adEntity.getScheduleId()), adEntity, bundle);
                RewardVideoCheckTechTrace.Companion.report("show_video_onRewardVerify", adPos,
                        "adSource:" + adEntity.getAdSource() +
                                ",pid:" + adEntity.getCodeId() +
                                ", hash:" + key);
            }

            @Override
            public void onVideoError(int i, @NonNull String s) {
                // Clears the in-progress flag so the next showDrawRewardAd is not blocked after an
                // SDK error.
                inRewarding = false;// 广告sdk回调失败，则重置
                LOG.V("ssp_reward_video_report", "RewardVideoManager#new_ssp#onVideoError   pid:" + adEntity.getCodeId() + ",code:" + i + ",message:" + s);
                RewardVideoCheckTechTrace.Companion.report("show_video_error", adPos,
                        "code:" + i +
                                ", msg:" + s +
                                ", adSource:" + adEntity.getAdSource() +
                                ",pid:" + adEntity.getCodeId() +
                                ", hash:" + key);
            }
        };
        // Set just before handing off to the SDK. rewardStartTime is the start point for the 3000
        // ms stale check in showDrawRewardAd.
        inRewarding = true;
        rewardStartTime = SystemClock.elapsedRealtime();
        LOG.I("REWARD_VIDEO", "激励视频show最后一步，后续进入传阅sdk代码调用广告sdk，activity=" + activity);
        adEntity.showAd(activity, rewardVideoListener, null);
        RewardVideoCheckTechTrace.Companion.report("show_video", adPos,
                "adSource:" + adEntity.getAdSource() +
                        ",pid:" + adEntity.getCodeId() +
                        ", hash:" + key);
    }


    /**
     * 执行视频播放
     *
     * @param activity       activity
     * @param adPos          广告 key
     * @param adEntity       广告实体
     * @param actionId       激励解锁接口的 act_id
     * @param taskId         激励解锁接口的 task_id
     * @param subTaskId      激励解锁接口的 sub_task_id
     * @param bundle         数据包
     */
    public void showAdNew(Activity activity, String adPos, IRewardEntity adEntity, String actionId, String taskId, String subTaskId, Bundle bundle) {
        this.actionId = actionId;
        this.taskId = taskId;
        this.subTaskId = subTaskId;
        this.showBundle = bundle;
        showRewardAd(activity, adPos, adEntity, bundle);
    }

    /**
     * 对外暴露展示广告的方法，异步加载
     *
     * @param activity activity
     * @param adPos    广告 key
     * @param actionId 激励解锁接口的 act_id
     * @param taskId   激励解锁接口的 task_id
     * @param callback 业务回调
     */
    public void showDrawRewardAd(Activity activity, String adPos, String actionId, String taskId, String subTaskId, Bundle bundle, Callback callback) {
        // Clears a stale in-progress flag. If the top activity is one of the app's own pages
        // outside the ad SDK package, and at least 3000 ms have passed since showRewardAd, the ad
        // page is taken as never opened. Example: a start at 10000 and now 13500 gives 3500, so
        // the flag is cleared. If any other activity is on top, the flag is kept however long it
        // has been.
        if (inRewarding) {
            Activity top = ActivityStack.getInstance().getTopActivity();
            LOG.I("REWARD_VIDEO", "showad激励视频-mIsInRewarding=true，当前topActivity=" + top);
            if (top != null) {
                String className = top.getComponentName().getClassName();
                if (className.startsWith("com.torbedor") && !className.startsWith("com.torbedor.ireader.zyadsdk")) {
                    LOG.W("REWARD_VIDEO", "showad激励视频-当前topActivity 是自己APP的非广告页面");
                    if (Math.abs(SystemClock.elapsedRealtime() - rewardStartTime) >= 3000L) {
                        LOG.W("REWARD_VIDEO", "showad激励视频-3s后还未打开激励视频页面，设置mIsInRewarding=false");
                        inRewarding = false;
                    }
                }
            }
        }
        if (inRewarding) {
            LOG.W("REWARD_VIDEO", "showad激励视频-被拦截:mIsInRewarding =" + inRewarding);
            RewardVideoCheckTechTrace.Companion.report("load_return", adPos, "isInRewarding");
            return;
        }

        // These ids are stored before the privacy, network and debounce checks. drawWelfareReward
        // reads them later from these fields.
        this.actionId = actionId;
        this.taskId = taskId;
        this.subTaskId = subTaskId;
        this.showBundle = bundle;

        LOG.I("ZYWelfare", "RewardVideoManager#showWelfareAd() 展示激励广告   adPos:" + adPos + "    actionId:" + actionId + "   taskId:" + taskId + "  subTaskId:" + subTaskId + "  activity:" + activity);
        RewardVideoCheckTechTrace.Companion.report("showDrawRewardAd", adPos, "showAd activity：" + activity);

        checkAndShowReward(activity, adPos, callback, bundle, taskId, subTaskId);
    }

    /**
     * 校验隐私协议、网络与点击间隔后加载广告
     */
    public final void checkAndShowReward(Activity activity, String adPos, Callback callback, Bundle bundle, String taskId, String subTaskId) {
        if (!AppConfigManager.INSTANCE.isAgreePrivacy()) {
            ToastUtil.showShort("需同意隐私协议才能获得奖励哦");
            return;
        }
        if (!Util.isNetWorkAvailable(AppConfigManager.INSTANCE.getPluginContext())) {
            ToastUtil.showShort(PluginResourceUtil.getString(R.string.online_net_error_tip));
            return;
        }
        // 1秒内的重复调用忽略
        if (activity != null && SystemClock.uptimeMillis() - lastShowTime >= 1000L) {
            activityRef = new WeakReference<>(activity);
            lastShowTime = SystemClock.uptimeMillis();
            position = adPos;
            enterPos = bundle.getString("enterPos", "");
            LOG.I("Z_REWARD_VIDEO", "激励视频点击show:position=" + adPos + ",mEnterPos=" + enterPos + ",bundle=" + bundle);
            // In direct-DP mode the callback goes to dpCallback and the earlier callback field
            // stays as it was.
            if (DpAdManager.INSTANCE.isNeedOpenDpAdDirect(bundle)) {
                dpCallback = callback;
            } else {
                this.callback = callback;
            }
            // Each show gets a fresh VideoData. onRewardVerify treats a null one as failure, and
            // finishRewardCallback clears it.
            videoData = new VideoData();
            // The monitor forwards pause and resume of this activity to this manager. resume()
            // uses that to finish a show that never reported its close.
            PauseResumeActivityMonitor monitor = new PauseResumeActivityMonitor<>(this, activity);
            ((Application) HostContextProvider.getHostContext()).registerActivityLifecycleCallbacks(monitor);
            requestMixedAd(activity, adPos, bundle, taskId, subTaskId);
        }
    }

    public static class VideoData {
        public volatile boolean rewarded;
        public RewardGiftBean gift;
        public String callbackData;
    }
    public boolean videoClosed;
    public boolean rewardCalled;

    public final boolean isVideoPlayerPosition() {
        return TextUtils.equals(position, "VIDEO_PLAYER");
    }
    /**
     * 加载广告
     */
    public final void requestMixedAd(Activity activity, String adPos, Bundle bundle, String taskId, String subTaskId) {
        LOG.I("阶梯配置解锁_", "RewardVideoManager#new_ssp()        position:" + adPos);
        Bundle mixBundle = new Bundle();
        // Origin ids from the bundle take priority. When they are absent, the current task ids are
        // used.
        String originTaskId = bundle.getString("originTaskId");
        String originSubTaskId = bundle.getString("originSubTaskId");
        mixBundle.putString("origin_task_id", originTaskId == null ? taskId : originTaskId);
        mixBundle.putString("origin_sub_task_id", originSubTaskId == null ? subTaskId : originSubTaskId);
        // 埋点：视频广告加载点击(请求的原始广告位=进入跳转所经过的广告位)
        CYAdSDK.reportVideoEntranceClick(adPos, mixBundle);
        // The player position is served only from insertRewardEntity and never reaches the mixed
        // load below.
        if (isVideoPlayerPosition()) {
            // 中插激励视频的逻辑
            LOG.I("中插激励视频", "new_ssp mInsertRewardEntity=" + insertRewardEntity);
            if (insertRewardEntity != null) {
                showInsertReward(activity, adPos, bundle);
            } else {
                LOG.I("中插激励视频", "loadCacheShow实时加载去显示");
            }
            return;
        }
        // 是否需要直接开启DP广告页面
        if (DpAdManager.INSTANCE.isNeedOpenDpAdDirect(bundle)) {
            DpAdManager.INSTANCE.showCacheDpAd();
            if (dpCallback != null) {
                Bundle params = new Bundle();
                params.putString("reward_action", "action_close_h5");
                dpCallback.onReply(params);
            }
            dpCallback = null;
            return;
        }

        // These per-show flags must be reset before loading, because onVideoClose,
        // finishRewardCallback and the reward tip read them.
        videoClosed = false;
        rewardCalled = false;
        doublePopShown = false;

        showLoadingDialog(activity);

        ISspAdLoader adLoader = SspAdapterManager.INSTANCE.createAdLoader();
        ArrayList<String> positionList = new ArrayList<String>();
        positionList.add("激励视频");
        positionList.add("插屏");
        String loadPosition = resolveLoadPosition(adPos);
        //是否是实时请求广告
        final boolean[] isRealTimeRequest = new boolean[]{csjTaskIds.contains(adPos)};

        RewardVideoCheckTechTrace.Companion.report("new_ssp", adPos, "loadMixedAdByParam activity：" + activity);
        //请求插屏
        adLoader.loadMixedAdByParam(activity, positionList, null, adPos, getMixedAdPosition(adPos), loadPosition, 1, getLoadMode(loadPosition), mixBundle, new ServiceLayerAdFilter() {
            @Override
            public boolean filterOut(@Nullable String s, @Nullable String s1, @Nullable AdMainType adMainType, @Nullable AdSecondType adSecondType, @Nullable Integer integer) {
                return DpAdManager.INSTANCE.isNeedFilterDPAd(s, resolveLoadPosition(adPos), s1, adMainType, adSecondType, integer);
            }
        }, new IAdLoadListener<List<ISspAdEntity<?>>>() {
            @Override
            public void onAdFetched(List<ISspAdEntity<?>> iRewardEntities) {
                LOG.V("ssp_reward_video_report", "RewardVideoManager#new_ssp#onAdFetched   iRewardEntities.size()" + (iRewardEntities != null ? iRewardEntities.size() : 0));
                if (iRewardEntities == null || iRewardEntities.isEmpty()) {
                    LOG.E("ssp_reward_video_report", "RewardVideoManager#new_ssp#onAdFetched   iRewardEntities is null or empty");
                    onNoVideo();
                    RewardVideoCheckTechTrace.Companion.report("load_fail", adPos, "NoVideo");
                } else {
                    onVideoLoad();
                    ISspAdEntity<?> sspAdEntity = iRewardEntities.get(0);

                    // Only the first entity is used. Anything that is not an ISspRewardEntity
                    // wrapping an IRewardEntity gives null.
                    IRewardEntity reward = sspAdEntity instanceof ISspRewardEntity && sspAdEntity.getAd() instanceof IRewardEntity ? (IRewardEntity) sspAdEntity.getAd() : null;
                    if (reward != null) {
                        // 缓存DP广告
                        if (DpAdManager.INSTANCE.isNeedCache(reward)) {
                            DpAdManager.INSTANCE.cacheDpAd(adPos, actionId, taskId, subTaskId, sspAdEntity, reward, bundle);
                            onShowDpMiddlePage(DpAdManager.INSTANCE.getMiddlePageData());
                        } else {
                            // 不需要缓存的广告：直接播放
                            LOG.I("预加载与缓存", adPos + "去播放");
                            ADLog.i("ssp_reward_video_report", "showAd 222,$activity");
                            showRewardAd(activity, adPos, reward, bundle);
                        }
                    } else {
                        LOG.I("预加载与缓存", adPos + "还是没有视频,结束");
                        ADLog.e("ssp_reward_video_report", "onAdFetched, but reward==null");
                        RewardVideoCheckTechTrace.Companion.report("load_fail", adPos, "reward==null");
                    }

                }
            }

            @Override
            public void onFail(@NotNull LoadError loadError) {

                // With the map entries set here, both real-time task positions map to themselves.
                // So the fallback retries the same position, this time from cache only.
                if (isRealTimeRequest[0]) {
                    //如果是实时请求加载，失败需要走兜底逻辑
                    String realPosition = taskPositionMap.get(adPos);
                    LOG.E("ssp_reward_video_report", "RewardVideoManager#new_ssp#onFail 当前广告位 " + realPosition + " 为实时请求，失败后 走兜底逻辑");
                    loadFallbackAd(activity, realPosition, mixBundle, bundle);
                    isRealTimeRequest[0] = false;
                } else {
                    LOG.E("ssp_reward_video_report", "RewardVideoManager#new_ssp#onFail     onNoVideo,code: " + loadError.getCode() + ",msg:" + loadError.getMessage());
                    onNoVideo();
                    RewardVideoCheckTechTrace.Companion.report("load_fail", adPos, "填充失败:" + loadError);
                }
            }
        }, null, 6000L);
    }

    // 实时请求广告的兜底逻辑
    public final void loadFallbackAd(Activity activity, String realPosition, Bundle mixBundle, Bundle bundle) {
        ISspAdLoader adLoader = SspAdapterManager.INSTANCE.createAdLoader();
        ArrayList<String> positionList = new ArrayList<String>();
        positionList.add("激励视频");
        positionList.add("插屏");
        String loadPosition = resolveLoadPosition(realPosition);
        // The fallback reads only from cache and uses the real position both as ad position and as
        // mixed position.
        adLoader.loadMixedAdByParam(activity, positionList, null, realPosition, realPosition, loadPosition, 1, LoadMode.LoadFromCacheOnly.INSTANCE, mixBundle, new ServiceLayerAdFilter() {
            @Override
            public boolean filterOut(@Nullable String s, @Nullable String s1, @Nullable AdMainType adMainType, @Nullable AdSecondType adSecondType, @Nullable Integer integer) {
                return DpAdManager.INSTANCE.isNeedFilterDPAd(s, resolveLoadPosition(realPosition), s1, adMainType, adSecondType, integer);
            }
        }, new IAdLoadListener<List<ISspAdEntity<?>>>() {
            @Override
            public void onAdFetched(List<ISspAdEntity<?>> iRewardEntities) {
                LOG.V("ssp_reward_video_report", "RewardVideoManager#new_ssp#onAdFetched   iRewardEntities.size()" + (iRewardEntities != null ? iRewardEntities.size() : 0));
                if (iRewardEntities == null || iRewardEntities.isEmpty()) {
                    LOG.E("ssp_reward_video_report", "RewardVideoManager#new_ssp#onAdFetched   iRewardEntities is null or empty");
                    onNoVideo();
                } else {
                    onVideoLoad();
                    ISspAdEntity<?> sspAdEntity = iRewardEntities.get(0);
                    IRewardEntity reward = sspAdEntity instanceof ISspRewardEntity && sspAdEntity.getAd() instanceof IRewardEntity ? (IRewardEntity) sspAdEntity.getAd() : null;
                    if (reward != null) {
                        LOG.I("预加载与缓存", realPosition + "去播放");
                        ADLog.i("ssp_reward_video_report", "showAd 222,$activity");
                        showRewardAd(activity, realPosition, reward, bundle);
                    } else {
                        LOG.I("预加载与缓存", realPosition + "还是没有视频,结束");
                        ADLog.e("ssp_reward_video_report", "onAdFetched, but reward==null," + sspAdEntity);
                        RewardVideoCheckTechTrace.Companion.report("load_fail", realPosition, "reward==null");
                    }
                }
            }

            @Override
            public void onFail(@NotNull LoadError loadError) {
                LOG.E("ssp_reward_video_report", "RewardVideoManager#new_ssp#onFail     onNoVideo,code: " + loadError.getCode() + ",msg:" + loadError.getMessage());
                onNoVideo();
                RewardVideoCheckTechTrace.Companion.report("load_fail", realPosition, "填充失败:" + loadError);
            }
        }, null, 6000L);
    }

    /**
     * 获取广告对象实例
     *
     * @return RewardVideoManager
     */
    public static RewardVideoManager instance() {
        return SInstanceHolder.instance;
    }

    /**
     * The holder class builds the singleton lazily on first use and thread-safely, through class
     * initialisation.
     */
    public static final class SInstanceHolder {
        public static final RewardVideoManager instance = new RewardVideoManager();
    }

    public String actionId;
    public String taskId;
    public String subTaskId;
    public IRewardEntity rewardEntity;

    // 是否正在请求领奖接口
    public boolean isDrawRewarding;

    // 实时请求广告的任务广告位
    public final Set<String> csjTaskIds = new HashSet<>(Arrays.asList(
            "WELFARE_CSJ_SHOPPING_TASK",
            "WELFARE_CSJ_MALL_TASK"));

    // 实时请求失败后兜底的广告位映射表
    public final HashMap<String, String> taskPositionMap =
            new HashMap<>(Map.of(
                    "WELFARE_CSJ_SHOPPING_TASK", "WELFARE_CSJ_SHOPPING_TASK",
                    "WELFARE_CSJ_MALL_TASK", "WELFARE_CSJ_MALL_TASK",
                    "ALI_ORDER", "SHOPPING_DOUDI",
                    "VIDEO_AL_DP_WINDOW", "SHOPPING_DOUDI"));

    /**
     * 获取广告后触发激励解锁接口
     *
     * @param position     广告位
     * @param scheduleId   广告投放id
     * @param rewardEntity 广告实体类
     */
    public final void drawWelfareReward(String position, String scheduleId,
                   IRewardEntity rewardEntity, Bundle bundle) {
        // Player-position rewards stop once the limit is reached. Missing task data also counts as
        // reached, and in that case isDrawRewarding stays false.
        if (isVideoPlayerPosition() && hasReachedRewardLimit()) {
            return;
        }
        String delayedRewardType = getDelayedRewardType(bundle);
        // While this is true, onVideoClose waits. resetRewardingAndClose clears it on every reward
        // result.
        isDrawRewarding = true;
        RewardParams params = RewardParams.Companion.create(StringUtilKt.checkValue(actionId), StringUtilKt.checkValue(taskId), StringUtilKt.checkValue(subTaskId), delayedRewardType);
        LOG.I("阶梯配置解锁_", "RewardVideoManager#drawWelfareReward()  激励解锁领奖接口调用  act_id: " + actionId + " task_id: " + taskId + "   sub_task_id: " + subTaskId + "  广告投放ID:" + scheduleId);
        isDrawRewarding = true;
        // position must be non-null here. The fallback position "SHOPPING_DOUDI" gets draw type
        // "5" and the watch flag.
        if (position.equals("SHOPPING_DOUDI")) {
            params.setDraw_type("5");
            params.setWatch_video_al_dp(true);
        }

        RewardFetcher.INSTANCE.requestReward(params, rewardEntity, new RewardCallback(bundle, position));
    }

    class RewardCallback implements OnRewardListener {
        final Bundle bundle;
        final String position;

        public RewardCallback(Bundle bundle, String position) {
            this.bundle = bundle;
            this.position = position;
        }

        @Override
        public void onSuccess(@NonNull List<? extends RewardGiftBean> rewardGift, @NonNull String rewardCallbackData) {
            // Only the first gift is used. An empty list, or a missing videoData, ends in the
            // failure toast.
            if (rewardGift.size() > 0) {
                RewardGiftBean gift = rewardGift.get(0);
                if (videoData != null) {
                    videoData.rewarded = true;
                    videoData.gift = gift;
                    // This must run before the doublePopShown check below, because an isDoublePop
                    // of 1 sets that flag here and suppresses the tip.
                    videoData.callbackData = appendDoublePopParam(rewardCallbackData, bundle);

                    if (gift.gift_type.equals("ad_free")) {
                        ShortPlayAdFreeManager.INSTANCE.setRewardAdFreeTime(gift.amount);
                        // 发送关闭贴片广告
                        sendCloseBannerBroadcast();
                    }
                    LOG.D("阶梯配置解锁_", "RewardVideoManager#onRewardSuccess()    领取奖励成功  ");
                    LOG.I("翻倍弹窗", "RewardVideoManager --> drawWelfareReward --> syncRewardData  --> rewardGift " + gift + " ,rewardCallbackData : " + videoData.callbackData);
                    refreshInsertRewardCount();
                    if (!doublePopShown) {
                        // After a 600 ms delay the runnable reads the field again. If the close
                        // path has already cleared videoData, no tip is shown.
                        HandlerUtil.postDelay(600L, () -> {
                            if (videoData != null && videoData.gift != null) {
                                showRewardTip(position, videoData.gift, videoData);
                            }
                        });
                    }
                    resetRewardingAndClose(bundle);
                    return;
                } else {
                    LOG.E("ssp_reward_video_report", "RewardVideoManager#processDrawResult()     mVideoData == null ");
                }
            }
            ToastUtil.showShort("奖励领取失败");
            resetRewardingAndClose(bundle);
        }

        @Override
        public void onFail(Throwable throwable) {
            LOG.E("阶梯配置解锁_", "RewardVideoManager#drawWelfareReward( HTTP_EVENT_ON_ERROR )    激励解锁广告，领取奖励接口失败  ");
            resetRewardingAndClose(bundle);
        }
    }

    /**
     * If the video closed while the reward request was in flight, this replays the deferred close.
     */
    public final void resetRewardingAndClose(Bundle bundle) {
        isDrawRewarding = false;
        if (videoClosed) {
            onVideoClose(bundle);
        }
    }
    /**
     * 更新中插激励视频的已领奖次数
     */
    public final void refreshInsertRewardCount() {
        if (isVideoPlayerPosition()) {
            GoldTaskData insertRewardVideoTaskData = VideoTaskKVStorage.INSTANCE.getInsertRewardVideoTaskData();
            saveRewardedCount(insertRewardVideoTaskData);
        }
    }

    public final void showRewardTip(String position, RewardGiftBean rewardGift, VideoData videoData) {
        String msg;
        // The lottery position is checked first, so it wins over any gift type.
        if ("VIDEO_WELFARE_LOTTERY".equals(position)) {
            msg = "观看成功，已获得" + videoData.gift.amount + "次抽奖机会";
            ToastUtil.showShort(msg);
        } else if ("fullscreen_unlock".equals(rewardGift.gift_type)) {
            // For fullscreen_unlock the amount is in seconds and is shown in whole minutes: 150 /
            // 60 = 2. For ad_free the amount is shown as minutes with no conversion.
            msg = "奖励领取成功，" + (rewardGift.amount / 60) + "分钟沉浸观看时长已领取";
            ToastUtil.showShort(msg);
        } else if ("ad_free".equals(rewardGift.gift_type)) {
            msg = "奖励领取成功，" + rewardGift.amount + "分钟沉浸观看时长已领取";
            ToastUtil.showShort(msg);
        } else if (isVideoPlayerPosition()) {
            new RewardToast(AppConfigManager.INSTANCE.getPluginContext())
                    .setAmount(this.videoData.gift.amount + "")
                    .setMoreAmountGone()
                    .show();
        } else if (rewardPositionSet.contains(position)) {
            msg = "奖励领取成功，" + videoData.gift.amount + "金币已到账";
            ToastUtil.showShort(msg);
        }
    }

    /**
     * 领奖成功后提示金币到账的广告位
     */
    public final String[] rewardPositions = new String[]{
            "VIDEO_WELFARE_GOLD",
            "VIDEO_AGAIN",
            "VIDEO_PLAYER_GOLD",
            "SIGN_WINDOW_VIDEO",
            "VIDEO_PLAYER_GOLD",
            "VIDEO_PLAYER_UNLOCK",
            "VIDEO_PLAYER_INSERT",
            "WELFARE_SCREEN",
            "VIDEO_WELFARE_INSERT",
    };

    /**
     * Duplicate entries in the array collapse into one in the set.
     */
    public final Set<String> rewardPositionSet = new HashSet<>(Arrays.asList(rewardPositions));

    private static final Set<Integer> isShowGifSet = new HashSet<>(Arrays.asList(1, 4, 3));

    public volatile boolean doublePopShown = false;
    /**
     * 加载过程中 loading
     */
    public LoadingDialog loadingDialog;

    public long rewardStartTime;

    public boolean inRewarding;

    public boolean strategyLoaded;

    public IRewardEntity insertRewardEntity = null;

    public final String getMixedAdPosition(String adPos) {
        return csjTaskIds.contains(adPos) ? adPos : "REWARD_MIX";
    }

    /**
     * This is called with the resolved load position, so a non-empty enterPos decides the mode.
     */
    public final LoadMode getLoadMode(String loadPosition) {
        return csjTaskIds.contains(loadPosition)
                ? LoadMode.LoadToReturn.INSTANCE
                : LoadMode.GetCacheOrLoadToCacheTryReturn.INSTANCE;
    }

    /**
     * A non-empty enterPos replaces the position, except for "VIDEO_AGAIN". Example: enterPos "A"
     * turns "B" into "A", but "VIDEO_AGAIN" stays as it is. enterPos keeps its value from the last
     * show, so preloads use it as well.
     */
    public final String resolveLoadPosition(String position) {
        if (!"VIDEO_AGAIN".equals(position) && !TextUtils.isEmpty(enterPos)) {
            return enterPos;
        }
        return position;
    }

    private RewardVideoManager() {
        preLoadManager = new PreLoadManager();
    }


    /**
     * 获取加载广告的位置
     */
    public String getPosition() {
        return position;
    }
    /**
     * Uses the current position and rewardEntity fields with delayed type "first". With
     * Bundle.EMPTY, appendDoublePopParam returns the data unchanged. The VideoData here is local
     * and never replaces the field. Failures are ignored.
     */
    public void rewardFromH5(String actionId, String taskId, String subTaskId, String drawType, Callback callback) {
        RewardParams rewardInfo = RewardParams.Companion.create(StringUtilKt.checkValue(actionId), StringUtilKt.checkValue(taskId), StringUtilKt.checkValue(subTaskId), "first");

        LOG.I("翻倍弹窗", "RewardVideoManager --> rewardFromH5  --> rewardInfo " + rewardInfo);
        requestRewardSync(position, "", rewardEntity, rewardInfo, new OnSyncRewardListener() {
            @Override
            public void onSuccess(List<? extends RewardGiftBean> rewardGift, @NonNull String rewardCallbackData) {
                if (rewardGift.size() > 0) {
                    RewardGiftBean gift = rewardGift.get(0);
                    VideoData videoData = new VideoData();
                    videoData.gift = gift;
                    videoData.callbackData = appendDoublePopParam(rewardCallbackData, Bundle.EMPTY);
                    LOG.I("翻倍弹窗", "RewardVideoManager --> syncRewardData  --> rewardGift " + gift + " ,rewardCallbackData : " + videoData.callbackData);

                    LOG.D("阶梯配置解锁_", "RewardVideoManager#onRewardSuccess()    领取奖励成功  ");
                    refreshInsertRewardCount();

                    if (callback != null) {
                        Bundle params = new Bundle();
                        params.putString("reward_action", "reward_video_finish");
                        params.putString("reward_callback_data", videoData.callbackData);
                        params.putBoolean("reward_video_success", true);

                        LOG.I("ssp_reward_video_report", "RewardVideoManager#afterCloseAndRewarded()    mCallback.onReply   bundle: " + params);
                        LOG.I("翻倍弹窗", "RewardVideoManager --> syncRewardData  --> afterCloseAndRewarded " + params);
                        callback.onReply(params);
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    /**
     * 请求领奖接口，结果转交给 listener
     */
    public final void requestRewardSync(String adPos, String scheduleId, IRewardEntity entity, RewardParams params, OnSyncRewardListener listener) {
        RewardFetcher.INSTANCE.requestReward(params, entity, new OnRewardListener() {
            @Override
            public void onFail(@Nullable Throwable e) {
                if (listener != null) {
                    listener.onFail(e);
                }
            }

            @Override
            public void onSuccess(@NonNull List<? extends RewardGiftBean> list, @NonNull String rewardCallbackData) {
                if (listener != null) {
                    listener.onSuccess(list, rewardCallbackData);
                }
            }
        });
    }

    public interface OnSyncRewardListener {
        void onSuccess(List<? extends RewardGiftBean> rewardGift, @NonNull String rewardCallbackData);
        void onFail(Throwable throwable);
    }

    /**
     * Exceptions from show() are only logged, so loading goes on without the dialog.
     */
    public final void showLoadingDialog(Activity activity) {
        loadingDialog = new LoadingDialog(activity);
        try {
            loadingDialog.show();
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /**
     * 加载广告失败后返回错误
     */
    public void onNoVideo() {
        // Clears the in-progress flag and answers once with "no video". The callback is then
        // dropped, so later events are not delivered.
        inRewarding = false;
        LOG.E("ssp_reward_video_report", "RewardVideoManager#onNoVideo()   mCallback != null: " + (callback != null));
        dismissLoadingDialog();
        ToastUtil.showShort("当前暂无视频可播，请稍后再试");
        if (callback != null) {
            Bundle params = new Bundle();
            params.putString("reward_action", "reward_video_finish");
            params.putBoolean("reward_video_no_video", true);
            params.putString("reward_callback_data", "");
            LOG.I("ssp_reward_video_report", "RewardVideoManager#onNoVideo()    mCallback.onReply   bundle: " + params);
            callback.onReply(params);
        }
        // 不需要callback数据了
        callback = null;
    }

    /**
     * isDoublePop 1 maps to "delay" and 2 maps to "double". A null bundle, an empty string, a
     * missing key, bad JSON or any other number gives "".
     */
    public String getDelayedRewardType(Bundle bundle) {
        if (null == bundle) {
            return "";
        }

        String params = bundle.getString("reward_params_from_h5", "");
        if (TextUtils.isEmpty(params)) {
            return "";
        }

        try {
            JSONObject json = new JSONObject(params);
            int isDoublePop = json.getInt("isDoublePop");
            if (isDoublePop == 1) {
                return "delay";
            } else if (isDoublePop == 2) {
                return "double";
            }
        } catch (Exception e) {
        }

        return "";

    }

    /**
     * 向业务层回调激励视频观看结果
     */
    public final void notifyRewardResult(boolean success) {
        if (callback == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("reward_action", success ? "reward_video_watch_success" : "reward_video_watch_fail");
        callback.onReply(params);
    }

    /**
     * 当激励视频验证成功回调
     *
     * @param adSource      广告来源
     * @param adPos         广告位
     * @param price         广告价格
     * @param scheduleId    广告投放id
     * @param adEntity      广告实体
     * @param bundle        数据包
     */
    public void onRewardVerify(@Nullable String adSource, @Nullable String adPos, double price, @Nullable String scheduleId, IRewardEntity adEntity, Bundle bundle) {
        // Set even when verification fails below, so the close path does not show the "watch the
        // full video" toast.
        rewardCalled = true;
        // Without network or a VideoData, the caller's bundle is marked with reward_video_result
        // false. finishRewardCallback later reads that flag.
        if (!Util.isNetWorkAvailable(AppConfigManager.INSTANCE.getPluginContext()) || videoData == null) {
            notifyRewardResult(false);

            if (bundle != null) {
                bundle.putBoolean("reward_video_result", false);
            }

            LOG.E("ssp_reward_video_report", "RewardVideoManager#onRewardVerify()  无网 或 mVideoData为空  失败   position: " + adPos);
            return;
        }
        LOG.E("ssp_reward_video_report", "RewardVideoManager#onRewardVerify()  开始 drawWelfareReward");
        notifyRewardResult(true);

        LOG.E("TanxRewardVideoAd", "onRewardVerify  1");

        // 业务层回调
        if (bundle != null && bundle.containsKey("isClientGift")) {
            boolean isClientGift = false;
            if (bundle.containsKey("isClientGift")) {
                if (bundle.get("isClientGift") != null) {
                    if (bundle.get("isClientGift") instanceof String) {
                        if ("true".equals(bundle.getString("isClientGift"))) {
                            isClientGift = true;
                        }
                    } else if (bundle.get("isClientGift") instanceof Boolean) {
                        isClientGift = bundle.getBoolean("isClientGift");
                    }
                }

                if (isClientGift) {
                    bundle.putString("rewardEcpm", String.valueOf(price));
                    bundle.putString("tacticsId", String.valueOf(adEntity.getScheduleId()));
                    LOG.E("TanxRewardVideoAd", "drawWelfareReward  1");
                    drawWelfareReward(position, scheduleId, adEntity, bundle);
                }
            }
        } else {
            drawWelfareReward(position, scheduleId, adEntity, bundle);
        }
        // This marks the verification result only, whatever the reward request later returns.
        if (bundle != null) {
            bundle.putBoolean("reward_video_result", true);
            bundle.putString("rewardEcpm", String.valueOf(price));
        }
        LOG.E("ssp_reward_video_report", "RewardVideoManager#onRewardVerify()  无网 或 mVideoData为空  失败   position: " + adPos);

    }

    /**
     * The data is returned unchanged when the bundle is null or empty, when the data is empty,
     * when the value is out of range 0..2, or when parsing fails and leaves it at 0. A value of 1
     * also sets doublePopShown. Example: {"a":1} with isDoublePop 2 gains a "showDoublePop" entry
     * of 2.
     */
    public final String appendDoublePopParam(String rewardCallbackData, Bundle bundle) {
        if (bundle == null || bundle.isEmpty() || TextUtils.isEmpty(rewardCallbackData)) {
            return rewardCallbackData;
        }

        int isDoublePop = 0;
        String params = bundle.getString("reward_params_from_h5", "");
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                isDoublePop = json.getInt("isDoublePop");
                if (isDoublePop < 0 || isDoublePop > 2) {
                    LOG.W("ssp_reward_video_report", "非法的isDoublePop值: " + isDoublePop);
                    return rewardCallbackData;
                }
            } catch (Exception e) {
                LOG.E("ssp_reward_video_report", "解析双倍弹窗参数失败: " + e.getMessage());
            }
        }

        // 不需要处理双倍弹窗
        if (isDoublePop == 0) {
            return rewardCallbackData;
        }

        if (isDoublePop == 1) {
            doublePopShown = true;
            return addKeyValueToJsonString(rewardCallbackData, "showDoublePop", 1);
        }

        if (isDoublePop == 2) {
            return addKeyValueToJsonString(rewardCallbackData, "showDoublePop", 2);
        }
        return rewardCallbackData;
    }
    /**
     * 向JSONObject字符串中添加键值对
     *
     * @param jsonObjectStr 原JSONObject的字符串形式，如 "{"name":"张三"}"
     * @param key           要添加的键（字符串）
     * @param value         要添加的值
     * @return 新的JSONObject字符串
     */
    public static String addKeyValueToJsonString(String jsonObjectStr, String key, Object value) {
        // 处理null或空字符串的情况，直接返回
        if (jsonObjectStr == null || jsonObjectStr.trim().isEmpty()) {
            // A null input becomes "". A blank string is returned as it is.
            return jsonObjectStr == null ? "" : jsonObjectStr;
        }

        JSONObject jsonObject;
        try {
            // 将字符串转换为JSONObject
            jsonObject = new JSONObject(jsonObjectStr);

            // 添加键值对
            jsonObject.put(key, value);

            // 将修改后的JSONObject转换回字符串返回
            return jsonObject.toString();

        } catch (JSONException e) {
            // 若转换失败，返回原字符串
        }
        // Text that is not a JSON object, or a value JSONObject rejects, leaves the input
        // unchanged.
        return jsonObjectStr;
    }

    public void onVideoComplete() {

    }
    @Override
    public void resume() {
        // If the host activity resumes and the video has not reported a close within 600 ms, the
        // close path runs anyway. It checks again after the delay in case the real close arrives
        // first.
        if (!videoClosed) {
            HandlerUtil.postDelay(600, () -> {
                if (!videoClosed) {
                    onVideoClose(showBundle);
                }
            });
        }
    }


    /**
     * Sends the single "reward_video_finish" reply for a show. If the reward was verified but the
     * video is still open, it returns early so the reply waits for the close. It always clears
     * videoData and callback at the end, so a second call finds no callback and sends nothing.
     */
    public final void finishRewardCallback(String position, boolean hasCallRewardToYou, Bundle bundle) {
        LOG.D("阶梯配置解锁_", "RewardVideoManager#afterCloseAndRewarded()   adPos: " + position + "    callRewardToYou: " + hasCallRewardToYou + "   mIsVideoClosed: " + videoClosed + "   (mCallback != null): " + (callback != null));

        // 已回调过奖励但视频未关闭时，等待关闭后再回调
        if (hasCallRewardToYou && !videoClosed) {
            return;
        }
        if (callback != null) {
            // A show counts as rewarded only when the reward request stored callback data in
            // videoData.
            boolean rewarded = videoData != null && videoData.callbackData != null;
            updateVideoAgainCount(rewarded);

            Bundle params = new Bundle();
            params.putString("reward_action", "reward_video_finish");
            params.putString("reward_callback_data", videoData.callbackData);
            if (bundle != null) {
                params.putString("rewardEcpm", bundle.getString("rewardEcpm", "0"));
            }

            boolean isClientGift = false;
            // When the caller's bundle has an isClientGift key, client-gift shows report the
            // rewarded state. Other shows report the reward_video_result flag that onRewardVerify
            // wrote. Without the key, rewarded is used.
            if (bundle != null && bundle.containsKey("isClientGift")) {
                if (bundle.get("isClientGift") != null) {

                    if (bundle.get("isClientGift") instanceof String) {
                        if ("true".equals(bundle.getString("isClientGift"))) {
                            isClientGift = true;
                        }
                    } else if (bundle.get("isClientGift") instanceof Boolean) {
                        isClientGift = bundle.getBoolean("isClientGift");
                    }
                }

                if (isClientGift) {
                    params.putBoolean("reward_video_success", rewarded);
                } else {
                    params.putBoolean("reward_video_success", bundle.getBoolean("reward_video_result"));
                }
            } else {
                params.putBoolean("reward_video_success", rewarded);
            }

            LOG.I("翻倍弹窗", "RewardVideoManager --> afterCloseAndRewarded --> bundle   " + params);
            LOG.I("ssp_reward_video_report", "RewardVideoManager#afterCloseAndRewarded()    mCallback.onReply   bundle: " + params);
            callback.onReply(params);
            LOG.E("TanxRewardVideoAd", "afterCloseAndRewarded  ", new Throwable("hycoon"));
            if (!rewarded) {
                // 用户领取奖励失败：Toast
                DpAdManager.INSTANCE.showDpRewardFailToast(rewardEntity);
            }
        }
        videoData = null;
        callback = null;
    }


    /**
     * The loading dialog is dismissed before the callback hears that a video loaded.
     */
    public void onVideoLoad() {
        dismissLoadingDialog();
        if (callback != null) {
            LOG.I("GZGZ", "SEND REWARD_VIDEO_LOADED");
            Bundle params = new Bundle();
            params.putString("reward_action", "reward_video_loaded");
            LOG.I("ssp_reward_video_report", "RewardVideoManager#onVideoLoad()    mCallback.onReply   bundle: " + params);
            callback.onReply(params);
        }
    }

    /**
     * 更新 VIDEO_AGAIN 任务的视频次数
     */
    public final void updateVideoAgainCount(boolean rewarded) {
        // 只有用户领取奖励成功才增长次数
        if ("VIDEO_AGAIN".equals(position) && rewarded) {
            AdData adData = VideoTaskKVStorage.INSTANCE.getVideoAgainAdData();
            if (adData != null) {
                adData.setRewardedCount(adData.getRewardedCount() + 1);
            }
        }
    }


    /**
     * 对外暴露播放视频的事件接口
     */
    public void onVideoShow() {
        if (callback != null) {
            Bundle params = new Bundle();
            params.putString("reward_action", "reward_video_on_show");
            params.putString("adPos", position);
            LOG.I("ssp_reward_video_report", "RewardVideoManager#onVideoShow()    mCallback.onReply   bundle: " + params);
            callback.onReply(params);
        }
        // 广告曝光次数+1
        DpAdManager.INSTANCE.recordDpCount(rewardEntity);

        if (activityRef != null && activityRef.get() != null) {
            ActivityStack.getInstance().getTopActivity();
        }
        LOG.I("预加载与缓存", "视频曝光了");
    }
    public void onVideoClick() {

    }
    @Override
    public void pause() {

    }
    public void onVideoClose(Bundle bundle) {
        onVideoClose(false, bundle);
    }

    /**
     * Marks the video closed before anything else. If a reward request is still in flight, the
     * rest is skipped, and resetRewardingAndClose replays this call once the request ends. Passing
     * force as true skips that wait.
     */
    public void onVideoClose(boolean force, Bundle bundle) {
        videoClosed = true;
        // 如果正在获取奖励，则等待奖励发放后再执行该方法
        if (force || !isDrawRewarding) {
            isDrawRewarding = false;
            dismissLoadingDialog();
            LOG.D("ssp_reward_video_report", "RewardVideoManager#onVideoClose()    rvm -->> onVideoClose --》    NetworkAvailable: " + Util.isNetWorkAvailable(AppConfigManager.INSTANCE.getPluginContext()) + "   mHasCallRewardToYou: " + rewardCalled);
            if (!Util.isNetWorkAvailable(AppConfigManager.INSTANCE.getPluginContext())) {
                // 网络不可用
                ToastUtil.showShort(PluginResourceUtil.getString(R.string.reward_video_net_error));
            }
            if (!rewardCalled) {
                showRewardFailToast(rewardEntity);
            }
            // This must run before rewardEntity is cleared below, because finishRewardCallback
            // reads rewardEntity for the DP failure toast.
            finishRewardCallback(position, rewardCalled, bundle);
            // 标记激励广告展示结束
            inRewarding = false;
            rewardEntity = null;
            insertRewardEntity = null;
            LOG.I("中插激励视频", "mInsertRewardEntity=" + insertRewardEntity + ",置空=null");
        }
    }

    public final void sendCloseBannerBroadcast() {
        Intent intent = new Intent("close_banner_view");
        LOG.D("免广告", "[免广告] 发送当前关闭当前广告广告 view");
        com.torbedor.ad.plugin.base.util.Util.INSTANCE.sendLocalBroadCast(intent);
    }

    /**
     * Ads with sub type 1 get their own message. No toast is shown for the lottery or player
     * positions.
     */
    public final void showRewardFailToast(IRewardEntity entity) {
        String toastMsg;
        if (entity != null && 1 == entity.getSubAdType()) {
            toastMsg = "请跳转淘宝浏览广告获取奖励";
        } else {
            toastMsg = "请观看完整视频获取奖励";
        }
        if (!"VIDEO_WELFARE_LOTTERY".equals(position) && !isVideoPlayerPosition()) {
            ToastUtil.showShort(toastMsg);
        }
        LOG.E("阶梯配置解锁_", "RewardVideoManager#onRewardFail() msg:" + toastMsg);
    }

    public boolean canPreLoad;

    public final PreLoadManager preLoadManager;
    /**
     * Clearing the reference makes repeated dismiss calls do nothing.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Missing task data counts as the limit being reached. Example: rewarded 5 against a limit of
     * 5 is reached.
     */
    public final boolean hasReachedRewardLimit() {
        boolean isLimitReached;
        GoldTaskData taskData = VideoTaskKVStorage.INSTANCE.getInsertRewardVideoTaskData();
        if (taskData == null) {
            isLimitReached = true;
        } else if (taskData.getRewardedCount() >= taskData.getRewardLimitCount()) {
            isLimitReached = true;
            LOG.I("中插激励视频", "达到主任务次数，不再请求奖励");
        } else {
            isLimitReached = false;
        }
        return isLimitReached;
    }

    /**
     * 保存广告次数
     *
     * @param task 主任务
     */
    public final void saveRewardedCount(GoldTaskData task) {
        if (task == null) {
            return;
        }
        // 奖励成功，累计更新进度（中插）
        task.setRewardedCount(task.getRewardedCount() + 1);
        VideoTaskKVStorage.INSTANCE.saveInsertRewardVideoTaskData(task);
    }
    /**
     * 展示中插激励视频并请求中插奖励
     */
    public final void showInsertReward(Activity activity, String adPos, Bundle bundle) {
        // The insert reward is requested before the ad is shown and does not wait for
        // verification.
        videoClosed = false;
        rewardCalled = false;
        // 领奖
        requestInsertReward(insertRewardEntity, bundle);
        // 显示广告
        LOG.I("中插激励视频", "中插激励视频show");
        showRewardAd(activity, adPos, insertRewardEntity, bundle);
    }

    /**
     * 中插激励视频请求奖励
     *
     * @param rewardEntity 广告实体
     */
    public final void requestInsertReward(IRewardEntity rewardEntity, Bundle bundle) {
        if (!isVideoPlayerPosition()) {
            return;
        }
        InsertRewardVideoAdData insertRewardVideoAdData = VideoTaskKVStorage.INSTANCE.getInsertRewardVideoAdData();
        GoldTaskData goldTaskData = VideoTaskKVStorage.INSTANCE.getInsertRewardVideoTaskData();
        // No request is made without both the ad data and the task data, or once the limit is
        // reached.
        if (insertRewardVideoAdData == null || goldTaskData == null) {
            return;
        }
        // 不能再加载插入奖励，达到次数上限
        if (hasReachedRewardLimit()) {
            return;
        }
        AdData master = insertRewardVideoAdData.getMaster();
        // getSub() must be non-null here.
        int subAmount = insertRewardVideoAdData.getSub().getAmount();
        String actionId = master.getActionId();
        String taskId = master.getTaskId();
        String subTaskId = master.getSubTaskId();
        String delayedRewardType = getDelayedRewardType(bundle);
        final RewardParams params = RewardParams.Companion.create(StringUtilKt.checkValue(actionId), StringUtilKt.checkValue(taskId), StringUtilKt.checkValue(subTaskId), delayedRewardType);
        RewardFetcher.INSTANCE.requestReward(params, rewardEntity, new OnRewardListener() {
            @Override
            public void onSuccess(@NonNull List<? extends RewardGiftBean> list, @NonNull String s) {
                // 领取成功
                saveRewardedCount(goldTaskData);
                if (list.size() > 0) {
                    int amount = list.get(0).amount;
                    String amountTxt = amount + "";
                    new RewardToast(AppConfigManager.INSTANCE.getPluginContext())
                            .setAmount(amountTxt)
                            .setMoreAmount(subAmount + "")
                            .show();
                }
            }

            @Override
            public void onFail(@Nullable Throwable e) {
            }
        });
    }


}
