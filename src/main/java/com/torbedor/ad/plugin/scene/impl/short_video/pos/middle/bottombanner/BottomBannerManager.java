package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.bottombanner;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.torbedor.ad.api.Callback;
import com.torbedor.ad.api.IAdPosManager;
import com.torbedor.ad.plugin.base.app.AdControl;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.ad.plugin.base.load.IAdListener;
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager;
import com.torbedor.ad.plugin.base.util.IPauseResumeListener;
import com.torbedor.ad.plugin.base.util.PauseResumeActivityMonitor;
import com.torbedor.ad.plugin.base.util.Util;
import com.torbedor.ad.plugin.scene.strategy.short_video.bottom_banner.IBottomBannerStrategy;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ViewUtil;

import java.lang.ref.WeakReference;

/**
 * 作用:底通广告 适用app:播放器
 */
public class BottomBannerManager implements IAdPosManager {

    private static final String TAG = "播放器底通广告_";

    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> containerRef;
    public final BottomBannerAd bannerAd;
    public final IBottomBannerStrategy strategy;    //底通展示策略
    public Bundle extras;                          //加载广告时传递的数据Bundle
    public String from;                            //广告来源
    public String adPos;

    /**
     * BottomBannerManager构造器
     *
     * @param activity           要展示底部通栏广告的activity
     * @param adRelativeView     展示广告的容器
     * @param extras             广告控制类传递过来的数据
     * @param callback           底通展示状态回调
     */
    public BottomBannerManager(Activity activity,
                               ViewGroup adRelativeView,
                               Bundle extras,
                               Callback callback) {
        activityRef = new WeakReference<>(activity);
        this.extras = extras;
        // Never null: a missing bundle or key gives "".
        from = extras != null ? extras.getString("from", "") : "";
        containerRef = new WeakReference<>(adRelativeView);
        // An absent or empty "adPos" falls back to "BOTTOM_MIX"; for example, a null extras gives
        // "BOTTOM_MIX".
        adPos = extras != null && !TextUtils.isEmpty(extras.getString("adPos")) ? extras.getString("adPos") : "BOTTOM_MIX";
        strategy = SspAdapterManager.INSTANCE.createBottomBannerStrategy("BOTTOM_TACTIC", TAG);
        // The listener reads bannerAd and adPos when a callback fires, not when it is created.
        // bannerAd is assigned only after BottomBannerAd is constructed, so no load callback may
        // arrive before then.
        IAdListener adLoadListener = new IAdListener() {
            public boolean hasInsertAd() {
                return false;
            }

            @Override
            public void onAdLoadComplete() {
                LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告  广告加载完毕");
            }

            @Override
            public void onAdLoadFail() {
                LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告  广告加载失败");
            }

            @Override
            public void onAdLoaded() {
                LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告 广告加载完成 ");
                // Both references are weak. If the page or container has been collected, the
                // loaded ad is dropped and not shown.
                if (activityRef == null || activityRef.get() == null) {
                    LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告 null == mRefActivity 返回");
                    return;
                }

                if (containerRef == null || containerRef.get() == null) {
                    LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告 null == mRefAdContainer 返回");
                    return;
                }

                //展示广告展示时长收口 - 如果是单集免广 不展示底部通栏广告
                if (isNoAd()) {
                    LOG.E(TAG, "BottomBannerManager#onAdLoaded()    单集免广，不展示广告...");
                    return;
                }

                //获取广告View
                Activity activity = activityRef.get();
                View adSdkView = bannerAd.getAdView(activity, new Bundle());
                if (null == adSdkView) {
                    LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告   null == adView    return");
                    return;
                }

                //显示广告容器
                ViewGroup viewGroup = containerRef.get();

                ViewUtil.showView(viewGroup);

                double Ecpm = bannerAd.getECPM();
                boolean showCTR = bannerAd.isShowCTR();
                LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告    ecpm: " + Ecpm + "   showCTR: " + showCTR);
                //viewGroup是我配置的容器，只能是FrameLayout
                if (viewGroup instanceof FrameLayout) {
                    //每次新加载广告 先把之前的广告View移除掉
                    viewGroup.removeAllViews();
                    //我的目的是展示在底部 所以这里是进行的底部对齐
                    RelativeLayout relativeLayout = new RelativeLayout(viewGroup.getContext());
                    FrameLayout.LayoutParams params;
                    // With CTR the wrapper wraps its content. Otherwise it is pinned to
                    // BottomBannerAdRender.bannerHeight.
                    if (showCTR){
                        //如果需要展示ctr广告
                        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }else {
                        //如果不用展示ctr广告
                        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BottomBannerAdRender.bannerHeight);
                    }
                    params.gravity = Gravity.BOTTOM;
                    viewGroup.addView(relativeLayout, params);
                    adSdkView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Registration happens before the SDK view is added to the layout. Keep this
                    // order when changing the view setup.
                    bannerAd.registerAdViewBeforeAddView(activity);
                    relativeLayout.addView(adSdkView);
                    //延迟100ms，保证广告添加完毕后再回调onAdShow
                    messageHandler.postDelayed(() -> {
                        BottomBannerManager.this.onAdShow(activity, new Bundle());
                        notifyBannerShown();
                    }, 100L);
                } else {
                    //viewGroup不是我期望的样子，这样就展示不了广告了哦
                    LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告" + "  viewGroup is not" +
                            "  RelativeLayout, 不展示广告");
                }
            }

            @Override
            public void onAdDismiss() {
                notifyBannerDismissed();
            }
        };
        bannerAd = new BottomBannerAd(activity, adPos, strategy, adLoadListener);
        bannerAd.setFrom(from);
        this.callback = callback;

        // 注册广播接收者，接收关闭底部通栏广告的广播
        registerCloseReceiver();

        // 监听页面的暂停与恢复
        if (null != activity && !activity.isFinishing()) {
            // The receiver, handler and pauseResumeListener fields are declared below the
            // constructor, but Java runs field initializers before the constructor body, so they
            // are already non-null here and in registerCloseReceiver().
            activityMonitor = new PauseResumeActivityMonitor<>(pauseResumeListener, activity);
            ((Application) AppConfigManager.INSTANCE.getAppContext()).registerActivityLifecycleCallbacks(activityMonitor);
        }
    }

    @Override
    public Object transactObject(int transact_command, Object data, Callback callback) {
        return null;
    }

    @Override
    public Bundle transact(Bundle data, Callback callback) {
        if (null != data) {
            String transactCommand = data.getString("transact_command");
            if (!TextUtils.isEmpty(transactCommand)) {
                switch (transactCommand) {
                    case "is_show_ctr":
                        if(null != bannerAd) {
                            Bundle bundle = new Bundle();
                            // Replies with whether the CTR view is showing. If bannerAd were null,
                            // control falls out of the switch to the action check.
                            bundle.putBoolean("is_show_ctr", bannerAd.isCTRViewShowing());
                            return bundle;
                        }
                }
            }

            String action = data.getString("action");
            // The action match ignores case, so "CTR_CLICK" also triggers the click.
            if("ctr_click".equalsIgnoreCase(action) && null != bannerAd){
                //主动开始ctr曝光
                bannerAd.performClickCTR();
            }
        }
        return null;
    }

    /**
     * 播放器调用的加载广告的方法
     *
     * @param bundle 播放数据
     */
    @Override
    public void loadAd(Activity activity, Bundle bundle) {
        if (null == bundle) {
            LOG.V(TAG, "[底通manager] loadAd  bundle为空，不加载广告   return");
            return;
        }

        //对于启用接口屏蔽的情况下，要执行隐藏底通的操作
        if (AdControl.INSTANCE.isBidAd()) {
            LOG.E(TAG, "BottomBannerManager#loadAd()   接口屏蔽广告，不加载广告   return");
            messageHandler.removeMessages(MSG_AD_START);
            if (bannerAd != null) {
                bannerAd.dismissAd();
            }
            clearBannerViews();
            return;
        }
        //准备activity
        prepareActivity(activity);
        extras = bundle;
        // Both checks need a non-null bundle, which the earlier return guarantees. VIP and paid
        // dramas return before scheduleAdLoad, so this call queues no new tick.
        if (isVipUser(extras) || isFeeDrama(extras)) {
            //会员 或者付费剧，不展示广告
            messageHandler.removeMessages(MSG_AD_START);
            bannerAd.canPlay(false);
            bannerAd.dismissAd();
            return;
        }
        //展示广告展示时长收口 - 首先看看是否单集免广，如果是，不展示底部通栏广告
        if (isNoAd()) {
            bannerAd.dismissAd();
        }
        bannerAd.setNoAd(isNoAd());

        //我的业务里需要根据canPlay的状态决定是否要展示广告
        boolean canPlay = bundle.getBoolean("canPlay");
        // A missing "playId" reads as 0, so bookId becomes "0" rather than null.
        String bookId = String.valueOf(bundle.getInt("playId"));
        bannerAd.setBookId(bookId);
        //底通轮播策略
        boolean needShowAd = canPlay && strategy.needShowAd(bundle);
        LOG.V(TAG, "[底通manager]loadAd" + " canPlay: " + canPlay + ", bookId: " + bookId + ", needShowAd: " + needShowAd);
        // The combined flag is stored so the polling handler can skip loads later through
        // isCanPlay().
        bannerAd.canPlay(canPlay && needShowAd);
        //canPlay且需要展示时才加载广告
        if (canPlay && needShowAd) {
            LOG.D(TAG, "[底通manager]loadAd" + "  load 广告 ");
            bannerAd.loadAd(false, null);
        }
        //添加轮询机制
        scheduleAdLoad(bundle);
    }

    /**
     * 判断是否是vip
     *
     * @param extras 业务传递的数据bundle
     * @return true是vip用户
     * false不是vip用户
     */
    public final boolean isVipUser(Bundle extras) {
        if (extras.getBoolean("isVip", false)) {
            LOG.E(TAG, "当前用户为vip 用户 本次不展示广告！");
            return true;
        }
        return false;
    }

    /**
     * 判断是否是付费剧
     *
     * @param extras 业务传递的数据bundle
     * @return true当前是付费剧 false当前不是付费剧
     */
    public final boolean isFeeDrama(Bundle extras) {
        if (extras.getBoolean("isFee", false)) {
            LOG.E(TAG, "当前短剧是付费剧，本次不展示广告！");
            return true;
        }
        return false;
    }

    public final void prepareActivity(Activity activity) {
    }

    @Override
    public View getAdView(Activity activity, Bundle bundle) {
        return null;
    }

    @Override
    public Bundle loadAd(Activity activity, Bundle bundle, Callback callback) {
        return null;
    }

    /**
     * 定时自动刷新广告，使用handler的sendMessageDelayed实现轮询
     */
    public final void scheduleAdLoad(Bundle bundle) {
        // Pending ticks are removed first, so at most one refresh is queued. Repeated loadAd calls
        // restart the 15 s timer rather than stacking loads.
        if (messageHandler != null) {
            //先把原先的刷新广告任务清除，避免堆积
            messageHandler.removeMessages(MSG_AD_START);
            Message msg = messageHandler.obtainMessage(MSG_AD_START);
            // The playback bundle rides on the message, so each tick checks the strategy with the
            // data from the latest loadAd call.
            msg.setData(bundle);
            //启动定时器
            messageHandler.sendMessageDelayed(msg, 15000);
        }
    }

    /**
     * Tells the player the banner is gone through "param_bottom_banner_show" = false. It is a
     * no-op once callback is null.
     */
    public final void notifyBannerDismissed() {
        LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告" + "  消失");
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("param_bottom_banner_show", false);
            callback.onReply(bundle);
        }
    }

    /**
     * Same as notifyBannerDismissed, but reports true.
     */
    public final void notifyBannerShown() {
        LOG.V(TAG, "[" + adPos + "][内容sdk] 底通banner广告" + "  展示");
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("param_bottom_banner_show", true);
            callback.onReply(bundle);
        }
    }

    @Nullable
    @Override
    public Bundle onAdPause(@Nullable Activity activity, @Nullable Bundle bundle) {
        LOG.D(TAG, "[底通manager][内容sdk]" + "  onAdPause()    广告出来");
        bannerAd.onAdPause();
        return null;
    }

    @Override
    public Bundle onAdShow(Activity activity, Bundle bundle) {
        LOG.D(TAG, "[底通manager][内容sdk]" + "  onAdShow()   广告展示 ");
        bannerAd.onAdShow(activity, bundle);
        return null;
    }

    @Override
    public Bundle onAdResume(Activity activity, Bundle bundle) {
        LOG.D(TAG, "[底通manager][内容sdk]" + "  onAdResume()    广告出来");
        bannerAd.onAdResume();
        return null;
    }

    @Override
    public Bundle onAdHide(Activity activity, Bundle bundle) {
        LOG.D(TAG, "[底通manager][内容sdk]" + "  onAdHide()    广告隐藏");
        bannerAd.onAdHide();
        return null;
    }

    @Override
    public Bundle onAdDismiss(Activity activity, Bundle bundle) {
        LOG.D(TAG, "[底通manager][内容sdk]" + "  onAdDismiss()   广告消失 ");
        bannerAd.onAdDismiss();
        return null;
    }

    @Override
    public void onDestroy() {
        LOG.D(TAG, "[底通manager][内容sdk]" + "  onDestroy()    广告销毁");
        bannerAd.onDestroy();
        // With callback cleared, later notifyBannerShown or notifyBannerDismissed calls send
        // nothing.
        callback = null;

        // Cleanup failures are only logged, so onDestroy never throws.
        try {
            Util.INSTANCE.unregisterReceiverLocalBroadCast(mStrategyUpdateReceiver);
            mStrategyUpdateReceiver = null;

            if (null != activityMonitor) {
                ((Application) AppConfigManager.INSTANCE.getAppContext()).unregisterActivityLifecycleCallbacks(activityMonitor);
                activityMonitor = null;
            }

            if (messageHandler != null) {
                //此时不展示底部广告，把所有的msg清掉
                messageHandler.removeMessages(MSG_AD_START);
                // Clears every queued message and runnable on this handler, not only polling
                // ticks.
                messageHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            LOG.E(TAG, e.getMessage());
        }
    }

    @Override
    public void setExtras(Bundle extras1) {
        LOG.V(TAG, "BottomBannerManager#setExtras()    bundle: " + extras1);
    }

    public Callback callback;
    public PauseResumeActivityMonitor<IPauseResumeListener> activityMonitor;

    // 接收关闭底通广告的广播
    public BroadcastReceiver mStrategyUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "close_banner_view": {
                    // A null callback means onDestroy has already run, so a close broadcast after
                    // destroy does nothing.
                    if (null != callback) {
                        LOG.V(TAG, "BottomBannerManager#mStrategyUpdateReceiver # mCallback    广告消失");
                        // 关闭免广布局
                        if (null != bannerAd) {
                            bannerAd.hideAdFreeLayout();
                        }
                        notifyBannerDismissed();
                    }
                    break;
                }
            }
        }
    };

    public final void registerCloseReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("close_banner_view");
            Util.INSTANCE.registerReceiverLocalBroadCast(mStrategyUpdateReceiver, intentFilter);
        } catch (Exception e) {
            LOG.E(TAG, e.getMessage());
        }
    }

    //为轮询新添加的message
    private static final int MSG_AD_START = 0x194401;
    /**
     * Bound to the main looper, so loads and rescheduling run on the UI thread whichever thread
     * posts the message.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AD_START: {
                    LOG.D(TAG, "[底通manager][内容sdk]  " + "底通消息轮训 ");
                    //我的业务里需要根据canPlay的状态决定是否要展示广告
                    if (!bannerAd.isCanPlay()) {
                        LOG.D(TAG, "[底通manager][内容sdk]  " + "底通消息轮训 isCanPlay = false");
                        break;
                    }
                    //底通轮播策略
                    boolean canLoad = strategy.needShowAd(msg.getData());
                    if (!canLoad) {
                        LOG.D(TAG, "[底通manager][内容sdk]  " + "底通消息轮训 canLoad = false");
                        break;
                    }
                    LOG.D(TAG, "[底通manager][内容sdk]" + " 轮寻后开始加载广告 ");
                    bannerAd.loadAd(false, null);
                    break;
                }
                // Unknown messages return early so they never start or restart the polling chain.
                default:
                    return;
            }
            //添加轮询机制
            scheduleAdLoad(msg.getData());
        }
    };

    /**
     * Empties the container first, then tells the ad it was dismissed.
     */
    public final void clearBannerViews() {
        LOG.D(TAG, "[底通manager][内容sdk]  removeAllView()   移除所有视图 ");
        if (null != containerRef && null != containerRef.get()) {
            containerRef.get().removeAllViews();
        }
        if (bannerAd != null) {
            bannerAd.onAdDismiss();
        }
    }

    public final boolean isNoAd() {
        return false;
    }

    /**
     * 底部通栏广告暂停与恢复的接口监听
     */
    public final IPauseResumeListener pauseResumeListener = new IPauseResumeListener() {
        @Override
        public void pause() {
            LOG.V(TAG, "BottomBannerManager#IPauseResumeListener#pause()    页面隐藏");
            if (null != bannerAd) {
                bannerAd.onPagePause();
            }
        }

        @Override
        public void resume() {
            LOG.V(TAG, "BottomBannerManager#IPauseResumeListener#resume()    页面展示");
            if (null != bannerAd) {
                bannerAd.onPageResume();
            }
        }
    };
}
