package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.feed;

import daldevan.area.AdPluginHost;
import daldevan.handler.SpecialAreaCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.cy.common.base.creative.ADLiveRoomInfo;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.ad.plugin.base.entity.BaseAdEntity;
import com.torbedor.ad.plugin.base.entity.SSPAdEntity;
import com.torbedor.ad.plugin.base.render.AbsAdRender;
import com.torbedor.ad.plugin.base.util.AdUtil;
import com.torbedor.ad.plugin.base.util.MiddleAdUtil;
import com.torbedor.ad.plugin.base.util.PauseResumeActivityMonitor;
import com.torbedor.ad.plugin.base.util.ShapeUtil;
import com.torbedor.ad.plugin.base.view.BottomTipView;
import com.torbedor.ad.plugin.scene.impl.short_video.R;
import com.torbedor.ad.plugin.scene.impl.short_video.util.CTRViewUtil;
import com.torbedor.ad.plugin.scene.impl.short_video.util.IResumeListener;
import com.torbedor.ad.plugin.scene.impl.short_video.util.LCountDownTimer;
import com.torbedor.ad.plugin.scene.impl.short_video.util.TimerListener;
import com.torbedor.ad.plugin.scene.impl.short_video.view.AdLiveCouponView;
import com.torbedor.ad.plugin.scene.impl.short_video.view.CTRPlaceView;
import com.torbedor.ad.plugin.scene.impl.short_video.view.EllipsizeTextView;
import com.torbedor.ad.plugin.scene.impl.short_video.view.InterceptFrameLayout;
import com.torbedor.ad.plugin.scene.impl.short_video.view.LiveCardView;
import com.torbedor.ad.plugin.scene.reward_video.ShortPlayAdFreeManager;
import com.torbedor.ad.plugin.scene.strategy.short_video.ShortVideoSwitch;
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy;
import com.torbedor.ad.plugin.ssp.base.entity.AdStyle;
import com.torbedor.ad.plugin.ssp.base.entity.AppInfo;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspTemplateRenderEntity;
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener;
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode.InsertAdManager;
import com.torbedor.app.ad.sp.area.view.SAreaHandlerLayout;
import com.torbedor.eva.web.api.IWebProviderKt;
import com.torbedor.imageloader.ZYImageLoader;
import com.torbedor.incentive.redpackage.goldegg.dialog.RewardAgainView;
import com.torbedor.utils.ContextUtils;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ScreenUtils;
import com.torbedor.utils.ToastUtil;
import com.torbedor.utils.Util;
import com.torbedor.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Renders one mid-episode ad, either a self-rendered layout built in code or a template view from
 * the SDK. It also drives the CTR overlay, the special touch area, the park countdown, the
 * non-video countdown and the click reward.
 */
public class MiddleEpisodeRender extends AbsAdRender<BaseAdEntity> {

    private static final int UPDATE_SPECIAL_AREA_RECT = 28496;

    private final IMiddleEpisodeStrategy strategy;
    private boolean isMainScene = false;
    private int adPosition = 0;
    public AdLiveCouponView couponView;
    private LiveCardView liveCardView;

    /**
     * The handler is created here, so messages sent later never find it null.
     */
    public MiddleEpisodeRender(IMiddleEpisodeStrategy strategy, boolean isMainScene, int adPosition) {
        this.strategy = strategy;
        this.isMainScene = isMainScene;
        this.adPosition = adPosition;
        this.handler = new MHandler(this);
    }

    private ViewGroup adContainer;
    private boolean verticalImage;
    private final int logoPadding = Util.dipToPixel2(4);
    private final int btnPadding = Util.dipToPixel2(6);
    private final int divideMargin = Util.dipToPixel2(8);
    private final int freeRightMargin = Util.dipToPixel2(10);  /* 免广标识与视频右缘的间距 */
    private final int titleBottomMargin = Util.dipToPixel2(12); /* 标题与Logo之间的间距  */

    private final int sideMargin = Util.dipToPixel2(16);

    private final int desBottomMargin = Util.dipToPixel2(20);  /* 简介与按钮之间的间距  */
    private final int btnHeight = Util.dipToPixel2(24);
    public LottieAnimationView shakeAnimView;
    private final int shakeSize = Util.dipToPixel2(114);
    private final int freeTopMargin = Util.dipToPixel2(11);


    private final int adFreeTextWidth = Util.dipToPixel2(45);
    private final int noAdWidth = Util.dipToPixel2(52);

    private final int bottomTipMargin = Util.dipToPixel2(54);
    private final int shakeBottomMargin = Util.dipToPixel2(9);
    private final int rightNarrowMargin = Util.dipToPixel2(80);

    private final int rightWideMargin = Util.dipToPixel2(112);
    private final int logoWidthTemplate = Util.dipToPixel2(127);
    private final int logoHeightTemplate = Util.dipToPixel2(216);
    private final int mediaHeight = Util.dipToPixel2(202);
    /** 可点击的view */
    private final List<View> clickViews = new ArrayList<>();
    /** 曝光的view */
    private final List<View> exposeViews = new ArrayList<>();
    private InterceptFrameLayout interceptLayout;
    private CTRPlaceView ctrPlaceView;
    private MHandler handler;
    private TextView titleTextView;
    private TextView btnTextView;
    private TextView desTextView;
    private FrameLayout appInfoContainer;
    private ViewGroup specialAreaGroup;
    private TextView rewardTipView;
    private LottieAnimationView rewardAnimView;

    private WeakReference<Activity> activityRef;
    private BottomTipView bottomTipView;
    private TextView freeView;
    private BaseAdEntity<ISspSelfRenderEntity> adEntity;
    private LCountDownTimer rewardCountDownTimer;

    private SAreaHandlerLayout specialHandlerLayout;

    private int parkAdSecs = 0;

    private String specialAreaKey = "INSERT_TACTIC";


    /**
     * This removes itself on the first global layout and does nothing else, so it runs once per
     * registration.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (interceptLayout == null) return;
            interceptLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    };

    /**
     * The listeners are bound before the view is built, so events from the entity during rendering
     * reach this render.
     */
    @Override
    public View renderReal(Activity activity, BaseAdEntity adEntity, Bundle extra) {
        activityRef = new WeakReference<>(activity);
        this.adEntity = adEntity;
        bindAdEventListener(adEntity);
        bindVideoListener(adEntity);
        View view = renderAdView(extra);
        interceptLayout = (InterceptFrameLayout) view;
        if (interceptLayout != null) {
            interceptLayout.setTag("MiddleEpisodeRender");
            interceptLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }


        // The caller adds the returned view to its own container, and a view that keeps an old
        // parent would throw when added.
        if (view != null && view.getParent() != null) {
            LOG.D("中插广告_渲染_", "广告view 有父容器 清理掉");
            ((ViewGroup) view.getParent()).removeView(view);
        }

        return view;

    }

    private boolean hasClickReward = false;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View renderTemplateReal(Activity activity, final BaseAdEntity adEntity, View adTemplateView, float adViewWidth, float adViewHeight, final Bundle extra) {
        activityRef = new WeakReference<>(activity);

        this.adEntity = adEntity;
        // This per-call value shadows the constructor's isMainScene. It only decides layout here,
        // while onBeforeAdExpose reports the constructor value.
        final boolean isMainScene = extra.getBoolean("isMain");

        if (activity == null || activity.isFinishing()) {
            LOG.E("中插广告_渲染_", "MiddleEpisodeRender#renderTemplateReal()   activity is invalid.");
            return null;
        }

        bindAdEventListener(adEntity);
        bindVideoListener(adEntity);

        RelativeLayout rootView = new RelativeLayout(activity);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.parseColor("#000000"));
        rootView.setOnClickListener(v -> {
            // 消费点击事件
        });
        specialAreaGroup = rootView;


        LOG.V("中插广告_渲染_", "MiddleEpisodeRender#renderTemplateReal()   adViewWidth:" + adViewWidth + ", adViewHeight:" + adViewHeight);
        RelativeLayout.LayoutParams layoutParams;
        // A height of 0 or less, or a view no wider than it is tall, counts as the portrait or
        // unknown case. In that case isKS() sources fill the height and others wrap it, centred in
        // both cases.
        if (adViewHeight <= 0 || adViewWidth <= adViewHeight) {
            if (adEntity.isGdt()) {
                adTemplateView.setBackgroundColor(Color.WHITE);
            }
            int adHeight = adEntity.isKS() ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    adHeight);
        } else {
            if (adEntity.isGdt()) {
                adTemplateView.setBackgroundColor(Color.WHITE);
            }
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adTemplateView.setId(R.id.middle_ad_view);

        rootView.addView(adTemplateView, layoutParams);

        specialHandlerLayout = new SAreaHandlerLayout(activity);
        RelativeLayout.LayoutParams specialLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        specialHandlerLayout.setLayoutParams(specialLayoutParams);
        rootView.addView(specialHandlerLayout);
        // Inserted at index 0, so this layout leads the click list ahead of views added later.
        clickViews.add(0, specialHandlerLayout);
        specialHandlerLayout.setVisibility(View.GONE);

        ctrPlaceView = new CTRPlaceView(activity);
        ctrPlaceView.setIsSigmob(AdUtil.instance.isSigmobSource(this.adEntity.getAdSource()));
        ctrPlaceView.setListener(() -> {
            LOG.I("CTRUtil", "MiddleEpisodeRender#renderTemplateReal()  ***** ctr touch.*****");
            MiddleEpisodeRender.this.adEntity.setClickTypeByCtr();
            notifyCtrStatus(false);
        });

        ctrPlaceView.setId(R.id.lhbma_ad_click_place);
        ctrPlaceView.setTAG("中插广告_渲染_");
        ctrPlaceView.setInViewpager(true);
        RelativeLayout.LayoutParams ctrPlaceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ctrPlaceView.setLayoutParams(ctrPlaceLayoutParams);
        rootView.addView(ctrPlaceView);
        clickViews.add(0, ctrPlaceView);
        ctrPlaceView.setVisibility(View.GONE);

        addFreeAdView(activity, rootView);

        bottomTipView = new BottomTipView(activity);
        updateNoAdView(bottomTipView, extra);

        // This is created last so that rootView and the bottom tip can go into it together.
        interceptLayout = new InterceptFrameLayout(activity);

        FrameLayout.LayoutParams rootViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // On the main scene, the bottom margin keeps a 54dp strip clear for the bottom tip, which
        // sits at BOTTOM gravity over that strip.
        if (isMainScene) {
            rootViewLayoutParams.bottomMargin = bottomTipMargin;
        } else {
            rootViewLayoutParams.bottomMargin = 0;
        }
        interceptLayout.addView(rootView, rootViewLayoutParams);
        if (isMainScene) {
            FrameLayout.LayoutParams bottomTipViewLayoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomTipViewLayoutParams.gravity = Gravity.BOTTOM;
            interceptLayout.addView(bottomTipView, bottomTipViewLayoutParams);
            // Returning true swallows every touch on the tip, so touches there never reach the ad
            // underneath.
            bottomTipView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (interceptLayout != null) {
            interceptLayout.setTag("MiddleEpisodeRender");
        }
        registerAdViewBeforeAddView(activity);

        return interceptLayout;
    }


    /**
     * 处理 SDK 非模板广告
     */
    @SuppressLint("ClickableViewAccessibility")
    private View renderAdView(final Bundle extra) {
        // These lists are cleared because renderAdView fills them again for each render. The
        // template path does not clear them.
        clickViews.clear();
        exposeViews.clear();
        final boolean isMainScene = extra.getBoolean("isMain");
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        RelativeLayout.LayoutParams layoutParams;
        BaseAdEntity<ISspSelfRenderEntity> adEntity = this.adEntity;
        AdStyle adStyle = adEntity.getAdStyle();
        // Vertical images fill the whole parent. Other styles get a centred 202dp-high box.
        if (AdStyle.VERTICAL_IMG == adStyle) {
            verticalImage = true;
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    mediaHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        RelativeLayout rl_Parent = new RelativeLayout(activity);
        rl_Parent.setId(R.id.ad_img_contain);

        rl_Parent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rl_Parent.setBackgroundColor(Color.BLACK);
        rl_Parent.setOnClickListener(v -> {
            // 消费点击事件
        });
        clickViews.add(rl_Parent);
        exposeViews.add(rl_Parent);
        String[] imgUrls = adEntity.getAdImgUrl();
        String imgUrl = (imgUrls != null && imgUrls.length > 0) ? imgUrls[0] : "";

        LOG.I("中插广告_渲染_", "MiddleEpisodeRender#renderView() imgUrl is ." + imgUrl);

        if (!verticalImage) {
            rl_Parent.setBackgroundColor(Color.BLACK);
        }
        String description = this.adEntity.getAdDesc();
        String btnText = !TextUtils.isEmpty(adEntity.getBtnText()) ? adEntity.getBtnText() : "查看详情";


        ADLiveRoomInfo adLiveRoomInfo = adEntity.getADLiveRoomInfo();

        View topCover = new View(activity);
        RelativeLayout.LayoutParams topCoverLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel2(100));
        topCoverLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topCover.setLayoutParams(topCoverLayoutParams);
        Drawable topCoverBg = AppConfigManager.instance.getPluginContext().getDrawable(R.drawable.plugin_ad_base_cover_top_bg);
        topCover.setBackground(topCoverBg);
        rl_Parent.addView(topCover);
        topCover.setVisibility(View.VISIBLE);

        View mask = new View(activity);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel2(241));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mask.setLayoutParams(layoutParams1);
        Drawable drawable = AppConfigManager.instance.getPluginContext().getDrawable(R.drawable.plugin_ad_base_cover_bg);
        mask.setBackground(drawable);
        rl_Parent.addView(mask);
        mask.setVisibility(View.VISIBLE);

        View line = new View(activity);
        line.setId(R.id.line);
        // This invisible 16dp strip at the bottom is the anchor for the stacked views above it:
        // app info, button or live card, description, then title.
        RelativeLayout.LayoutParams tvParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sideMargin);
        tvParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_Parent.addView(line, tvParams3);
        clickViews.add(line);
        exposeViews.add(line);

        boolean isDownloadAd = false;
        AppInfo appInfo = null;
        ISspSelfRenderEntity ad = adEntity.getAd();
        if (ad != null) {
            isDownloadAd = ad.isDownLoadAd();
            appInfo = ad.getAppInfo();
        }
        if (isDownloadAd && appInfo != null) {
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setId(R.id.app_info_container);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            linearParams.addRule(RelativeLayout.ABOVE, R.id.line);
            // The 112dp right margin matches the button, description and title, which keeps the
            // bottom-right area free of text.
            linearParams.rightMargin = rightWideMargin;
            linearParams.leftMargin = sideMargin;
            linearParams.topMargin = sideMargin;
            linearParams.bottomMargin = sideMargin;
            appInfoContainer = frameLayout;
            rl_Parent.addView(frameLayout, linearParams);
            clickViews.add(frameLayout);
            exposeViews.add(frameLayout);
            EllipsizeTextView tvAppInfo = new EllipsizeTextView(activity);
            tvAppInfo.setId(R.id.app_info_text);
            tvAppInfo.setTextColor(0x59FFFFFF);
            tvAppInfo.setTextSize(8);
            tvAppInfo.setMaxLines(2);
            frameLayout.addView(tvAppInfo);
            bindAppInfo(ad, appInfo, tvAppInfo, activity);
            FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvAppInfo.setLayoutParams(infoParams);
        }

        if (adLiveRoomInfo != null) {
            LOG.I("中插广告_渲染_",
                    "MiddleEpisodeRender#renderView() 是直播类型 " +
                            "且 存在优惠卷 优惠卷类型是 " + adLiveRoomInfo.getCouponType());
            /* 直播广告布局  点击按钮 直播简介*/
            LiveCardView liveCardView = new LiveCardView(activity);
            liveCardView.setId(R.id.btn_card);
            RelativeLayout.LayoutParams liveCardViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (appInfoContainer != null) {
                liveCardViewLayoutParams.addRule(RelativeLayout.ABOVE, appInfoContainer.getId());
            } else {
                liveCardViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.line);
            }
            liveCardViewLayoutParams.leftMargin = liveCardViewLayoutParams.rightMargin = sideMargin;

            liveCardView.setLayoutParams(liveCardViewLayoutParams);
            String watchCountStr;
            /* 观看人数以万为单位显示 */
            long monEntityCount = adLiveRoomInfo.getWatchCount() / 10000;
            if (monEntityCount >= 1) {
                watchCountStr = monEntityCount + "万人";
            } else {
                watchCountStr = adLiveRoomInfo.getWatchCount() + " 人";
            }

            liveCardView.setLiveInfo(adLiveRoomInfo.getAvatarUrl(), adEntity.getAdTitle(), watchCountStr);
            this.liveCardView = liveCardView;
            rl_Parent.addView(liveCardView);
            clickViews.add(liveCardView);
            exposeViews.add(liveCardView);
            clickViews.add(liveCardView.getEnterLiveButton());
            exposeViews.add(liveCardView.getEnterLiveButton());
            if (adLiveRoomInfo.getHasCoupon()
                    && (adLiveRoomInfo.getCouponType() == 22 || adLiveRoomInfo.getCouponType() == 26)) {

                AdLiveCouponView adLiveCouponView = new AdLiveCouponView(activity);
                // The coupon view takes R.id.btn_text, the id the self-render view binder reports
                // for the call to action. The live branch creates no button view, so no other view
                // carries that id.
                adLiveCouponView.setId(R.id.btn_text);
                RelativeLayout.LayoutParams couponViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel2(63));
                couponViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.btn_card);
                couponViewLayoutParams.bottomMargin = desBottomMargin;
                couponViewLayoutParams.rightMargin = couponViewLayoutParams.leftMargin = sideMargin;
                adLiveCouponView.setLayoutParams(couponViewLayoutParams);
                adLiveCouponView.bindCouponData(adLiveRoomInfo);
                this.couponView = adLiveCouponView;
                rl_Parent.addView(couponView);
                clickViews.add(couponView);
                exposeViews.add(couponView);

            }

        } else {

            /* 按钮布局 仅供非直播广告使用*/
            TextView btnTextView = new TextView(activity);
            btnTextView.getPaint().setFakeBoldText(true);
            btnTextView.setId(R.id.btn_text);
            btnTextView.setGravity(Gravity.CENTER);
            btnTextView.setTextColor(Color.WHITE);
            btnTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btnTextView.setMaxLines(1);
            Drawable drawable1 = ShapeUtil.createRoundedRectShape(Util.dipToPixel2(100), 0xFFFC422C);
            btnTextView.setBackground(drawable1);
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel2(42));
            if (appInfoContainer != null) {
                btnParams.addRule(RelativeLayout.ABOVE, appInfoContainer.getId());
            } else {
                btnParams.addRule(RelativeLayout.ABOVE, R.id.line);
            }
            btnParams.leftMargin = sideMargin;
            btnParams.rightMargin = rightWideMargin;
            btnTextView.setText(btnText);
            btnTextView.setLayoutParams(btnParams);
            rl_Parent.addView(btnTextView);
            this.btnTextView = btnTextView;
            clickViews.add(btnTextView);
            exposeViews.add(btnTextView);
            /* 简介布局 */
            TextView desTextView = new TextView(activity);
            desTextView.setTextColor(0xE5FFFFFF);
            desTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            desTextView.setMaxLines(2);
            desTextView.setEllipsize(TextUtils.TruncateAt.END);
            desTextView.setIncludeFontPadding(false);
            desTextView.setLineSpacing(0, 1.2F);
            RelativeLayout.LayoutParams desParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            desParams.addRule(RelativeLayout.ABOVE, R.id.btn_text);
            desParams.bottomMargin = desBottomMargin;
            desParams.leftMargin = sideMargin;
            desParams.rightMargin = rightWideMargin;
            if (adLiveRoomInfo == null) {
                desTextView.setText(description);
            }
            // With no description, the 20dp gap is dropped so the title sits just above the
            // button.
            if (TextUtils.isEmpty(description)) {
                desParams.bottomMargin = 0;
            }
            desTextView.setId(R.id.des_text);
            desTextView.setLayoutParams(desParams);
            rl_Parent.addView(desTextView);
            this.desTextView = desTextView;
            clickViews.add(desTextView);
            /* 标题布局 */
            TextView titleTextView = new TextView(activity);
            titleTextView.getPaint().setFakeBoldText(true);
            titleTextView.setTextColor(Color.WHITE);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleTextView.setMaxLines(1);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.ABOVE, R.id.des_text);
            textParams.leftMargin = sideMargin;
            textParams.rightMargin = rightWideMargin;
            textParams.bottomMargin = titleBottomMargin;
            titleTextView.setText(adEntity.getAdTitle());
            titleTextView.setId(R.id.title_text);
            titleTextView.setLayoutParams(textParams);
            this.titleTextView = titleTextView;
            rl_Parent.addView(titleTextView);
            clickViews.add(titleTextView);
        }

        if (adEntity.isShakeAd()) {
            View view;
            // This path asks the entity for its own 80x80 shake view, which may be null. Other
            // sources get a looping Lottie animation over a background image.
            if (this.adEntity.isBaidu()
                    && this.adEntity.getAd() instanceof ISspSelfRenderEntity) {
                view = this.adEntity.getAd().getShakeView(activity, 80, 80);
                RelativeLayout.LayoutParams shakeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                shakeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (view != null) {
                    view.setLayoutParams(shakeParams);
                }
            } else {
                LinearLayout linearLayout = new LinearLayout(activity);
                view = linearLayout;
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                linearLayout.setLayoutParams(layoutParams2);

                // The animation view is built with the plugin context because the raw resource
                // comes from the plugin package.
                shakeAnimView = new LottieAnimationView(AppConfigManager.instance.getPluginContext());
                shakeAnimView.setAnimation(R.raw.plugin_daldevan_base_shake);
                shakeAnimView.setRepeatCount(LottieDrawable.INFINITE);
                shakeAnimView.playAnimation();
                LinearLayout.LayoutParams shakeViewParams = new LinearLayout.LayoutParams(shakeSize, shakeSize);
                shakeViewParams.gravity = Gravity.CENTER_HORIZONTAL;
                shakeViewParams.bottomMargin = shakeBottomMargin;
                shakeAnimView.setLayoutParams(shakeViewParams);
                linearLayout.addView(shakeAnimView);

                ImageView shakeBg = new ImageView(activity);
                shakeBg.setImageDrawable(AppConfigManager.instance.getPluginContext().getResources().getDrawable(R.drawable.plugin_ad_base_shake_bg));
                LinearLayout.LayoutParams shakeBgParams = new LinearLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                shakeBg.setLayoutParams(shakeBgParams);
                linearLayout.addView(shakeBg);
            }

            if (view != null) {
                rl_Parent.addView(view);
                clickViews.add(view);
            }
        }

        FrameLayout flLogo = new FrameLayout(activity);
        flLogo.setId(R.id.img_logo_layout);
        /* logo 布局  三种 类型 */
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView ivLogo = new ImageView(activity);
        ivLogo.setId(R.id.ad_logo);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(Util.dipToPixel2(23), Util.dipToPixel2(10));

        adEntity.renderAdLogo2View(activity, ivLogo);


        // The logo follows one of three layouts. For live ads it sits above the coupon or the live
        // card. For vertical images it sits above the title. Otherwise it sits in the media box.
        if (adLiveRoomInfo != null) {
            logoLayoutParams.bottomMargin = titleBottomMargin;

            if (couponView != null) {
                logoLayoutParams.addRule(RelativeLayout.ABOVE, couponView.getId());
                logoLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, couponView.getId());
            } else if (liveCardView != null) {
                logoLayoutParams.addRule(RelativeLayout.ABOVE, liveCardView.getId());
                logoLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, liveCardView.getId());
            }

        } else if (verticalImage) {
            logoLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.title_text);
            logoLayoutParams.addRule(RelativeLayout.ABOVE, R.id.title_text);
            logoLayoutParams.bottomMargin = titleBottomMargin;
            logoParams.gravity = Gravity.BOTTOM;
            logoParams.leftMargin = 0;
        } else {
            logoParams = new FrameLayout.LayoutParams(Util.dipToPixel2(27), Util.dipToPixel2(14));
            logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            ivLogo.setPadding(0, 0, logoPadding, logoPadding);

            // In the non-vertical, non-live case the logo frame reuses the media's own
            // LayoutParams instance. The logo box therefore covers the same centred area as the
            // media, and the BOTTOM|RIGHT gravity puts the logo in the media's bottom-right
            // corner. Because the object is shared, a change to one also changes the other.
            logoLayoutParams = layoutParams;
        }
        ivLogo.setLayoutParams(logoParams);
        flLogo.addView(ivLogo);
        clickViews.add(flLogo);

        flLogo.setLayoutParams(logoLayoutParams);
        rl_Parent.addView(flLogo);

        View mediaView;
        /* 视频广告布局 */
        if (adEntity.isVideoAd()) {
            adEntity.setVideoSoundEnable(true);
            mediaView = adEntity.getVideoView(activity);
            LOG.I("中插广告_渲染_", "MiddleEpisodeRender#renderView()   视频广告2323232");
            mediaView.setTag(R.id.ad_img_layout);
            if (verticalImage && extra != null) {
                int outContainerWidth = extra.getInt("container_width");
                int outContainerHeight = extra.getInt("container_height");
                LOG.V("中插广告_渲染_", "MiddleEpisodeRender#renderView()   outContainerWidth:" + outContainerWidth + ", outContainerHeight:" + outContainerHeight);
                if (outContainerWidth > 0 && outContainerHeight > 0) {
                    // This fits the media to 9:16 inside the outer container. A 1080x1920
                    // container (ratio 0.5625) gives 1920*9/16 = 1080 wide and 1920 high. A
                    // 1080x2400 container (ratio 0.45) gives 1080 wide and 1080*16/9 = 1920 high.
                    // The math is integer, so results truncate, for example 1000*9/16 = 562.
                    float scaleRatio = 1.0f * outContainerWidth / outContainerHeight;
                    // 按 9:16 适配外部容器
                    if (scaleRatio >= (9f / 16)) {
                        layoutParams = new RelativeLayout.LayoutParams((int) (outContainerHeight * 9 / 16), outContainerHeight);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(outContainerWidth, (int) (outContainerWidth * 16 / 9));
                    }
                }
            }
        } else {
            LOG.D("中插广告_渲染_", "MiddleEpisodeRender#renderView()   图片广告");
            ImageView ivAdImg = new ImageView(activity);
            ivAdImg.setId(R.id.ad_img);
            ivAdImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ZYImageLoader.loadImage(ivAdImg, imgUrl);
            FrameLayout flAdImg = new FrameLayout(activity);
            flAdImg.setId(R.id.ad_img_layout);
            FrameLayout.LayoutParams flAdImgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            flAdImgParams.gravity = Gravity.CENTER;
            flAdImg.addView(ivAdImg, flAdImgParams);
            mediaView = flAdImg;
        }
        mediaView.setLayoutParams(layoutParams);
        // The media view may come from the ad entity and already sit in another parent. A view
        // with a parent cannot be added again.
        if (mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
        // Index 1 puts the media directly after topCover and below every other child, so the mask,
        // texts, logo and overlays all draw over it.
        rl_Parent.addView(mediaView, 1);
        clickViews.add(mediaView);

        specialHandlerLayout = new SAreaHandlerLayout(activity);
        RelativeLayout.LayoutParams specialLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        specialHandlerLayout.setLayoutParams(specialLayoutParams);
        rl_Parent.addView(specialHandlerLayout);
        clickViews.add(0, specialHandlerLayout);
        specialHandlerLayout.setVisibility(View.GONE);

        ctrPlaceView = new CTRPlaceView(activity);
        ctrPlaceView.setIsSigmob(AdUtil.instance.isSigmobSource(this.adEntity.getAdSource()));
        ctrPlaceView.setListener(() -> {
            LOG.I("中插广告_", "***** ctr touch.*****");
            notifyCtrStatus(false);
        });

        ctrPlaceView.setId(R.id.lhbma_ad_click_place);
        ctrPlaceView.setTAG("中插广告_渲染_");
        ctrPlaceView.setInViewpager(true);
        RelativeLayout.LayoutParams ctrPlaceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ctrPlaceView.setLayoutParams(ctrPlaceLayoutParams);
        rl_Parent.addView(ctrPlaceView);
        clickViews.add(ctrPlaceView);
        ctrPlaceView.setVisibility(View.GONE);

        addFreeAdView(activity, rl_Parent);

        bottomTipView = new BottomTipView(activity);
        updateNoAdView(bottomTipView, extra);

        // The entity's special container wraps the whole layout. It is removed from any previous
        // parent before it is reused.
        ViewGroup containerView = adEntity.getSpecialAdContainer(activity);
        com.torbedor.ad.plugin.base.util.ViewUtil.removeViewFromParent(containerView);
        FrameLayout.LayoutParams rootViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (isMainScene) {
            rootViewLayoutParams.bottomMargin = bottomTipMargin;
        }
        containerView.setLayoutParams(rootViewLayoutParams);

        containerView.addView(rl_Parent);

        interceptLayout = new InterceptFrameLayout(activity);
        interceptLayout.addView(containerView);
        if (isMainScene) {
            FrameLayout.LayoutParams bottomTipViewLayoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomTipViewLayoutParams.gravity = Gravity.BOTTOM;
            interceptLayout.addView(bottomTipView, bottomTipViewLayoutParams);
            bottomTipView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        this.adContainer = containerView;


        /* 自渲染广告绑定各控件的 id */
        if (this.adEntity.getAd() instanceof ISspSelfRenderEntity) {
            this.adEntity.getAd().setSelfRenderViewBinder(new ISspSelfRenderEntity.IViewBinder() {
                @Override
                public int getIconImageId() {
                    return 0;
                }

                @Override
                public int getSourceId() {
                    return 0;
                }

                @Override
                public int getLayoutId() {
                    return 0;
                }

                @Override
                public int getMainImageId() {
                    return R.id.ad_img;
                }

                @Override
                public int getTitleId() {
                    return R.id.title_text;
                }

                @Override
                public int getCallToActionId() {
                    return R.id.btn_text;
                }

                @Override
                public int getDescriptionTextId() {
                    return R.id.des_text;
                }

                @Override
                public int getLogoLayoutId() {
                    return R.id.img_logo_layout;
                }
            });
        }

        // This runs after every click and expose view has been added, so the entity gets the full
        // lists.
        registerAdViewBeforeAddView(activity);

        return this.interceptLayout;
    }


    /**
     * 绑定广告事件监听
     */
    private void bindAdEventListener(BaseAdEntity<ISspAdEntity<?>> entity) {
        entity.setAdEventListener(new BaseAdEntity.AdEventListener<ISspAdEntity<?>>() {
            @Override
            public void onExtraEvent(int eventType, Object... objs) {
            }

            @Override
            public void onAdReady(BaseAdEntity<ISspAdEntity<?>> entity) {

            }

            @Override
            public void onAdExpose(BaseAdEntity<ISspAdEntity<?>> entity) {
                InsertAdManager.instance.updateAdShowConfig(entity.getAd());
            }

            @Override
            public void onBeforeAdExpose(BaseAdEntity<ISspAdEntity<?>> entity) {
                InsertAdManager.instance.onBeforeAdExpose(entity.getAd(), isMainScene, adPosition);
            }

            @Override
            public void onAdClick(BaseAdEntity<ISspAdEntity<?>> entity) {

                // The CTR view is chosen the same way as in adShow: specialHandlerLayout when the
                // new area is used, otherwise ctrPlaceView. Its visibility is read again after
                // hiding, so the entity and the strategy receive the hidden state.
                View ctrView = getCtrView();

                com.torbedor.ad.plugin.base.util.ViewUtil.goneView(ctrView);
                if (CTRViewUtil.instance.isUserNewArea()) {
                    AdPluginHost.clearSpecialArea(specialAreaKey);
                }

                if (adEntity != null && adEntity.getAd() != null && adEntity.getAd() instanceof ISspSelfRenderEntity) {
                    ((ISspSelfRenderEntity) adEntity.getAd()).setCTRViewShowStatus(ctrView.getVisibility() == View.VISIBLE);
                }
                if (strategy != null) {
                    strategy.changeCtrViewStatus(ctrView.getVisibility() == View.VISIBLE);
                }
                if (renderListenerRef != null && renderListenerRef.get() != null) {
                    renderListenerRef.get().onAdClick(entity.getAdSource(), entity.getReqId(), null);
                }

                // These guards allow at most one click reward per render. rewardRequesting blocks
                // repeat requests while one is in flight, and rewardDone blocks everything after a
                // success.
                if (!hasClickReward) return;
                if (rewardDone) return;
                if (rewardRequesting) return;

                /* 点击广告 领取奖励 */
                rewardRequesting = true;
                // The callback's objs are ignored. Only the result bundle is read.
                strategy.requestClickReward(entity.getAd(), (result, objs) -> onRewardResult(result));

            }

            @Override
            public void onAdClosed(BaseAdEntity<ISspAdEntity<?>> entity) {
            }
        });
    }

    private void addFreeAdView(Activity activity, RelativeLayout relativeLayout) {
        if (relativeLayout == null || !ShortVideoSwitch.instance.isNeedAdFreeView()) {
            return;
        }
        // This is inflated with the plugin context because the layout belongs to the plugin
        // package. With no root given, the layout params are set below.
        freeView = (TextView) LayoutInflater.from(AppConfigManager.instance.getPluginContext()).inflate(R.layout.middle_free_ad_layout, null);
        if (freeView != null) {
            TextView tv = freeView.findViewById(R.id.middle_ad_free_tv);
            Bundle bundle = strategy.getAdFreeInfo();
            if (tv != null && bundle != null) {
                int videoFreeTime = bundle.getInt("video_free_time");
                // Without a positive free time, the inflated layout keeps its default text.
                if (videoFreeTime > 0) {
                    setAdFreeText(tv, videoFreeTime);
                }
            }

            freeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strategy.showAdFreeRewardVideo();
                }
            });
        }

        RelativeLayout.LayoutParams freeViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        freeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        freeViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        freeViewParams.rightMargin = freeRightMargin;
        freeViewParams.topMargin = freeTopMargin;
        relativeLayout.addView(freeView, freeViewParams);
    }

    private void updateNoAdView(BottomTipView bottomTipView, Bundle extra) {
        int totalCount = extra.getInt("no_ad_total_count", 0);
        int customCount = extra.getInt("no_ad_custom_count", 0);
        int noAdTime = extra.getInt("no_ad_time", 0);
        int localBuyCount = ShortPlayAdFreeManager.instance.getNoAdCount();
        LOG.D("免广告", "setAdFreeView : 总次数 totalCount：" + totalCount + "已经领奖次数 " + customCount + " 本地记录次数 ： " + localBuyCount);

        // The no-ad tip shows only when rewards are left, the local count is below the total, and
        // a time is set. For example, total 3, used 1, local 2 and time 10 shows the tip, while
        // local 3 hides it.
        if ((totalCount - customCount) > 0 && localBuyCount < totalCount && noAdTime != 0) {
            bottomTipView.showNoAdView(noAdTime);
        } else {
            bottomTipView.hideNoAdView();
        }
    }

    /* 获取默认分隔符 */
    public String getDivider() {
        return "｜";
    }

    /**
     * Segments are joined in a fixed order, each followed by the divider except "介绍". Only the app
     * name and author name may be shortened to fit. Setting max lines to 1 here overrides the 2
     * set when the view was created.
     */
    private void bindAppInfo(ISspSelfRenderEntity adEntity, AppInfo appInfo, EllipsizeTextView tvAppInfo, Activity activity) {
        tvAppInfo.setMaxLines(1);
        tvAppInfo.setReduceLines(0);
        tvAppInfo.clearText();
        String appName = appInfo.getAppName();
        if (!TextUtils.isEmpty(appName)) {
            tvAppInfo.setCanEllipsizeText(appName).setNormalText(getDivider());
        }
        String packageSizeBytesString = appInfo.getPackageSizeBytesString();
        if (!TextUtils.isEmpty(packageSizeBytesString)) {
            tvAppInfo.setNormalText(packageSizeBytesString).setNormalText(getDivider());
        }
        String versionName = appInfo.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            tvAppInfo.setNormalText(versionName).setNormalText(getDivider());
        }
        String authorName = appInfo.getAuthorName();
        if (!TextUtils.isEmpty(authorName)) {
            tvAppInfo.setCanEllipsizeText(authorName).setNormalText(getDivider());
        }
        if (!TextUtils.isEmpty(appInfo.getPermissionsUrl())) {
            tvAppInfo.setNormalText("权限", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LOG.V("中插广告_渲染_", "click_permissions:" + AppInfo.ClickType.permissions);
                    IWebProviderKt.webProvider().startToH5(appInfo.getPermissionsUrl(), "权限", true, null, activity);
                }
            }).setNormalText(getDivider());
        }
        if (!TextUtils.isEmpty(appInfo.getPrivacyAgreement())) {
            tvAppInfo.setNormalText("隐私", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LOG.V("中插广告_渲染_", "click_privacyAgreement:" + AppInfo.ClickType.privacyAgreement);
                    IWebProviderKt.webProvider().startToH5(appInfo.getPrivacyAgreement(), "隐私", true, null, activity);
                }
            }).setNormalText(getDivider());
        }
        if (!TextUtils.isEmpty(appInfo.getFunctionDescUrl())) {
            tvAppInfo.setNormalText("介绍", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LOG.V("中插广告_渲染_", "click_privacyAgreement:" + AppInfo.ClickType.privacyAgreement);
                    IWebProviderKt.webProvider().startToH5(appInfo.getFunctionDescUrl(), "介绍", true, null, activity);
                }
            });
        }
        tvAppInfo.buildText();

    }

    // 设置广告 免广文字
    public void setAdFreeText(TextView tv, int minute) {
        String content = "点我可免" + minute + "分钟广告看剧";
        SpannableString string = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(0xffffffff);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(0xffffd76e);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(0xffffffff);
        // The span offsets are fixed. 0..3 is "点我可", and 3..9 starts at "免" and runs six
        // characters whatever the digit count of minute. The last span stops one character before
        // the end.
        string.setSpan(foregroundColorSpan1, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(foregroundColorSpan2, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(foregroundColorSpan3, 9, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(string);
    }

    @Override
    public View getFreeLayout() {
        return freeView;
    }

    @Override
    public void hideAdFreeLayout() {
        View freeView = getFreeLayout();
        if (freeView != null) {
            ViewUtil.hideView(freeView);
        }
    }

    @Override
    public View getAdView() {
        return interceptLayout;
    }

    public View getBottomTipView(com.torbedor.ad.api.Callback callback) {
        bottomTipView.setCallback(callback);
        return bottomTipView;
    }

    @Override
    public void onAdShow(Activity activity, Bundle extra) {
        LOG.D("中插广告_渲染_", "MiddleEpisodeRender#onAdShow()  广告展示");
        adShow(activity, extra);
        if (isSupportCountDown()) {
            startCountDown();
        }
    }

    @Override
    public List<ISspSelfRenderEntity> getAdList() {
        return null;
    }

    @Override
    public BaseAdEntity getAdEntity() {
        return adEntity;
    }

    public void onAdInsertSucceed(Bundle data) {
    }


    @Override
    public boolean takeOverBack() {
        return false;
    }

    @Override
    public void onDestroy() {
        LOG.V("中插广告_", "MiddleEpisodeRender# onDestroy()    销毁: " + this.hashCode());
        if (adEntity != null) {
            adEntity.onDestroy();
        }


        // The reward countdown and the park countdown are cancelled here.
        if (rewardCountDownTimer != null) {
            rewardCountDownTimer.cancel();
        }
        if (parkCountDownTimer != null) {
            parkCountDownTimer.cancel();
        }
        handler.removeMessages(UPDATE_SPECIAL_AREA_RECT);
        if (CTRViewUtil.instance.isUserNewArea()) {
            AdPluginHost.clearSpecialArea(specialAreaKey);
        }

        ViewUtil.goneView(interceptLayout);

    }

    @Override
    public void onResume() {
        if (adEntity != null) {
            adEntity.onResume();
        }
    }

    @Override
    public void onVideoResume() {
        if (this.adEntity != null) {
            adEntity.onVideoResume();
            resumeBaiduVideo();
            if (this.adEntity.getAd() instanceof ISspSelfRenderEntity) {
                this.adEntity.getAd().onResume();
            }
        }
        if (isSupportCountDown()) {
            startCountDown();
        }
    }

    @Override
    public void onVideoPause() {
        if (adEntity != null) {
            adEntity.onVideoPause();
        }
        // The last tick value stays in remainingMillis, so the next startCountDown continues from
        // there.
        if (rewardCountDownTimer != null) {
            rewardCountDownTimer.cancel();
        }
    }

    private long remainingMillis = 0L;

    public void startCountDown() {

        Activity activity = activityRef.get();
        if (activity == null) return;
        // remainingMillis has three states. 0 means start a fresh 15 s countdown. A positive value
        // resumes from the last tick. -1 means the countdown already finished, and it never starts
        // again.
        if (remainingMillis < 0) return;
        if (rewardCountDownTimer != null) rewardCountDownTimer.cancel();

        // The default runs 15 s with a 1 s tick. Each tick stores the remaining time so that
        // onVideoPause can cancel the timer and onVideoResume can pick it up again.
        rewardCountDownTimer = new LCountDownTimer(TimeUnit.SECONDS.toMillis(15), 1000, new IResumeListener() {
            @Override
            public boolean isResumed() {
                return false;
            }
        });
        // This resumes from the last reported tick. A timer paused at the 9000 ms tick restarts
        // with 9000 ms, so up to one second of progress can be counted again.
        if (remainingMillis > 0) {
            rewardCountDownTimer.setMillisInFuture(remainingMillis);
        }
        rewardCountDownTimer.setCountDownListener(new TimerListener() {
            @Override
            public void onTick(long l) {
                remainingMillis = l;
            }

            @Override
            public void onFinish() {

                if (videoFinishListenerRef.get() != null) {
                    videoFinishListenerRef.get().onVideoFinish();
                }
                // This is set after the finish callback so that later startCountDown calls from
                // onAdShow or onVideoResume return at once.
                remainingMillis = -1L;
            }
        });
        // The monitor links the timer to the activity's pause and resume. A new monitor is
        // registered on every start.
        PauseResumeActivityMonitor<?> pauseResumeActivityMonitor = new PauseResumeActivityMonitor<>(rewardCountDownTimer, activityRef.get());
        ((Application) AppConfigManager.instance.getAppContext()).registerActivityLifecycleCallbacks(pauseResumeActivityMonitor);
        rewardCountDownTimer.start();
    }


    /**
     * 设置广告曝光下标
     */
    public void setAdExposeIndex(int adExposeIndex) {
        this.adExposeIndex = adExposeIndex;
    }

    public int getAdExposeIndex() {
        return adExposeIndex;
    }

    public void setParkAdSec(int parkAdSec) {

        parkAdSecs = parkAdSec;

        // After exposure, a new value is only stored in parkAdSecs. It does not change the
        // intercept or the tip, and it does not restart the park timer.
        if (adExposed) {
            LOG.I("中插广告_渲染_", "MiddleEpisodeRender#setParkAdSec   广告已经曝光.");
            return;
        }

        // A positive park time turns the intercept on and shows the seconds. Zero or less turns it
        // off and passes the value to the tip as is.
        if (parkAdSec > 0) {
            MiddleAdUtil.instance.clearNoParkAdCount();
            LOG.I("中插广告_渲染_", "MiddleEpisodeRender#setParkAdSec   设置驻停时间：" + parkAdSec + " 秒");
            if (interceptLayout != null) {
                interceptLayout.setIntercept(true);
            }
            if (bottomTipView != null) {
                bottomTipView.updateParkTime(parkAdSec);
            }
        } else {
            MiddleAdUtil.instance.showNoParkAd();
            LOG.I("中插广告_渲染_", "MiddleEpisodeRender#setParkAdSec   无驻停");
            if (interceptLayout != null) {
                interceptLayout.setIntercept(false);
            }
            if (bottomTipView != null) {
                bottomTipView.updateParkTime(parkAdSec);
            }
        }
    }

    /**
     * The handler is static and holds the render through a weak reference, so a delayed message
     * cannot keep a destroyed render alive. It runs on the main looper because it reads view
     * positions.
     */
    public static class MHandler extends Handler {
        private final WeakReference<MiddleEpisodeRender> renderRef;

        private MHandler(MiddleEpisodeRender render) {
            super(Looper.getMainLooper());
            this.renderRef = new WeakReference<>(render);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            MiddleEpisodeRender render = renderRef.get();
            if (render == null) return;

            switch (msg.what) {
                case UPDATE_SPECIAL_AREA_RECT:
                    // 更新一次
                    render.updateSpecialAreaRects();
                    break;
            }
        }
    }

    private void bindVideoListener(BaseAdEntity adEntity) {
        adEntity.setVideoAdListener(new BaseAdEntity.VideoAdListener() {
            @Override
            public void onVideoFinish() {
                if (videoFinishListenerRef.get() != null) {
                    videoFinishListenerRef.get().onVideoFinish();
                }
                LOG.I("中插广告_渲染_", " MiddleEpisodeRender#onVideoFinish() 自动播放下一个 视频播放完成");
            }

            @Override
            public void onVideoAdStartPlay() {

            }
        });
    }

    private View getCtrView() {
        // This must match the view used in adShow and onAdClick. The two views are never used at
        // the same time.
        return CTRViewUtil.instance.isUserNewArea() ? specialHandlerLayout : ctrPlaceView;
    }

    /**
     * CTR广告状态修改
     */
    private void notifyCtrStatus(boolean showCTR) {

        LOG.V("中插广告_", "MiddleEpisodeRender#notifyCTRStatus()     showCTR: " + showCTR);

        // CTR state changes through this method both at exposure and when the CTR view is touched,
        // which passes false.
        if (interceptLayout != null) {
            interceptLayout.setShowCtr(showCTR);
        }
        if (renderListenerRef != null) {
            renderListenerRef.get();
        }

    }

    private boolean adExposed = false;
    private int adExposeIndex;


    private void adShow(Activity activity, Bundle bundle) {

        // The ad is exposed only once per render. Later onAdShow calls still start the non-video
        // countdown.
        if (adExposed) return;
        if (adEntity == null) {
            return;
        }
        /* 获取当前广告信息 */
        Bundle adInfo = strategy.getAdParkInfo(adEntity.getAdPos(), adEntity.getAdSource(), adEntity.getPrice());

        /* 1.显示滑一滑    */
        bottomTipView.setShowSlideTips(true);

        /* 2. 获取广告要求的驻停时长 */
        int parkSec = adInfo.getInt("param_int_park_time", 0);
        setParkAdSec(parkSec);
        /* 3. 开始计时 */
        startParkCountDown();

        // This flag must be set after setParkAdSec and startParkCountDown. setParkAdSec returns
        // early once adExposed is true, so setting the flag first would skip the intercept and the
        // bottom tip update.
        adExposed = true;

        /* 4.展示CTR */
        boolean showCTR = adEntity.isShowCTR();
        LOG.D("中插广告_渲染_", "MiddleEpisodeRender#adShow()  CTR是否生效 ：" + showCTR);

        View ctrView = getCtrView();

        // The CTR view can be null if neither render path has run. Visibility is then read back so
        // the entity and the strategy see the same state.
        if (ctrView != null) {
            if (showCTR) {
                ctrView.setVisibility(View.VISIBLE);
            } else {
                ctrView.setVisibility(View.GONE);
            }
            if (adEntity != null && adEntity.getAd() != null
                    && adEntity.getAd() instanceof ISspSelfRenderEntity) {
                ((ISspSelfRenderEntity) adEntity.getAd()).setCTRViewShowStatus(ctrView.getVisibility() == View.VISIBLE);
            }

            if (strategy != null) {
                strategy.changeCtrViewStatus(ctrView.getVisibility() == View.VISIBLE);
            }


        }

        Bundle shortPlayInfoBundle = bundle;
        // Without a bundle, bookType stays -1 and onMiddleAdShow is skipped. With a bundle but no
        // PLAY_TYPE, the value is 0 and the show is still reported.
        int bookType = -1;
        String seriesId = null;
        String episodeId = null;
        if (shortPlayInfoBundle != null) {
            bookType = shortPlayInfoBundle.getInt("PLAY_TYPE", 0);
            seriesId = shortPlayInfoBundle.getString("playId");
            episodeId = shortPlayInfoBundle.getString("episode_id");

            // String.valueOf on a null seriesId stores the text "null" as book_id.
            adEntity.setBidExtraParam("revenue_share", String.valueOf(bookType));
            adEntity.setBidExtraParam("book_id", String.valueOf(seriesId));
        }

        notifyCtrStatus(showCTR);

        // Registration comes in two phases. Both render paths call registerAdViewBeforeAddView
        // once all click and expose views are collected. This second registration runs only for
        // self-render entities that did not register before being added, or for template entities.
        if (!adEntity.isRegisterAdBeforeAddView()
                && adEntity.getAd() instanceof ISspSelfRenderEntity) {
            adEntity.registerViewForInteraction(activity, getAdContainer(), getClickViews(), getExposeViews());
        } else if (adEntity.getAd() instanceof ISspTemplateRenderEntity) {
            adEntity.registerViewForInteraction(activity);
        }

        LOG.I("中插广告_渲染_", "MiddleEpisodeRender#adShow()  广告点击事件注册  size: " + this.clickViews.size());
        // This sets hasClickReward, which onAdClick checks first. Until the ad has been shown
        // once, clicks never request a reward.
        refreshClickRewardText();

        if (bookType >= 0) {
            double price = adEntity.getPrice();
            String adSource = adEntity.getAdSource();
            LOG.I("中插广告_渲染_", "onMiddleAdShow-> playType:" + bookType + ", currentSeriesId:" + seriesId + ", currentEpisodeId:" + episodeId + ", adScene:2, ecpm:" + price + ", adSource:" + adSource);
            // The price is truncated to int before it is reported.
            AppConfigManager.instance.onMiddleAdShow(bookType, seriesId, episodeId, (int) price, 2, adSource);
        }

        // The special area is registered last, after the views are registered and the CTR
        // visibility is set, because it reads that visibility.
        registerSpecialArea("注册交互");

    }


    /**
     * 注册特殊区域监听
     */
    private void setupSpecialArea() {

        // Both conditions are checked again here and in registerSpecialArea and the update
        // methods. Each entry point stays a no-op when the new area is off or CTR is not shown.
        if (!CTRViewUtil.instance.isUserNewArea()) return;
        if (!adEntity.isShowCTR()) return;
        SAreaHandlerLayout specialHandlerView = specialHandlerLayout;
        Rect handlerRect = getSpecialHandlerRect();
        Rect adViewRect = getSpecialAdViewRect();

        AdPluginHost.setSpecialArea(specialAreaKey, specialHandlerView, adViewRect, handlerRect, new SpecialAreaCallback() {
            @Override
            public boolean isIntercept(String key) {
                return AdUtil.instance.isAreaIntercept(adEntity.getAdSource());
            }

            @Override
            public void onStartTouchEvent(String key) {

                updateSpecialAreaRects();

            }

            @Override
            public void onDestroy(String key, String eventName) {

                View ctrView = getCtrView();
                // Only the end-of-touch event acts, and only while the CTR view is visible.
                // Repeated calls after the area is cleared do nothing.
                if (eventName.equals("end_touch_event")) {
                    if (ctrView.getVisibility() == View.VISIBLE) {
                        AdPluginHost.clearSpecialArea(specialAreaKey);
                        ViewUtil.goneView(ctrView);
                    }

                }
            }

            @Override
            public MotionEvent onInterceptTouchEvent(String key, MotionEvent ev) {
                // When the source intercepts, returning null consumes the event. ACTION_DOWN stops
                // the ad container's ancestors from taking the gesture. ACTION_UP clicks the
                // chosen ad view and then removes the area through the same path as the
                // end-of-touch event.
                if (AdUtil.instance.isAreaIntercept(adEntity.getAdSource())) {

                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        if (adContainer != null) {
                            adContainer.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (MotionEvent.ACTION_UP == ev.getAction()) {
                        // 模拟点击广告
                        View adView = getSpecialAreaView();
                        if (adView != null) {
                            adView.performClick();
                        }

                        onDestroy(key, "end_touch_event");
                    }
                    return null;
                }
                return ev;
            }

            @Override
            public void onHandler(String handlerKey, boolean isHandled, String scene) {

            }

        }, null);

        // The area stays registered either way, and it is turned on only while CTR is shown.
        setSpecialAreaVisibility();
    }


    /**
     * 延迟一段时间再更新一次位置
     */
    private void scheduleSpecialAreaUpdate() {
        // Removing pending messages first leaves at most one update queued. The rects are measured
        // again 200 ms after registration, once layout has settled.
        if (!adEntity.isShowCTR()) return;
        handler.removeMessages(UPDATE_SPECIAL_AREA_RECT);
        handler.sendEmptyMessageDelayed(UPDATE_SPECIAL_AREA_RECT, 200);
    }

    private void updateSpecialAreaRects() {
        if (!adEntity.isShowCTR()) return;
        Rect handlerRect = getSpecialHandlerRect();
        Rect adViewRect = getSpecialAdViewRect();
        AdPluginHost.updateSpecialArea(specialAreaKey, adViewRect, handlerRect, null);
    }

    private void registerSpecialArea(String currentScene) {
        LOG.V("中插广告_", "setSpecialAreaNewProject:" + currentScene);
        // 判断是否需要注册新的交互区域
        if (!CTRViewUtil.instance.isUserNewArea()) return;
        if (!adEntity.isShowCTR()) return;

        setupSpecialArea();
        scheduleSpecialAreaUpdate();
    }

    private boolean rewardRequesting;
    private boolean rewardDone;

    private int getClickRewardAmount() {
        return strategy.getClickRewardAmount();
    }

    private void refreshClickRewardText() {

        int amount = getClickRewardAmount();

        hasClickReward = amount > 0;

        if (!hasClickReward) {
            hideRewardViews();
            return;
        }

        SpannableStringBuilder ssb;

        if (adEntity != null && adEntity.isShakeAd()) {
            ssb = new SpannableStringBuilder("摇一摇 最高赚");
        } else {
            ssb = new SpannableStringBuilder("点击广告 最高赚");
        }
        // Only the digits of the amount are coloured. The span is inclusive at the end, so text
        // appended later right after the digits would take the colour too.
        int start = ssb.length();
        ssb.append(amount + "");
        int end = ssb.length();
        ssb.append("金币");
        int color = 0xFFFEEA6F;
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (rewardTipView != null) {
            rewardTipView.setText(ssb);
        }
    }

    private void onRewardResult(Bundle result) {

        if (result == null) return;

        boolean requestResultSuccess = result.getBoolean("reward_request_result");
        int amount = result.getInt("reward_request_amount");

        // This is cleared before the success check, so a failed request allows another click to
        // try again.
        rewardRequesting = false;

        if (!requestResultSuccess) {
            LOG.I("中插广告_渲染_", "红包领奖失败");
            return;
        }

        // With a live activity, the reward dialog is shown. Otherwise grantClickReward gets
        // visible=false and a toast on the UI thread reports the amount instead.
        if (activityRef != null && activityRef.get() != null) {
            grantClickReward(true, amount, activityRef.get());
        } else {
            grantClickReward(false, amount, activityRef.get());
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.centerShow("恭喜获得" + amount + "金币");
                }
            });
        }
    }


    private void grantClickReward(boolean visible, int amount, Activity activity) {
        // This is set before the strategy callback, so a click arriving during the callback cannot
        // request a second reward.
        this.rewardDone = true;
        hideRewardViews();

        strategy.onClickRewardSuccess(activity, visible, amount);

        if (visible) {
            RewardAgainView rewardAgainView = new RewardAgainView(activityRef.get());
            rewardAgainView.buildYewuRewardAndAgainOrIKnow(amount, "PLAYER_FEED");
            rewardAgainView.show();
        }
    }

    private void hideRewardViews() {
        ViewUtil.goneView(rewardTipView);
        ViewUtil.goneView(rewardAnimView);
    }


    @Override
    public void registerAdViewBeforeAddView(Context context) {
        if (adEntity != null && adEntity.getAd() != null) {
            adEntity.registerAdViewBeforeAddView((Activity) context, getAdContainer(), getClickViews(), getExposeViews());
        }
    }

    /**
     * For the "kuaishou" source string, only non-template ads count down. For every other source,
     * only non-video ads do.
     */
    public boolean isSupportCountDown() {
        if (adEntity == null) {
            return false;
        }
        if (adEntity.getAdSource().equals("kuaishou")) {
            return !adEntity.isTemplateAd;
        }
        /* 非视频广告 进行倒计时 */
        return !isVideoAd();
    }

    @Override
    public boolean isVideoAd() {
        if (adEntity != null) {
            return adEntity.isVideoAd();
        }
        return false;
    }

    public View getAdContainer() {
        return adContainer;
    }

    public List<View> getClickViews() {
        return this.clickViews;
    }

    public List<View> getExposeViews() {
        return this.exposeViews;
    }

    private void resumeBaiduVideo() {
        // Only entities matching all three checks have their video resumed here. A completed video
        // is reported as finished, the same as a countdown finishing.
        if (adEntity.getAd() instanceof SSPAdEntity && adEntity.isBaidu() && adEntity.getAd() instanceof ISspSelfRenderEntity) {
            ((ISspSelfRenderEntity) adEntity.getAd()).resumeVideoPlay(new ISspVideoAdListener<ISspSelfRenderEntity>() {
                @Override
                public void onVideoClickRetry() {

                }

                @Override
                public void onVideoError(int errCode, @Nullable String message) {

                }

                @Override
                public void onVideoAdComplete(@NonNull ISspSelfRenderEntity data) {
                    LOG.V("中插广告_渲染_", "MiddleEpisodeRender#startCountDown()#onFinish()  自动播放下一个   倒计时结束");
                    if (videoFinishListenerRef.get() != null) {
                        videoFinishListenerRef.get().onVideoFinish();
                    }
                }

                @Override
                public void onVideoAdLoaded(@NonNull ISspSelfRenderEntity data) {

                }

                @Override
                public void onProgressUpdate(long currentTime, long totalTime) {

                }

                @Override
                public void onVideoAdStartPlay(@NonNull ISspSelfRenderEntity data) {

                }

                @Override
                public void onVideoAdPaused(@NonNull ISspSelfRenderEntity data) {

                }

                @Override
                public void onVideoAdContinuePlay(@NonNull ISspSelfRenderEntity data) {

                }
            });
        }
    }

    public Rect getSpecialAdViewRect() {
        Rect rect = new Rect();
        View specialView = getSpecialAreaView();
        if (specialView != null) {
            specialView.getGlobalVisibleRect(rect);
        }
        // If the preferred view has no visible area, the whole intercept layout is used instead.
        // The last non-empty rect is kept for later calls.
        if (rect.isEmpty()) {
            interceptLayout.getGlobalVisibleRect(rect);

        }
        if (!rect.isEmpty()) {
            /* 保存上次获取到的位置信息，拿不到时使用上次的位置 */
            lastAdViewRect = rect;
        }

        // This fallback applies when no rect has ever been measured. It is 200dp by 100dp, 35dp
        // from the left, with its bottom edge at two thirds of the screen height. On a 2400 px
        // screen at density 3 this gives (105, 1300, 705, 1600).
        if (lastAdViewRect == null || lastAdViewRect.isEmpty()) {
            int width = Util.dipToPixel2(200);
            int height = Util.dipToPixel2(100);
            int y = ScreenUtils.getScreenHeight(ContextUtils.getContext()) / 3 * 2;
            int x = Util.dipToPixel2(35);
            return new Rect(x, y - height, width + x, y);
        }
        return lastAdViewRect;
    }

    private Rect lastAdViewRect;

    /**
     * Views are tried in a fixed order: button, title, description, then the template root. The
     * first visible one is returned, or null if none is visible.
     */
    @Override
    public View getSpecialAreaView() {
        View view = null;
        if (btnTextView != null && btnTextView.getVisibility() == View.VISIBLE) {
            view = btnTextView;
        } else if (titleTextView != null && titleTextView.getVisibility() == View.VISIBLE) {
            view = titleTextView;
        } else if (desTextView != null && desTextView.getVisibility() == View.VISIBLE) {
            view = desTextView;
        } else if (specialAreaGroup != null && specialAreaGroup.getVisibility() == View.VISIBLE) {
            view = specialAreaGroup;
        }
        return view;
    }

    public Rect getSpecialHandlerRect() {
        Rect result = null;

        // The parent's visible rect is preferred. CTRViewUtil supplies a rect only when the layout
        // is not attached or the rect is empty.
        if (interceptLayout != null && interceptLayout.getParent() != null) {
            Rect emptyRect = new Rect();
            ViewGroup parent = ((ViewGroup) interceptLayout.getParent());
            parent.getGlobalVisibleRect(emptyRect);
            if (!emptyRect.isEmpty()) {
                result = emptyRect;
            }

        }

        // 取不到时使用特殊处理 view 的区域
        if (result == null) {
            result = CTRViewUtil.instance.getSpecialHandleRect(specialAreaKey, specialHandlerLayout, "中插广告_渲染_");
        }
        return result;
    }


    public void setSpecialAreaVisibility() {
        boolean showCTR = adEntity.isShowCTR();
        AdPluginHost.setSpecialAreaEnabled(specialAreaKey, showCTR);
    }



    /**
     * 开始驻停倒计时
     */
    private void startParkCountDown() {
        LOG.I("中插广告_渲染_", "MiddleEpisodeRender#startParkCountDown()     parkAdSecs: " + parkAdSecs);
        if (parkAdSecs <= 0) {
            LOG.E("中插广告_渲染_", "MiddleEpisodeRender#startParkCountDown()     skipAdSecs <= 0，不用倒计时");
            return;
        }
        // The timer field is never set back to null here, so each render gets at most one park
        // countdown, even if adShow runs again.
        if (parkCountDownTimer != null) {
            LOG.E("中插广告_渲染_", "MiddleEpisodeRender#startParkCountDown()     countDownTimer != null，不用倒计时");
            return;
        }
        /* 增加500毫秒 */
        parkCountDownTimer = new CountDownTimer(parkAdSecs * 1000L + 500, 1000) {

            @Override
            public void onFinish() {
                LOG.I("中插广告_渲染_", "MiddleEpisodeRender#startParkCountDown()#onFinish()     倒计时结束     " + Thread.currentThread().getName());
                onParkCountDownFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                LOG.I("中插广告_渲染_", "MiddleEpisodeRender#startParkCountDown()#onTick()     millisUntilFinished(毫秒): " + millisUntilFinished + "    " + Thread.currentThread().getName());

                long parkLeftTime = millisUntilFinished / 1000;

                if (parkLeftTime > 0) {
                    if (interceptLayout != null) {
                        interceptLayout.setIntercept(true);
                    }
                    if (bottomTipView != null) {
                        bottomTipView.updateParkTime((int) parkLeftTime);
                    }
                } else {
                    // A tick that rounds down to 0 ends the park state early, and onFinish calls
                    // the same method again afterwards. The method only clears the intercept and
                    // sets the time to 0, so running it twice has the same result as running it
                    // once.
                    onParkCountDownFinish();
                }
            }
        };
        parkCountDownTimer.start();
    }

    private CountDownTimer parkCountDownTimer;

    private void onParkCountDownFinish() {
        LOG.I("中插广告_渲染_", "MiddleEpisodeRender#onParkCountDownFinish()     倒计时结束逻辑处理 ");
        if (interceptLayout != null) {
            interceptLayout.setIntercept(false);
        }
        if (bottomTipView != null) {
            bottomTipView.updateParkTime(0);
        }
    }

}
