/*
 * Runs one mid-episode ad slot in a short-video player. The constructor reads playback flags from
 * a bundle, builds a strategy through SspAdapterManager and a MiddleEpisodeAd wired to
 * renderListener, then registers a local broadcast receiver. The host drives the slot through
 * transact and transactObject commands, loadAd, and the show, hide, pause, resume and dismiss
 * calls, most of which forward to middleEpisodeAd. Events go back to the host as Bundles whose
 * "transact_command" names the event, sent through the Callback. onDestroy clears strategy,
 * middleEpisodeAd, renderListener and callback, so it is meant to be the last call.
 */
package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.feed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.business.ad_core.tools.TestToolsInit;
import com.torbedor.ad.api.Callback;
import com.torbedor.ad.api.IAdPosManager;
import com.torbedor.ad.plugin.base.entity.BaseAdEntity;
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager;
import com.torbedor.ad.plugin.base.util.MiddleAdUtil;
import com.torbedor.ad.plugin.base.util.Util;
import com.torbedor.ad.plugin.scene.reward_video.RewardVideoManager;
import com.torbedor.ad.plugin.scene.reward_video.ShortPlayAdFreeManager;
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType;
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy;
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;
import com.torbedor.utils.ActivityStack;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class MiddleEpisodeAdManager implements IAdPosManager {
    /**
     * Read from "NOT_NEED_REWARD_DRAW_AD" in the constructor bundle, default false, and passed on
     * to MiddleEpisodeAd.
     */
    public boolean notNeedRewardDrawAd;
    public final String adPos;
    public Callback callback;
    /**
     * Held weakly so the manager does not keep the activity alive; get() can return null, and that
     * null goes straight to needInsertAdToNext.
     */
    public final WeakReference<Activity> activityRef;
    public IMiddleEpisodeStrategy strategy;
    public MiddleEpisodeAd middleEpisodeAd;
    /**
     * Taken from the "playId" bundle key and handed to MiddleEpisodeAd as a string book id, so the
     * default 0 becomes "0".
     */
    public int playId = 0;
    public boolean isMain = false;
    public int contentType = 0;
    /**
     * Only the two actions added in registerReceiver reach this receiver; it shares strategy,
     * callback and middleEpisodeAd with the manager.
     */
    public BroadcastReceiver mStrategyUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "reward_video_on_show":
                    String adPosReward = intent.getStringExtra("adPos");
                    // Only reward ads shown for the "VIDEO_PLAYER" position increase the
                    // strategy's show count; other positions are ignored.
                    if ("VIDEO_PLAYER".equals(adPosReward)) {
                        strategy.saveMiddleRewardViewShowCount();
                    }
                    break;
                case "close_banner_view":
                    // Acts only while callback is set, that is before onDestroy; it hides the
                    // ad-free layout, then asks the host to go ad-free, which sendFreeOnAdCommand
                    // limits to PLAYER_FEED.
                    if (callback != null) {
                        LOG.V("中插广告_", "MiddleEpisodeAdManager#mStrategyUpdateReceiver # mCallback    广告消失");
                        if (middleEpisodeAd != null) {
                            middleEpisodeAd.hideAdFreeLayout();
                        }
                        LOG.V("中插广告_", "[内容sdk]MiddleEpisodeAdManager#mStrategyUpdateReceiver # mCallback    进行免广告");
                        sendFreeOnAdCommand();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("reward_video_on_show");
            filter.addAction("close_banner_view");
            Util.INSTANCE.registerReceiverLocalBroadCast(mStrategyUpdateReceiver, filter);
        } catch (Throwable th) {
            LOG.E("中插广告_", th.getMessage());
        }
    }

    //广告组件的监听事件
    public MiddleEpisodeAd.IRenderListener renderListener = new MiddleEpisodeAd.IRenderListener() {

        @Override
        public void beforeRender(BaseAdEntity<ISspSelfRenderEntity> baseAdEntity) {

            if (strategy != null) {
                // The strategy picks the interaction type for this ad; the CTR and interact flags
                // are only set when it returns one.
                AdInteractType adInteractType = strategy.getAdInteractTypeAndSetShowType(baseAdEntity.getAd());
                if (adInteractType != null) {
                    //true：补量广告固定显示CTR
                    boolean disableCTR = adInteractType.isPatch() ||
                            TestToolsInit.Companion.isSpFunctionEnable(TestToolsInit.SpFunction.SpecialAreaReadEnd);

                    // showCTR becomes true for patch ads or when the test-tool switch is on; for
                    // example a patch ad gives true here, and the check below then sets the click
                    // type by CTR.
                    baseAdEntity.setShowCTR(disableCTR);
                    // Boolean.TRUE.equals treats a null isOpenInteract as false.
                    baseAdEntity.setOpenInteract(Boolean.TRUE.equals(adInteractType.isOpenInteract()));
                }
                // Runs even when no interaction type came back, so it reads whatever CTR flag the
                // entity already carried.
                if (baseAdEntity.isShowCTR()) {
                    baseAdEntity.setClickTypeByCtr();
                }
            }
        }

        @Override
        public void onAdClose() {
            // Each render event below is turned into a command bundle for the host through
            // sendCommand.
            sendCommand("param_close_ad");
        }

        @Override
        public void onAdRenderSuc() {
            sendCommand("param_ad_render_sec");
        }

        @Override
        public void onCustomEvent(String event, Bundle eventBundle, Object... arg2) {
            // Only the bundle is forwarded; the event name and the extra arguments are dropped.
            if (eventBundle != null) {
                if (callback != null) {
                    callback.onReply(eventBundle);
                }
            }
        }

        @Override
        public void onVideoFinish() {
            sendCommand("COMMAND_GOTO_NEXT_PLAY");
        }
    };

    public MiddleEpisodeAdManager(Activity activity, ViewGroup container, String adPos, Bundle bundle, Callback back) {
        // Bundle values are read before the strategy and MiddleEpisodeAd are built because both
        // take isMain and contentType; a null bundle leaves 0 and false.
        if (bundle != null) {
            playId = bundle.getInt("playId", 0);
            notNeedRewardDrawAd = bundle.getBoolean("NOT_NEED_REWARD_DRAW_AD", false);
            isMain = bundle.getBoolean("isMain", false);
            contentType = bundle.getInt("content_type", 0);
        }
        this.adPos = adPos;
        this.callback = back;
        this.activityRef = new WeakReference<>(activity);
        this.strategy = SspAdapterManager.Companion.createMiddleEpisodeStrategy(adPos, "中插广告_", isMain, contentType);
        this.middleEpisodeAd = new MiddleEpisodeAd(activity, adPos, "中插广告_", strategy, notNeedRewardDrawAd, callback, isMain, contentType);
        this.middleEpisodeAd.setBookId(String.valueOf(playId));
        this.middleEpisodeAd.setExtras(bundle);
        this.middleEpisodeAd.setRenderListener(renderListener);
        // Resets the MiddleAdUtil no-park counter each time a manager is created.
        MiddleAdUtil.INSTANCE.clearNoParkAdCount();

        registerReceiver();
    }


    @Override
    public Bundle transact(Bundle params, Callback back) {
        if (params == null) {
            return params;
        }
        String cmd = params.getString("transact_command");
        if ("COMMAND_TAKE_OVER_BACK".equals(cmd)) {
            // The take-over result is stored under a key equal to the command name.
            params.putBoolean("COMMAND_TAKE_OVER_BACK", middleEpisodeAd.takeOver());
        } else if ("COMMAND_NEED_INSERT_MIDDLE_AD_NEXT".equals(cmd)) {
            // The strategy's answer is merged into params; a null strategy or a null answer leaves
            // params as they were.
            Bundle adBundle = strategy != null ? strategy.needInsertAdToNext(params, activityRef.get()) : null;
            if (adBundle != null) {
                params.putAll(adBundle);
            }
        } else if ("COMMAND_AD_EXTRA_DATA".equals(cmd)) {
            if (middleEpisodeAd != null) {
                middleEpisodeAd.setExtras(params);
                return params;
            }
        } else if ("COMMAND_MIDDLE_AD_INSERT_SUCCEED".equals(cmd)) {
            if (middleEpisodeAd != null) {
                middleEpisodeAd.onAdInsertSucceed(params);
                return params;
            }

        } else if ("command_show_ad_free_video".equals(cmd)) {

            // The reward ad is shown on the top activity of the stack, not on activityRef; if
            // there is none usable, a retry toast is shown and null is returned instead of params.
            Activity ac = ActivityStack.getInstance().getTopActivity();
            if (ac == null || ac.isDestroyed() || ac.isFinishing()) {
                ToastUtil.showShort("请稍候再试");
                return null;
            }
            String actionId = params.getString("actionId", "");
            String taskId = params.getString("taskId", "");
            String subTaskId = params.getString("subTaskId", "");

            Bundle extra = new Bundle();
            // The extras carry the original task ids and mark the reward as a client gift.
            extra.putString("originTaskId", taskId);
            extra.putString("originSubTaskId", subTaskId);
            extra.putString("isClientGift", "true");
            RewardVideoManager.instance().showDrawRewardAd(ac, "FREE_VIDEO", actionId, taskId, subTaskId, extra, new Callback() {
                @Override
                public void onReply(@Nullable Bundle bundle, @NonNull Object... args) {
                    if (bundle == null) {
                        return;
                    }
                    String rewardAction = bundle.getString("reward_action", "");
                    if (Objects.equals(rewardAction, "reward_video_finish")) {
                        bundle.getBoolean("reward_video_success", false);
                    }
                }
            });
        } else if ("command_is_usr_in_free".equals(cmd)) {
            // Answers in a new bundle with the string "true" or "false", not in params.
            boolean isUsrInFree = ShortPlayAdFreeManager.Companion.isAdFree();
            Bundle resultBundle = new Bundle();
            resultBundle.putString("param_is_usr_in_free", isUsrInFree ? "true" : "false");
            return resultBundle;
        }
        return params;
    }

    @Override
    public Object transactObject(int transactCode, Object params, Callback back) {
        // Only a Bundle argument is handled; any other type, or a missing or empty command, yields
        // null.
        Bundle args = null;
        if (params instanceof Bundle) {
            args = (Bundle) params;
        }

        if (args == null) {
            return null;
        }

        String cmd = args.getString("transact_command");

        if (TextUtils.isEmpty(cmd)) {
            return null;
        }

        switch (cmd) {
            case "COMMAND_MIDDLE_AD_GET_BOTTOM_TIP":
                return middleEpisodeAd.getAdBottomTipView(args);   //获取中插底部提示信息
            default:
                break;
        }

        return null;
    }

    @Override
    public View getAdView(Activity activity, Bundle params) {
        if (middleEpisodeAd == null) {
            return null;
        }
        View view = middleEpisodeAd.getAdView(activity, params);
        return view;
    }

    @Override
    public void setExtras(Bundle params) {

    }

    /**
     * 在信息流场景发出命令：展示免广告
     */
    public final void sendFreeOnAdCommand() {
        //只有PLAYER_FEED广告位发出免广告命令
        if (!isPlayerFeed()) {
            // Slots other than PLAYER_FEED never send the ad-free command.
            return;
        }
        if (callback != null) {
            Bundle extra = new Bundle();
            extra.putString("transact_command", "command_free_on_ad");
            callback.onReply(extra);
        }
    }

    /**
     * 在信息流场景发出命令
     *
     * @param command
     */
    public final void sendCommand(@NonNull String command) {
        // Does nothing once callback is null, for example after onDestroy.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("transact_command", command);
            callback.onReply(bundle);
        }
    }

    /**
     * 判断当前广告位是否是信息流
     *
     * @return
     */
    public final boolean isPlayerFeed() {
        // Calls equals on adPos itself, so the slot expects a non-null position name.
        boolean isPlayerFeed = adPos.equals("PLAYER_FEED");
        LOG.D("中插广告_", "当前广告位  " + adPos + " 是否是中插信息流广告  ？" + isPlayerFeed);
        return isPlayerFeed;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd(Activity activity, Bundle params) {
        if (middleEpisodeAd == null || params == null) {
            return;
        }

        // A missing "is_preload" key means a normal load with params; true preloads using the
        // given activity.
        boolean isPreload = params.getBoolean("is_preload", false);
        if (isPreload) {
            middleEpisodeAd.preLoadAd(activity);
        } else {
            middleEpisodeAd.loadAd(params);
        }
        return;
    }

    public Bundle loadAd(Activity activity, Bundle param, Callback callback) {
        return null;
    }


    /**
     * 广告显示后消失时回调
     */
    public Bundle onAdDismiss(Activity activity, Bundle params) {
        if (middleEpisodeAd != null) {
            middleEpisodeAd.onAdDismiss(params);
        }
        // A null params counts as able to play; "param_can_play" false suppresses the hide
        // broadcast.
        boolean canPlay = params != null ? params.getBoolean("param_can_play", true) : true;
        if (canPlay) {
            Util.INSTANCE.sendLocalBroadCast(new Intent().setAction("action_middle_episode_ad_hide"));
        }
        return null;
    }

    /**
     * 广告隐藏时回调
     */
    @Override
    public Bundle onAdHide(Activity activity, Bundle params) {
        if (middleEpisodeAd != null) {
            middleEpisodeAd.onAdHide(params);
        }
        return null;
    }

    /**
     * 广告暂停时回调
     */
    @Override
    public @Nullable
    Bundle onAdPause(@Nullable Activity activity, @Nullable Bundle params) {
        if (middleEpisodeAd != null) {
            middleEpisodeAd.onAdPause(params);
        }
        return null;
    }

    /**
     * 广告恢复显示时回调
     */
    @Override
    public Bundle onAdResume(Activity activity, Bundle params) {
        if (middleEpisodeAd != null) {
            middleEpisodeAd.onAdResume(params);
        }
        return null;
    }

    /**
     * 广告显示回调
     */
    public Bundle onAdShow(Activity activity, Bundle params) {
        if (middleEpisodeAd != null) {
            middleEpisodeAd.onAdShow(activity, params);
        }

        // The show broadcast goes out even without a MiddleEpisodeAd, and callers get an empty
        // bundle rather than null.
        Util.INSTANCE.sendLocalBroadCast(new Intent().setAction("action_middle_episode_ad_show"));
        return new Bundle();
    }


    /**
     * 释放广告资源
     */
    @Override
    public void onDestroy() {
        // Unregistering sits in a try block so a failure there does not stop the rest of the
        // teardown.
        try {
            Util.INSTANCE.unregisterReceiverLocalBroadCast(mStrategyUpdateReceiver);
            mStrategyUpdateReceiver = null;
        } catch (Throwable th) {
            //ignore
        }
        // The strategy and the ad are destroyed before their references are cleared, and callback
        // is cleared last so no event reaches the host afterwards.
        strategy.onDestroy();
        strategy = null;
        middleEpisodeAd.onDestroy();
        middleEpisodeAd = null;
        renderListener = null;
        callback = null;
    }

}
