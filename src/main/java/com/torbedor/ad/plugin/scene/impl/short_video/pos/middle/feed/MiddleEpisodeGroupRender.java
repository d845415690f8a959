package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.torbedor.ad.api.Callback;
import com.torbedor.ad.plugin.base.entity.BaseAdEntity;
import com.torbedor.ad.plugin.base.render.AbsAdRender;
import com.torbedor.ad.plugin.base.render.IAdRenderListener;
import com.torbedor.ad.plugin.base.util.MiddleAdUtil;
import com.torbedor.ad.plugin.base.view.BottomTipView;
import com.torbedor.ad.plugin.scene.impl.short_video.R;
import com.torbedor.ad.plugin.scene.impl.short_video.util.CTRViewUtil;
import com.torbedor.ad.plugin.scene.impl.short_video.view.CTRPlaceView;
import com.torbedor.ad.plugin.scene.impl.short_video.view.InterceptFrameLayout;
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy;
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;
import com.torbedor.app.ad.sp.area.view.SAreaHandlerLayout;
import com.torbedor.incentive.redpackage.goldegg.dialog.RewardAgainView;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ToastUtil;
import com.torbedor.utils.Util;
import com.torbedor.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 中插广告播放器组图样式
 */
public class MiddleEpisodeGroupRender extends AbsAdRender<MiddleEpisodeGroupAd> {
    private static final String CLASS_NAME = "中插广告_播放器组图_渲染_";

    /**
     * 广告cell集合
     */
    public List<MiddleEpisodeGroupItemRender> itemRenders = new ArrayList<>();
    public WeakReference<Activity> activityRef;
    public IMiddleEpisodeStrategy strategy;
    public MiddleEpisodeGroupAd ad;
    public MiddleEpisodeGroupLayout groupLayout;
    public InterceptFrameLayout interceptLayout;
    public FrameLayout adContainer;

    /**
     * 选中的广告样式
     */
    public int groupType = 0;

    /**
     * 是否展示底部icon. true：展示
     */
    public boolean showBottomTip = false;

    public BottomTipView bottomTipView;

    /**
     * 不可见小组件
     */
    public CTRPlaceView ctrPlaceView;

    public SAreaHandlerLayout areaHandlerLayout;

    private final int reward_top_margin = Util.dipToPixel2(16);
    private final int reward_right_margin = Util.dipToPixel2(38);
    private final int reward_hor_padding = Util.dipToPixel2(90);
    private final int reward_one_line_hor_padding = Util.dipToPixel2(98);
    private final int reward_ver_padding = Util.dipToPixel2(170);

    public TextView rewardTextView;
    public LottieAnimationView lottieView;
    public boolean rewardShown;
    public boolean rewardRequesting;
    public boolean rewardAvailable = false;

    /**
     * 需要领奖的文字距离icon之间的距离
     */
    private final int TIP_MARGIN = Util.dipToPixel2(10);
    /**
     * 领奖icon的高度
     */
    private final int imageView_size = Util.dipToPixel2(80);

    public CountDownTimer parkTimer;
    public int parkSeconds = 0;

    /**
     * 展示逻辑是否已处理过
     */
    public boolean adShowDispatched;

    public MiddleEpisodeGroupRender(IMiddleEpisodeStrategy strategy, boolean showBottomTip, int groupType) {
        super();
        this.strategy = strategy;
        this.showBottomTip = showBottomTip;
        this.groupType = groupType;
    }

    @Override
    public View onCreateAdView(Activity activity, MiddleEpisodeGroupAd adEntity, Bundle params) {
        activityRef = new WeakReference<>(activity);
        ad = adEntity;
        return createAdView(activity, adEntity, params);
    }

    public final View createAdView(final Activity activity, MiddleEpisodeGroupAd adEntity, Bundle params) {
        // While interceptBlocked is true, children can no longer ask this layout's parents to stop
        // intercepting, so an outer pager can take swipes again. resetIntercept sets it after the
        // first ad click.
        interceptLayout = new InterceptFrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                LOG.I("isResetIntercept", "disallowIntercept:" + disallowIntercept);
                if (interceptBlocked) {
                    return;
                }
                super.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        };
        createCtrView(interceptLayout);

        groupLayout = new MiddleEpisodeGroupLayout(activityRef.get(), showBottomTip, groupType);
        itemRenders = groupLayout.setAdList(strategy, activityRef.get(), adEntity, adListener, callbackRef.get(), params);
        final ViewGroup specialAdContainer = groupLayout.getSpecialAdContainer();
        // A view can have only one parent, so specialAdContainer is detached before it is added to
        // interceptLayout. Adding a view that still has a parent throws IllegalStateException.
        com.torbedor.ad.plugin.base.util.ViewUtil.removeViewFromParent(specialAdContainer);

        interceptLayout.addView(specialAdContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adContainer = new FrameLayout(activity);
        specialAdContainer.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        adContainer.addView(groupLayout, layoutParams);

        bottomTipView = new BottomTipView(activity);
        onRewardResultBottomTip(bottomTipView, params);
        // bottomTipView is always created, because getBottomTipView and the park countdown use it,
        // but it is added to the layout only when showBottomTip is true.
        if (showBottomTip) {
            FrameLayout.LayoutParams tipLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipLayoutParams.gravity = Gravity.BOTTOM;
            interceptLayout.addView(bottomTipView, tipLayoutParams);
            // Consuming every touch keeps taps on the tip bar from reaching the ad underneath.
            bottomTipView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        onLayoutAttached(interceptLayout);
        // The CTR view is added after groupLayout, so it sits above the ad cells inside
        // adContainer and receives touches first.
        attachCtrView(adContainer);
        // Registration must come after attachCtrView and after adContainer is created, because
        // both are handed to the main item render as click views.
        registerAdViewBeforeAddView(activity);

        if (interceptLayout.getParent() != null) {
            LOG.D(CLASS_NAME, "广告view 有父容器 清理掉");
            ((ViewGroup) interceptLayout.getParent()).removeView(interceptLayout);
        }

        return interceptLayout;
    }

    public final void onRewardResultBottomTip(BottomTipView bottomTipView, Bundle params) {
        int totalCount = params.getInt("no_ad_total_count", 0);
        int customCount = params.getInt("no_ad_custom_count", 0);
        int time = params.getInt("no_ad_time", 0);
        // The no-ad entry is shown only when some count is left and a time is set. For example,
        // total 3, custom 1 and time 30 shows it, while total 1 and custom 1 hides it.
        if ((totalCount - customCount) > 0 && time != 0) {
            bottomTipView.showNoAdView(time);
        } else {
            bottomTipView.hideNoAdView();
        }
    }

    public View getBottomTipView(Callback callback) {
        bottomTipView.setCallback(callback);
        return bottomTipView;
    }


    /**
     * If the strategy reports no reward (amount 0 or less), the reward text and animation are
     * hidden and adClick never requests a reward.
     */
    public final void refreshRewardText() {
        int rewardAmount = getRewardAmount();
        rewardAvailable = rewardAmount > 0;
        if (rewardAvailable) {
            SpannableStringBuilder builder = new SpannableStringBuilder("点击广告 最高赚");
            int start = builder.length();
            builder.append("" + rewardAmount);
            int end = builder.length();
            builder.append("金币");
            // Only the digits are colored. With an amount of 50 the text is "点击广告 最高赚50金币", the
            // prefix is 8 characters, and the span covers indexes 8 to 10.
            builder.setSpan(new ForegroundColorSpan(0xFFFEEA6F), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (rewardTextView != null) {
                rewardTextView.setText(builder);
            }
        } else {
            hideRewardViews();
        }
    }

    public final void createCtrView(FrameLayout interceptLayout) {
        areaHandlerLayout = new SAreaHandlerLayout(interceptLayout.getContext());
        areaHandlerLayout.setVisibility(View.GONE);
        ctrPlaceView = new CTRPlaceView(interceptLayout.getContext());
        ctrPlaceView.setListener(() -> {
            LOG.I("中插广告_播放器组图_", "***** ctr touch.*****");
            applyCtrShow(false);
        });
        ctrPlaceView.setId(R.id.lhbma_ad_click_place);
        ctrPlaceView.setTAG("中插广告_播放器组图_" + "渲染_");
        ctrPlaceView.setInViewpager(true);
        ctrPlaceView.setVisibility(View.GONE);
    }

    /**
     * Both candidate views are built in createCtrView, but only the one picked here is attached
     * and registered. The choice must not change between attachCtrView and dispatchAdShow.
     */
    public final View getCtrView() {
        if (CTRViewUtil.INSTANCE.isUserNewArea()) {
            return areaHandlerLayout;
        }
        return ctrPlaceView;
    }

    public final int getRewardAmount() {
        return strategy.getClickRewardAmount();
    }

    public final void hideRewardViews() {
        ViewUtil.goneView(rewardTextView);
        ViewUtil.goneView(lottieView);
    }

    public boolean interceptReset;

    /**
     * This runs at most once per render. The flag is set before the parent check, so if the layout
     * is not attached on the first click, interceptBlocked stays false and the reset is not
     * retried.
     */
    public final void resetIntercept() {
        if (interceptReset) {
            return;
        }
        interceptReset = true;
        if (interceptLayout != null && interceptLayout.getParent() != null) {
            LOG.I(CLASS_NAME, "MiddleEpisodeGroupRender#isResetIntercept: requestDisallowInterceptTouchEvent");
            interceptLayout.getParent().requestDisallowInterceptTouchEvent(false);
            interceptBlocked = true;
        }
    }

    public final boolean isShowCtr() {
        if (ad == null) {
            return false;
        }
        return ad.isShowCTR();
    }

    public final void applyCtrShow(boolean show) {
        if (interceptLayout != null) {
            interceptLayout.setShowCtr(show);
        }
    }

    public boolean interceptBlocked = false;

    public IAdRenderListener adListener = new IAdRenderListener() {
        @Override
        public void onAdClick(String adSource, String adId, Bundle bundle) {
            adClick(getAdEntity().getMainAdEntity());
        }

        @Override
        public void onAdDismissed(String adSource, String adId, Bundle bundle) {
            if (adRenderListenerRef != null && adRenderListenerRef.get() != null) {
                adRenderListenerRef.get().onAdDismissed(adSource, adId, bundle);
            }
        }

        @Override
        public void onAdExpose(String adSource, String adId, Bundle bundle) {
            if (adRenderListenerRef != null && adRenderListenerRef.get() != null) {
                adRenderListenerRef.get().onAdExpose(adSource, adId, bundle);
            }
        }

        @Override
        public void onAdRegister(String adSource, String adId, Bundle extra, View clickView) {
            if (adRenderListenerRef != null && adRenderListenerRef.get() != null) {
                adRenderListenerRef.get().onAdRegister(adSource, adId, extra, clickView);
            }
        }

        @Override
        public void onAdShow(String adSource, String adId, Bundle bundle) {
            if (adRenderListenerRef != null && adRenderListenerRef.get() != null) {
                adRenderListenerRef.get().onAdShow(adSource, adId, bundle);
            }
        }

        @Override
        public void onCustomEvent(String action, Bundle bundle, Object... objects) {
            if (adRenderListenerRef != null && adRenderListenerRef.get() != null) {
                adRenderListenerRef.get().onCustomEvent(action, bundle, objects);
            }
        }
    };

    public String position = "INSERT_TACTIC";

    public boolean showVip = false;

    /**
     * An item's click claims the group's click reward for its main ad. With a null target the click
     * is reported with an empty ad source and no reward request is made.
     */
    public void adClick(BaseAdEntity target) {
        com.torbedor.ad.plugin.base.util.ViewUtil.goneView(ctrPlaceView);
        resetIntercept();
        if (strategy != null) {
            // The CTR view was just hidden, so the status reported here reflects its state after
            // hiding.
            strategy.changeCtrViewStatus(ctrPlaceView.getVisibility() == View.VISIBLE ? true : false);
        }

        if (adRenderListenerRef != null && adRenderListenerRef.get() != null) {
            String adSource = "";
            if (target != null) {
                adSource = target.getAdSource();
            }
            adRenderListenerRef.get().onAdClick(adSource, "", null);
        }

        // Guards are checked in this order: a reward must exist, must not have been shown yet, and
        // no request may be in flight.
        if (!rewardAvailable) {
            return;
        }
        if (rewardShown) {
            return;
        }
        if (rewardRequesting) {
            // 正在请求奖励中
            return;
        }
        rewardRequesting = true;

        if (target != null && target.getAd() != null) {
            strategy.requestClickReward(target.getAd(), (result, o) -> {
                onRewardResult(result);
            });
        }
    }

    public final void onRewardResult(Bundle params) {
        if (params == null) {
            return;
        }
        // rewardRequesting is cleared on any non-null result, including failure, so a later click
        // can request again unless a reward was already shown.
        boolean result = params.getBoolean("reward_request_result");
        int amount = params.getInt("reward_request_amount");
        rewardRequesting = false;
        if (result) {
            if (activityRef != null && activityRef.get() != null) {
                // 展示奖励入口
                showRewardResult(true, amount, activityRef.get());
            } else {
                showRewardResult(false, amount, activityRef.get());
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.centerShow("恭喜获得" + amount + "金币");
                    }
                });
            }
        } else {
            LOG.I(CLASS_NAME, "红包领奖失败");
        }
    }


    public final void showRewardResult(boolean didShowRewardResult, int value, Activity activity) {
        // Setting rewardShown first stops any later click from requesting another reward for this
        // ad.
        rewardShown = true;
        hideRewardViews();
        strategy.onClickRewardSuccess(activity, didShowRewardResult, value);
        if (didShowRewardResult) {
            RewardAgainView againView = new RewardAgainView(activityRef.get());
            againView.buildYewuRewardAndAgainOrIKnow(value, "PLAYER_FEED");
            againView.show();
        }

    }

    public void removeParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public final void attachCtrView(ViewGroup parentView) {
        View ctrView = getCtrView();
        if (ctrView != null) {
            ctrView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            parentView.addView(ctrView);
        }
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public View getAdView() {
        return interceptLayout;
    }

    @Override
    public List<ISspSelfRenderEntity> getAdList() {
        return null;
    }

    @Override
    public View getFreeLayout() {
        return null;
    }

    @Override
    public void hideAdFreeLayout() {

    }

    @Override
    public void onAdShow(Activity activity, Bundle param) {
        if (itemRenders == null || itemRenders.isEmpty()) {
            return;
        }
        for (MiddleEpisodeGroupItemRender itemRender : itemRenders) {
            itemRender.onAdShow(activity, param);
        }
        dispatchAdShow(activity);
    }

    public final void dispatchAdShow(Activity activity) {
        // The dispatch is one-shot. If the entity is still null, the flag stays false so a later
        // onAdShow can run it.
        if (adShowDispatched || getAdEntity() == null) {
            return;
        }
        BaseAdEntity mainAdEntity = getAdEntity().getMainAdEntity();
        if (mainAdEntity != null && strategy != null) {
            Bundle bundle = strategy.getAdParkInfo(mainAdEntity.getAdPos(), mainAdEntity.getAdSource(), mainAdEntity.getPrice());
            bottomTipView.setShowSlideTips(true);
            // setParkAdSec must run while adShowDispatched is still false. Otherwise it only
            // stores the seconds and skips the intercept and tip setup.
            setParkAdSec(bundle.getInt("param_int_park_time", 0));
            startParkTimer();
        }

        // The flag is set even when there is no main entity or strategy, which means the park
        // countdown is skipped for good.
        adShowDispatched = true;
        final boolean showCtr = isShowCtr();
        LOG.D(CLASS_NAME, "MiddleEpisodeGroupRender#adShow()  CTR是否生效 ：" + showCtr);
        applyCtrShow(showCtr);
        final View ctrView = getCtrView();
        if (ctrView != null) {
            if (showCtr) {
                ctrView.setVisibility(View.VISIBLE);
            } else {
                ctrView.setVisibility(View.GONE);
            }

            if (strategy != null) {
                strategy.changeCtrViewStatus(ctrView.getVisibility() == View.VISIBLE ? true : false);
            }
        }
        refreshRewardText();


        if (showVip && adRenderListenerRef != null && adRenderListenerRef.get() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("transact_command", "COMMAND_SHOW_VIP");
            adRenderListenerRef.get().onCustomEvent("", bundle);
        }
    }

    public final void startParkTimer() {
        if (parkSeconds <= 0) {
            return;
        }

        // Only one countdown ever starts. cancelParkTimer does not null the field, so a cancelled
        // timer is never restarted.
        if (parkTimer != null) {
            return;
        }

        // The extra 500 ms makes the whole-second display step cleanly. With 5 seconds the timer
        // lasts 5500 ms, ticks show 5, 4, 3, 2, 1, and the last tick near 500 ms rounds to 0 and
        // clears the park state.
        parkTimer = new CountDownTimer((parkSeconds * 1000L) + 500, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                if (time > 0) {
                    if (interceptLayout != null) {
                        // Interception is reasserted on every tick, so the ad stays locked until
                        // the countdown ends even if something cleared it.
                        interceptLayout.setIntercept(true);
                    }
                    if (bottomTipView != null) {
                        bottomTipView.updateParkTime((int) time);
                    }
                } else {
                    clearParkState();
                }
            }

            @Override
            public void onFinish() {
                clearParkState();
            }
        }.start();

    }

    @Override
    public View getSpecialAreaView() {
        return null;
    }

    @Override
    public void onVideoPause() {
        if (itemRenders == null || itemRenders.isEmpty()) {
            return;
        }
        for (MiddleEpisodeGroupItemRender itemRender : itemRenders) {
            itemRender.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (itemRenders == null || itemRenders.isEmpty()) {
            return;
        }
        for (MiddleEpisodeGroupItemRender itemRender : itemRenders) {
            itemRender.onVideoResume();
        }
    }

    @Override
    public void registerAdViewBeforeAddView(Context context) {
        if (itemRenders == null || itemRenders.isEmpty()) {
            return;
        }
        for (MiddleEpisodeGroupItemRender itemRender : itemRenders) {
            // 主广告放置 CTR 视图
            if (ad != null && itemRender.getAdEntity() == ad.getMainAdEntity()) {
                View ctrView = getCtrView();

                List<View> viewList = new ArrayList<>();
                viewList.add(ctrView);
                viewList.add(adContainer);
                itemRender.setCtrView(ctrView);
                itemRender.setPosition(position);
                itemRender.addClickViewList(viewList);
            }
            itemRender.registerAdViewBeforeAddView(context);
        }
    }

    public final void onLayoutAttached(FrameLayout layout) {

    }

    @Override
    public void onResume() {
        if (itemRenders == null || itemRenders.isEmpty()) {
            return;
        }
        for (MiddleEpisodeGroupItemRender itemRender : itemRenders) {
            itemRender.onResume();
        }
    }


    @Override
    public void onDestroy() {
        LOG.V("中插广告_播放器组图_",  "MiddleEpisodeGroupRender# onDestroy()    销毁: " + hashCode());
        // The timer is cancelled before the empty-list return, so it stops even when no item
        // renders exist.
        cancelParkTimer();
        ViewUtil.goneView(interceptLayout);
        if (itemRenders == null || itemRenders.isEmpty()) {
            return;
        }
        for (MiddleEpisodeGroupItemRender itemRender : itemRenders) {
            itemRender.onDestroy();
        }
    }

    public final void cancelParkTimer() {
        if (parkTimer != null) {
            parkTimer.cancel();
        }
    }

    public final void clearParkState() {


        if (interceptLayout != null) {
            interceptLayout.setIntercept(false);
        }

        if (bottomTipView != null) {
            bottomTipView.updateParkTime(0);
        }
    }

    @Override
    public MiddleEpisodeGroupAd getAdEntity() {
        return ad;
    }

    /**
     * parkSeconds is always stored, but after the show has been dispatched the intercept and tip
     * are left alone. A value of 0 or below unlocks the layout and records a no-park show instead
     * of clearing the count.
     */
    public final void setParkAdSec(int sec) {
        this.parkSeconds = sec;

        if (adShowDispatched) {
            return;
        }

        if (sec > 0) {
            MiddleAdUtil.INSTANCE.clearNoParkAdCount();
            if (interceptLayout != null) {
                interceptLayout.setIntercept(true);
            }

            if (bottomTipView != null) {
                bottomTipView.updateParkTime(sec);
            }
        } else {
            MiddleAdUtil.INSTANCE.showNoParkAd();
            if (interceptLayout != null) {
                interceptLayout.setIntercept(false);
            }

            if (bottomTipView != null) {
                bottomTipView.updateParkTime(sec);
            }
        }
    }
}
