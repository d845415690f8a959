package com.cy.common.base.creative.reward.render;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.cy.app.provider.R;
import com.cy.common.base.bean.AdPosCfg;
import com.cy.common.base.context.APPContext;
import com.cy.common.base.creative.selfrender.ISelfRenderEntity;
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener;
import com.cy.common.base.init.CYAdSDK;
import com.cy.common.base.util.Device;
import com.cy.common.base.view.RoundRelativeLayout;
import com.cy.common.base.view.ViewConst;
import com.cy.library.logger.ADLog;
import com.cy.library.util.CYUtil;
import com.cy.library.util.ResourceUtil;
import com.cy.library.util.ShapeUtil;
import com.cy.library.util.ViewUtil;
import com.torbedor.imageloader.ZYImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 激励视频自渲染广告处理
 */
@SuppressWarnings("All")
public class RewardSelfAdRender implements IRewardSelfAdRender {
    /**
     * The activity is held weakly so the renderer does not keep a finished activity alive.
     */
    public WeakReference<Activity> activityRef;
    public ISelfRenderEntity entity;
    public ISelfRendRWAdInteractionListener rewardListener;
    /**
     * 根布局容器
     */
    public ViewGroup rootView;
    /**
     * 内容容器 RelativeLayout.
     */
    public RelativeLayout contentLayout;
    /**
     * 广告中需要响应点击事件的view，渲染完成后注册到广告交互监听中.
     */
    public final List<View> viewList = new ArrayList<>();
    /**
     * 广告中按钮部分的view
     */
    public final List<View> buttonList = new ArrayList<>();

    /**
     * 竖版
     */
    public boolean vertical;
    /**
     * skip text
     */
    public TextView skipText;
    /**
     * 倒计时
     */
    public CountDownTimer countDownTimer;

    public LottieAnimationView lottieView;
    public View tipsView;

    /**
     * 是否已经点击了广告
     */
    public boolean clicked;
    /**
     * 是否已经曝光
     */
    public boolean rewardExposed;

    /**
     * Passed to registerViewForInteraction; its show and click callbacks drive the countdown and
     * the reward flow.
     */
    public final ISelfRenderInteractionListener selfRenderListener = new ISelfRenderInteractionListener() {
        @Override
        public void onAdShow( ISelfRenderEntity ad ) {
            ADLog.i("激励自渲染_","RewardSelfAdRender$adInteractionListener#  onAdShow.");
            if (entity != null) {
                entity.onCallExpose(null);
            }

            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
            // The countdown starts only when the ad is reported as shown, not when it is attached.
            startCountDown();
        }

        @Override
        public void onAdClick( View view, @NonNull ISelfRenderEntity ad) {
            ADLog.i("激励自渲染_","RewardSelfAdRender$adInteractionListener#  onAdClicked.");
            handleAdClickedInner(ad);
        }

        @Override
        public void onAdCreativeClick( View view, @NonNull ISelfRenderEntity ad) {
            ADLog.i("激励自渲染_","RewardSelfAdRender$adInteractionListener#  onAdCreativeClick.");
            handleAdClickedInner(ad);
        }

        @Override
        public void onAdClose() {
            ADLog.i("激励自渲染_","RewardSelfAdRender$adInteractionListener#  onAdClose.");
        }

        @Override
        public void onAdError(int code, @Nullable String msg) {
            ADLog.i("激励自渲染_","RewardSelfAdRender$adInteractionListener#  onADError.");
        }
    };

    @Override
    public boolean showAd(Activity activity, ISelfRenderEntity ad, ISelfRendRWAdInteractionListener rewardListener) {
        if (activity == null || activity.isFinishing() || ad == null) {
            return false;
        }
        this.activityRef = new WeakReference<>(activity);
        this.entity = ad;
        this.rewardListener = rewardListener;
        // renderReal reads activityRef, so activityRef must be assigned before this call.
        rootView = renderReal(ad);

        // 监听渲染完成
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // The SDK view group may already have a parent. addView throws IllegalStateException for a
        // child that still has one.
        ViewUtil.removeViewFromParent(rootView);

        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView instanceof FrameLayout) {
            ADLog.i("激励自渲染_","RewardSelfAdRender#showAd()   添加广告!!!");
            // 用一个特殊tag做为此次广告的标记
            rootView.setTag("tag_self_reward_ad");
            // 填充满
            rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((FrameLayout) contentView).addView(rootView);
            if (rewardListener != null) {
                rewardListener.addToViewTree("tag_self_reward_ad");
            }
            // true is returned only when the decor content view is a FrameLayout; otherwise
            // nothing is attached.
            return true;
        }
        ADLog.i("激励自渲染_","RewardSelfAdRender#showAd()   contentView");
        return false;
    }

    /**
     * 渲染View
     */
    @SuppressLint("SetTextI18n")
    public ViewGroup renderReal( ISelfRenderEntity ad) {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return null;
        }
        ADLog.i("激励自渲染_","RewardSelfAdRender#renderReal()   广告来源 ：" + ad.getAdSource()+"    "+ad.getClass().getSimpleName());
        // Cleared so that a second render does not register views from the previous one.
        viewList.clear();
        buttonList.clear();

        Activity activity = activityRef.get();

        contentLayout = new RelativeLayout(activity);
        contentLayout.setBackgroundColor(Color.parseColor("#000000"));
        // An empty click listener makes the layout clickable, so taps are consumed and do not
        // reach the activity's views underneath.
        contentLayout.setOnClickListener(v -> { });

        // 加载背景模糊图
        final ImageView bg = new ImageView(activity);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bg.setLayoutParams(bgParams);
        contentLayout.addView(bg);
        //获取图片URL
        String imgUrl = "";
        if (ad.getImageUrlList() != null && ad.getImageUrlList().size() > 0) {
            imgUrl = ad.getImageUrlList().get(0);
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = ad.getImageUrl();
        }
        //是否是视频URL
        boolean isVideoUrl = CYUtil.isVideo(imgUrl);
        ADLog.i("激励自渲染_","RewardSelfAdRender#renderReal()   isVideoUrl:" + isVideoUrl);

        ZYImageLoader.loadBlur(bg, imgUrl, 24);
        // 视频素材时再加载个默认蒙层图片
        if (isVideoUrl) {
            //load bg res img
            Bitmap bitmap = ResourceUtil.decodeSampledBitmapFromResource(APPContext.INSTANCE.getPluginContext().getResources(), R.drawable.bg_self_reward_default, Device.Companion.displayWidth(APPContext.INSTANCE.getPluginContext()), Device.Companion.displayHeight(APPContext.INSTANCE.getPluginContext()));
            bg.setImageBitmap(bitmap);
        }

        String btnTxt = "";
        String posId = ad.getExposePos();
        if (!TextUtils.isEmpty(posId)) {
            AdPosCfg cfg = CYAdSDK.getPosStrategy(posId);
            if (cfg != null && cfg.getNormalCfg() != null) {
                btnTxt = cfg.getNormalCfg().getSelfRenderTxt();
            }
        }
        ADLog.i("激励自渲染_","RewardSelfAdRender#renderReal()   配置的按钮文案 ：" + btnTxt);

        if (TextUtils.isEmpty(btnTxt)) {
            btnTxt = "查看详情";
        }

        ADLog.i("激励自渲染_","RewardSelfAdRender#renderReal()   imageMode:" + ad.getImageMode());
        RoundRelativeLayout contentRLayout = null;
        RelativeLayout.LayoutParams videoLayoutParams = null;
        // A vertical ad shows its media full screen with texts at the bottom. A horizontal ad
        // shows getDp_183()-high media inside a rounded card getDp_328() wide.
        if (ad.isVerticalAd()) {//竖版素材
            ADLog.i("激励自渲染_","RewardSelfAdRender#renderReal()   竖版素材");
            vertical = true;

            videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            //底部渐变
            View bottomView = new View(activity);
            RelativeLayout.LayoutParams bottomViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewConst.getDp_220());
            bottomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomView.setLayoutParams(bottomViewParams);
            // Transparent-to-black gradient behind the white bottom texts.
            bottomView.setBackground(ShapeUtil.createGradientShapeTop2Bottom(Color.parseColor("#00000000"), Color.parseColor("#000000")));
            contentLayout.addView(bottomView);

            //按钮
            TextView button = new TextView(activity);
            button.getPaint().setFakeBoldText(true);
            button.setId(R.id.btn_text);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor("#ffffff"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            button.setMaxLines(1);
            GradientDrawable btnShape = ShapeUtil.createRoundedRectShape(ViewConst.getDp_36(), Color.parseColor("#FF701F"));
            button.setBackground(btnShape);
            RelativeLayout.LayoutParams buttonLayoutParamsV = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewConst.getDp_44());
            buttonLayoutParamsV.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonLayoutParamsV.leftMargin = ViewConst.getDp_10();
            buttonLayoutParamsV.rightMargin = ViewConst.getDp_10();
            buttonLayoutParamsV.bottomMargin = ViewConst.getDp_36();
            button.setText(btnTxt);
            button.setLayoutParams(buttonLayoutParamsV);
            contentLayout.addView(button);
            // The button goes into both lists. The other texts, the logo and the media are
            // registered only as general click views.
            viewList.add(button);
            buttonList.add(button);

            //描述
            TextView desText = new TextView(activity);
            desText.setTextColor(Color.parseColor("#99FFFFFF"));
            desText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            desText.setMaxLines(2);
            RelativeLayout.LayoutParams desTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // RelativeLayout resolves these rules by sibling id, so btn_text, des_text and
            // title_text must stay unique within contentLayout.
            desTextParams.addRule(RelativeLayout.ABOVE, R.id.btn_text);
            desTextParams.bottomMargin = ViewConst.getDp_24();
            desTextParams.leftMargin = ViewConst.getDp_16();
            desTextParams.rightMargin = ViewConst.getDp_16();
            desText.setText(ad.getDesc());
            desText.setId(R.id.des_text);
            desText.setLayoutParams(desTextParams);
            contentLayout.addView(desText);
            viewList.add(desText);

            //广告logo
            ImageView logoIV = createLogoView(activity, ad);

            if (logoIV != null) {
                // The left margin is set later in layoutListener, once the description's last line
                // is known.
                RelativeLayout.LayoutParams logoIVLayoutParams = new RelativeLayout.LayoutParams(ViewConst.getDp_28(), ViewConst.getDp_14());
                logoIVLayoutParams.addRule(RelativeLayout.ABOVE, R.id.btn_text);
                logoIVLayoutParams.bottomMargin = ViewConst.getDp_24();
                logoIV.setLayoutParams(logoIVLayoutParams);
                contentLayout.addView(logoIV);
                viewList.add(logoIV);
            }

            // title
            TextView titleText = new TextView(activity);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setTextColor(Color.parseColor("#FFFFFF"));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleText.setMaxLines(2);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleTextParams.addRule(RelativeLayout.ABOVE, R.id.des_text);
            titleTextParams.leftMargin = ViewConst.getDp_16();
            titleTextParams.rightMargin = ViewConst.getDp_16();
            titleTextParams.bottomMargin = ViewConst.getDp_12();
            titleText.setText(ad.getTitle());
            titleText.setId(R.id.title_text);
            titleText.setLayoutParams(titleTextParams);
            contentLayout.addView(titleText);
            viewList.add(titleText);
        } else {
            ADLog.i("激励自渲染_","RewardSelfAdRender#renderReal()   横版素材");
            videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewConst.getDp_183());
            //内容布局
            contentRLayout = new RoundRelativeLayout(activity);
            contentRLayout.setBackground(ShapeUtil.createRoundedRectShape(ViewConst.getDp_24(), Color.parseColor("#ffffff")));
            contentRLayout.setId(R.id.round_ad_container);
            //内容布局尺寸 参数
            RelativeLayout.LayoutParams container = new RelativeLayout.LayoutParams(ViewConst.getDp_328(), RelativeLayout.LayoutParams.WRAP_CONTENT);
            container.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentRLayout.setLayoutParams(container);
            contentRLayout.setRadio(ViewConst.getDp_24());
            contentLayout.addView(contentRLayout);
            viewList.add(contentRLayout);

            // title
            TextView titleText = new TextView(activity);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setTextColor(Color.parseColor("#000000"));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleText.setMaxLines(2);
            titleText.setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // getDp_199() is getDp_183(), the media height, plus getDp_16(), so the title starts
            // just below the media.
            titleTextParams.topMargin = ViewConst.getDp_199();
            titleTextParams.leftMargin = ViewConst.getDp_16();
            titleTextParams.rightMargin = ViewConst.getDp_16();
            titleText.setText(ad.getTitle());
            titleText.setId(R.id.title_text);
            titleText.setLayoutParams(titleTextParams);
            contentRLayout.addView(titleText);
            viewList.add(titleText);

            //描述
            TextView desText = new TextView(activity);
            desText.setTextColor(Color.parseColor("#99000000"));
            desText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            desText.setMaxLines(2);
            desText.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams desTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            desTextParams.addRule(RelativeLayout.BELOW, R.id.title_text);
            desTextParams.topMargin = ViewConst.getDp_12();
            desTextParams.leftMargin = ViewConst.getDp_16();
            desTextParams.rightMargin = ViewConst.getDp_16();
            desText.setText(ad.getDesc());
            desText.setId(R.id.des_text);
            desText.setLayoutParams(desTextParams);
            contentRLayout.addView(desText);
            viewList.add(desText);

            //按钮
            TextView buttonH = new TextView(activity);
            buttonH.getPaint().setFakeBoldText(true);
            buttonH.setGravity(Gravity.CENTER);
            buttonH.setTextColor(Color.parseColor("#ffffff"));
            buttonH.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            buttonH.setMaxLines(1);
            GradientDrawable btnShadeH = ShapeUtil.createRoundedRectShape(ViewConst.getDp_36(), Color.parseColor("#FF701F"));
            buttonH.setBackground(btnShadeH);
            RelativeLayout.LayoutParams buttonHParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewConst.getDp_44());
            buttonHParams.addRule(RelativeLayout.BELOW, R.id.des_text);
            buttonHParams.topMargin = ViewConst.getDp_24();
            buttonHParams.leftMargin = ViewConst.getDp_10();
            buttonHParams.rightMargin = ViewConst.getDp_10();
            buttonHParams.bottomMargin = ViewConst.getDp_16();
            buttonH.setText(btnTxt);
            buttonH.setId(R.id.btn_text);
            buttonH.setLayoutParams(buttonHParams);
            contentRLayout.addView(buttonH);
            viewList.add(buttonH);
            buttonList.add(buttonH);

            //广告LOGO
            ImageView logoIV = createLogoView(activity, ad);
            if (logoIV != null) {
                RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ViewConst.getDp_28(), ViewConst.getDp_14());
                // getDp_160() plus the getDp_14() logo height stays inside the getDp_183() media
                // area. The logo therefore sits over the media's bottom right corner.
                logoLayoutParams.topMargin = ViewConst.getDp_160();
                logoLayoutParams.rightMargin = ViewConst.getDp_8();
                logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                logoIV.setLayoutParams(logoLayoutParams);
                contentRLayout.addView(logoIV);
                viewList.add(logoIV);
            }

            //添加顶部挂件图，置于内容布局上方
            ImageView topLogoIV = new ImageView(activity);
            // Context.getDrawable(int) needs API 21. Below that the top image stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                topLogoIV.setImageDrawable(APPContext.INSTANCE.getPluginContext().getDrawable(R.drawable.icon_title_bg));
            }

            RelativeLayout.LayoutParams topLogoIVLayoutParams = new RelativeLayout.LayoutParams(ViewConst.getDp_230(), ViewConst.getDp_105());
            topLogoIVLayoutParams.addRule(RelativeLayout.ABOVE, R.id.round_ad_container);
            topLogoIVLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            topLogoIVLayoutParams.bottomMargin = ViewConst.getDp_16();
            topLogoIV.setLayoutParams(topLogoIVLayoutParams);
            contentLayout.addView(topLogoIV);
        }

        View adView;
        //区分是否为视频广告
        if (ad.isVideoAd()) {
            ADLog.i("激励自渲染_","RewardSelfAdRender#renderReal()   视频广告");
            adView = ad.getVideoView(activity);
        } else {
            //图片加载
            ADLog.d("激励自渲染_","RewardSelfAdRender#renderReal()   图片广告");
            adView = new ImageView(activity);
            ZYImageLoader.loadImage((ImageView) adView, imgUrl);
        }
        if (adView != null) adView.setLayoutParams(videoLayoutParams);

        if (contentRLayout != null) {
            // Both inserts use index 0, so the blurred image ends up behind the media inside the
            // card. Both are as tall as videoLayoutParams, so the blur fills any letterboxing.
            if (adView != null) contentRLayout.addView(adView, 0);

            final ImageView bgRoundVideo = new ImageView(activity);
            bgRoundVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgRoundVideo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoLayoutParams.height));
            ADLog.d("激励自渲染_","RewardSelfAdRender#renderReal()   添加横版模糊背景 imgUrl:" + imgUrl);
            contentRLayout.addView(bgRoundVideo, 0);
            ZYImageLoader.loadBlur(bgRoundVideo, imgUrl, 24);
        } else {
            // Index 1 puts the full-screen media just above the blurred background (index 0). The
            // gradient, texts and button, added earlier, still draw on top of it.
            if (adView != null) contentLayout.addView(adView, 1);
        }
        if (adView != null) viewList.add(adView);

        // 倒计时广告区域
        // 上边距
        int marginVertical = ViewConst.getDp_42();

        int marginHorizontal = ViewConst.getDp_16();
        skipText = new TextView(activity);
        skipText.setGravity(Gravity.CENTER);
        skipText.setTextColor(Color.parseColor("#ffffff"));
        skipText.setPadding(ViewConst.getDp_16(), ViewConst.getDp_8(), ViewConst.getDp_16(), ViewConst.getDp_8());
        // The initial text matches the first countdown tick, so the label does not jump when the
        // timer starts.
        skipText.setText("12秒后可领取奖励｜跳过");
        skipText.setBackground(ShapeUtil.createRoundedRectShape(ViewConst.getDp_24(), Color.parseColor("#8C000000")));
        RelativeLayout.LayoutParams skipTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        skipTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipTextParams.topMargin = marginVertical;
        skipTextParams.rightMargin = marginHorizontal;
        skipText.setLayoutParams(skipTextParams);
        contentLayout.addView(skipText);
        // The label swallows its own taps. The closeView added after it sits on top at the same
        // corner, so only its getDp_30() area closes the ad.
        skipText.setOnClickListener(v -> { });

        // 关闭按钮点击区域
        View closeView = new View(activity);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewConst.getDp_30(), ViewConst.getDp_30());
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.topMargin = marginVertical;
        relativeParams.rightMargin = marginHorizontal;
        closeView.setLayoutParams(relativeParams);
        contentLayout.addView(closeView);
        // Closing is allowed at any time; nothing here checks the countdown or the click state.
        closeView.setOnClickListener(v -> {onCloseClicked();});

        // The SDK's view group wraps the content and becomes the root that showAd attaches.
        ViewGroup viewGroup = ad.getSDKViewGroup(activity);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(contentLayout);
        return viewGroup;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final ImageView createLogoView(Activity activity, ISelfRenderEntity ad) {
        // null is returned only for a missing ad or a missing or finishing activity. Callers skip
        // the logo in that case.
        if (activity == null || ad == null || activity.isFinishing()) {
            return null;
        }
        //广告logo
        ImageView logoIV = new ImageView(activity);
        logoIV.setId(R.id.ad_logo);
        ADLog.i("激励自渲染_","RewardSelfAdRender#renderReal()  logo设置为默认标识");
        Context pluginContext = APPContext.INSTANCE.getPluginContext();
        // getAdLogo() is used as a drawable resource id. When it is null the logo stays empty, and
        // when the lookup throws the default icon is used.
        try {
            //广告平台提供的logo
            if (ad.getAdLogo() != null) {
                logoIV.setImageDrawable(pluginContext.getDrawable(ad.getAdLogo()));
            }
        } catch (Exception e) {
            //加载失败时使用默认标识
            logoIV.setImageDrawable(pluginContext.getDrawable(R.drawable.icon_ad_logo_small));
        }
        return logoIV;
    }

    public final void onCloseClicked() {
        // Notified before destroy(), which clears rewardListener.
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        destroy();
    }

    public void destroy() {
        // Also cancels the timer and hides the tips, so no countdown callback runs after close.
        ViewUtil.removeViewFromParent(rootView);
        rewardListener = null;
        if (entity != null) {
            entity.onDestroy();
        }
        cancelCountDown();
        hideTips();
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The reward is verified only when the countdown ends before any click. rewardExposed is set
     * even when the listener is already null.
     */
    public final void exposeReward() {
        if (clicked) {
            ADLog.i("激励自渲染_","RewardSelfAdRender#exposeReward   has clicked-return");
            return;
        }
        if (rewardListener != null) {
            rewardListener.exposeDurationRewardVerify();
        }
        rewardExposed = true;
    }

    public final void handleAdClickedInner(@NonNull ISelfRenderEntity ad) {

        // Only the first click counts, whether it arrives through onAdClick or onAdCreativeClick.
        // It stops the countdown, so onFinish and exposeReward never run after a click.
        // rewardExposed tells the listener whether the reward was earned before the click.
        if (clicked) {
            ADLog.i("激励自渲染_","RewardSelfAdRender#onAdClickedInner   hasClicked return");
            return;
        }

        ADLog.i("激励自渲染_","RewardSelfAdRender#onAdClickedInner   ad:" + ad);
        clicked = true;
        cancelCountDown();
        hideTips();
        if (skipText != null) {
            skipText.setText("跳过");
        }
        if (rewardListener != null) {
            rewardListener.onAdClick(rewardExposed);
        }
    }

    public final void startCountDown() {
        // Counts down 12500 ms in 1000 ms ticks. The first tick reports about 12500 ms, and 12500
        // / 1000 = 12, so the label starts at 12, matching the text set in renderReal. Later ticks
        // show 11 down to 1. onFinish follows about 500 ms after the last tick.
        countDownTimer = new CountDownTimer(12500L, 1000L) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                // Each whole second is reported by one tick, so the tips pop-up is added only
                // once, about 4.5 s into the countdown. Every showTips call adds a new view, so it
                // must not run twice.
                if (time == 8) {
                    showTips();
                }
                if (skipText != null) {
                    skipText.setText(time + "秒后可领取奖励｜跳过");
                }
            }

            @Override
            public void onFinish() {
                // Removes the tips, verifies the reward unless a click came first, and leaves only
                // the skip text.
                hideTips();
                exposeReward();
                if (skipText != null) {
                    skipText.setText("跳过");
                }
            }
        }.start();
    }

    public final void showTips() {
        if (contentLayout != null) {
            Context pluginContext = APPContext.INSTANCE.getPluginContext();
            LayoutInflater mInflate = LayoutInflater.from(pluginContext);
            //提示弹框
            View tipsView = mInflate.inflate(R.layout.layout_reward_ad_tips, null, false);
            RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tipsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tipsView.setLayoutParams(tipsLayoutParams);
            contentLayout.addView(tipsView);
            // Only the latest tips view is kept for hideTips.
            this.tipsView = tipsView;
            tipsView.findViewById(R.id.close_tips).setOnClickListener(v -> hideTips());
            LottieAnimationView lottieView = tipsView.findViewById(R.id.lottie_animation_view);
            lottieView.setAnimation("lottie_click_reward_ad_tips.json");
            // The hint animation loops until hideTips cancels it.
            lottieView.setRepeatCount(ValueAnimator.INFINITE);
            lottieView.playAnimation();
            this.lottieView = lottieView;
            if (rewardListener != null) {
                rewardListener.rewardFloatTips();
            }
        }
    }

    public final void hideTips() {
        // Hides the view without removing it from contentLayout.
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @TargetApi(16)
        @Override
        public void onGlobalLayout() {
            if (null != rootView) {
                // The listener is removed on its first call, so views are registered for
                // interaction and the logo is placed only once per render.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                // 布局完成后注册广告交互监听
                if (entity != null) {
                    // Registration waits for the first layout so the SDK gets views that are
                    // attached and measured. This call is also what later delivers onAdShow, which
                    // starts the countdown.
                    entity.registerViewForInteraction(activityRef.get(),
                            rootView,
                            viewList,
                            buttonList,
                            selfRenderListener,
                            null);

                }
                // 竖版时根据描述最后一行的宽度调整logo位置
                if (vertical) {
                    TextView desTextView = rootView.findViewById(R.id.des_text);
                    ImageView logoIV = rootView.findViewById(R.id.ad_logo);
                    // 描述为空时logo靠左放置
                    if (TextUtils.isEmpty(desTextView.getText())) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logoIV.getLayoutParams();
                        params.leftMargin = ViewConst.getDp_16();
                        logoIV.setLayoutParams(params);
                        return;
                    }

                    int maxWidth = desTextView.getWidth();
                    StaticLayout layout = null;
                    // The StaticLayout builder API exists only from API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        layout = ViewUtil.getStaticLayout23(desTextView, maxWidth);
                    } else {
                        layout = ViewUtil.getStaticLayout(desTextView, maxWidth);
                    }
                    if (layout == null) {
                        return;
                    }
                    int lineCount = layout.getLineCount();
                    if (lineCount < 1) {
                        return;
                    }

                    int lastV = lineCount - 1;
                    int start = layout.getLineStart(lastV);
                    int end = layout.getLineEnd(lastV);
                    CharSequence trim = desTextView.getText().subSequence(start, end);

                    // RelativeLayout.LayoutParams extends MarginLayoutParams, so the cast holds
                    // for the logo created in renderReal.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logoIV.getLayoutParams();

                    int measureText = (int) (desTextView.getPaint().measureText(trim.toString()));
                    if (maxWidth - measureText > ViewConst.getDp_30()) {
                        params.leftMargin = measureText + ViewConst.getDp_18();
                    } else {
                        float width = (float) measureText / trim.length();//每个字的宽度
                        measureText = maxWidth - ViewConst.getDp_30();
                        //移除多余的字
                        int length = (int) (measureText / width) - 1;
                        CharSequence substring = ((String) desTextView.getText()).subSequence(0, start + length);
                        // The listener was removed above, so this setText does not start another
                        // round of adjustment.
                        desTextView.setText(substring + "...");
                        params.leftMargin = measureText + ViewConst.getDp_18();
                    }
                    logoIV.setLayoutParams(params);
                }
            }
        }
    };
}
