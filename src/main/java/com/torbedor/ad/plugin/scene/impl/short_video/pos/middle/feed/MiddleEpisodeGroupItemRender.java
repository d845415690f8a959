/*
 * Builds and manages a self-rendered mid-roll ad item: a rounded root view holding the ad's image
 * or video, overlays, and title and description text. renderView stores the activity, entity and
 * extras, derives a click type, and calls buildAdView, which assembles the views and fills the
 * click and expose lists; it then attaches the ad-event and video listeners. On the first
 * onAdShow, reportAdShow registers those lists with the entity and sets up the special touch area
 * through AdPluginHost, whose rectangles MHandler refreshes on the main looper. buildAdView reads
 * styleType, mainAdView and the corner radii, so their setters must run before renderView.
 */
package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.feed;

import daldevan.host.AdPluginHost;
import daldevan.handler.SpecialAreaCallback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.cy.common.base.creative.IAdEntity;
import com.torbedor.ad.plugin.base.app.ad_switch.ADSwitchManager;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.ad.plugin.base.entity.BaseAdEntity;
import com.torbedor.ad.plugin.base.entity.SSPAdEntity;
import com.torbedor.ad.plugin.base.hook.bean.CallAppTechTrace;
import com.torbedor.ad.plugin.base.hook.intenthook.ActivityManagerHandler;
import com.torbedor.ad.plugin.base.render.AbsAdRender;
import com.torbedor.ad.plugin.base.render.IAdRenderListener;
import com.torbedor.ad.plugin.base.render.IVideoFinishListener;
import com.torbedor.ad.plugin.base.util.AdUtil;
import com.torbedor.ad.plugin.base.util.ViewUtil;
import com.torbedor.ad.plugin.scene.impl.short_video.R;
import com.torbedor.ad.plugin.scene.impl.short_video.util.CTRViewUtil;
import com.torbedor.ad.plugin.scene.impl.short_video.view.GroupAdCouponView;
import com.torbedor.ad.plugin.scene.impl.short_video.view.LiveAvatarView;
import com.torbedor.ad.plugin.scene.impl.short_video.view.RoundOutlineProvider;
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy;
import com.torbedor.ad.plugin.ssp.base.entity.AdStyle;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener;
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode.InsertAdManager;
import com.torbedor.app.ad.sp.area.view.SAreaHandlerLayout;
import com.torbedor.imageloader.ZYImageLoader;
import com.torbedor.utils.ContextUtils;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ScreenUtils;
import com.torbedor.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 中插广告 播放器组图 自定义渲染广告item
 */
public class MiddleEpisodeGroupItemRender extends AbsAdRender<BaseAdEntity> {

    private static final String TAG = "中插广告_播放器组图_渲染_";

    /**
     * Message code that MHandler reacts to; scheduleSpecialAreaUpdate posts the literal 28496
     * instead of this constant, so both values must stay equal for updates to run.
     */
    private static final int SPECIAL_AREA_UPDATE = 28496;
    /**
     * Used as the coupon view's side and bottom margins and as the title strip's left and right
     * padding.
     */
    public final int paddingPx = Util.dipToPixel2(8);
    /**
     * Used as the logo's left and top margin, the title strip's top padding and the gap above the
     * description.
     */
    public final int gapPx = Util.dipToPixel2(4);


    /**
     * Set by renderView; most methods dereference it without a null check, so they may only run
     * after renderView.
     */
    public BaseAdEntity<ISspSelfRenderEntity> adEntity;
    /**
     * Root clipping FrameLayout built by buildAdView; stays null when the activity was gone at
     * build time.
     */
    public FrameLayout adView;

    /**
     * For a main ad this is the entity's special container, left outside the built hierarchy;
     * otherwise it is the container that wraps the layout. It is passed to interaction
     * registration, and its parent gives the handler rect.
     */
    public ViewGroup adContainer;

    /**
     * Only set through setCtrView; setupSpecialArea does nothing while it is null, and the
     * special-area callback hides it when a touch ends.
     */
    public SAreaHandlerLayout ctrLayout;
    /**
     * Reassigned on each build to the live-room title or to the strip title; the view binder finds
     * it by R.id.title_text.
     */
    public TextView titleText;
    public TextView desText;
    public ViewGroup imgContainer;
    /**
     * Held weakly so the renderer does not keep a finished activity alive; buildAdView returns
     * null once it is cleared or finishing.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Decides whether InsertAdManager is notified on expose and whether adContainer wraps the
     * built layout.
     */
    public boolean mainAdView; // 是否是主中插
    /**
     * Passed with sceneType to InsertAdManager to pick the expose scene and to notify it before
     * expose.
     */
    public boolean strategyFlag = false;
    public int sceneType = 0;
    /**
     * Read from the extras under PLAY_TYPE and sent as the revenue_share bid parameter; defaults
     * to 0.
     */
    public int playType = 0;
    /**
     * Taken from the playId extra through String.valueOf, so a missing key yields the text "null";
     * that text is then sent as book_id.
     */
    public String playId = null;

    /**
     * 广告view点击事件监听
     */
    public final List<View> clickViews = new ArrayList<>();

    /**
     * 广告view曝光事件监听
     */
    public final List<View> exposeViews = new ArrayList<>();
    /**
     * Values 1 and 2 make the coupon view full width; values 4 and 5 shrink the shake widget
     * unless the ad style is VERTICAL_IMG.
     */
    public int styleType;
    /**
     * Bottom padding of the title strip below the media area.
     */
    public final int bottomPaddingPx = Util.dipToPixel2(12);
    /**
     * First candidate that getSpecialAreaView checks, used only while it is visible.
     */
    public TextView specialAreaTextView;
    /**
     * Key under which the special area is registered, updated and cleared with AdPluginHost and
     * CTRViewUtil; set it before reportAdShow.
     */
    public String position;
    /**
     * Default shake animation size; smallShakeSizePx replaces it for styleType 4 or 5 with a
     * non-vertical image.
     */
    public final int shakeSizePx = Util.dipToPixel2(80);
    public final int smallShakeSizePx = Util.dipToPixel2(60);
    public final int shakeBottomMarginPx = Util.dipToPixel2(9);

    /**
     * When true, a click does not release the parent's touch intercept in isResetIntercept.
     */
    public boolean interceptResetPending = false;
    /**
     * Set after the first click releases the parent intercept; from then on the root view's
     * override drops every requestDisallowInterceptTouchEvent call.
     */
    public boolean interceptDisallowed = false;
    /**
     * Only created in the default shake branch; it loops forever once started.
     */
    public LottieAnimationView shakeAnimView;

    /**
     * A negative value means unset and falls back to the 12dp default; whether path clipping is
     * used depends on the top-left value alone.
     */
    public float cornerRadiusTopLeft = -1f;
    public float cornerRadiusTopRight = -1f;
    public float cornerRadiusBottomRight = -1f;
    public float cornerRadiusBottomLeft = -1f;

    /**
     * Created with the renderer; posts special-area updates to the main thread.
     */
    public MHandler handler = new MHandler(this);

    /**
     * Last non-empty rect found by getSpecialAdViewRect, reused when a later lookup comes back
     * empty.
     */
    public Rect specialAdViewRect;

    /**
     * The strategy argument is not stored; only the flag and scene type are kept for
     * InsertAdManager.
     */
    public MiddleEpisodeGroupItemRender(IMiddleEpisodeStrategy strategy, boolean pStrategyFlag, int pSceneType) {
        this.strategyFlag = pStrategyFlag;
        this.sceneType = pSceneType;
    }

    /**
     * Since adEntity is declared as BaseAdEntity, the instanceof test passes whenever it is
     * non-null, and the ad is then read through an SSPAdEntity cast.
     */
    public final ISspSelfRenderEntity getSelfRenderAd() {
        return adEntity instanceof BaseAdEntity ? (ISspSelfRenderEntity) ((SSPAdEntity) (Object) adEntity).getAd() : adEntity.getAd();
    }


    /**
     * The renderer keeps one entity, so callers receive null and no list.
     */
    @Override
    public List<ISspSelfRenderEntity> getAdList() {
        return null;
    }

    @Override
    public View renderView(Activity pActivity, BaseAdEntity pAdEntity, Bundle pExtraBundle) {
        this.activityRef = new WeakReference<>(pActivity);
        this.adEntity = pAdEntity;
        if(pExtraBundle != null) {
            // Extras are optional; without them playType and playId keep their previous values.
            playType = pExtraBundle.getInt("PLAY_TYPE", 0);
            playId = String.valueOf(pExtraBundle.get("playId"));
        }

        // Derives the click type from three entity flags. Interact, shake-click and call-app all
        // true gives 1; shake-click false gives 2; shake-click true with call-app false gives 3;
        // shake-click and call-app true with interact false gives 3.
        if (ADSwitchManager.instance.supportCallApp()) {
            boolean isSupportInteract = pAdEntity.isOpenInteract();
            // Shake-click counts as true when either CTR is shown or the strategy marks a shake
            // ad.
            boolean isShakeClick = pAdEntity.isShowCTR() || pAdEntity.isStrategyShakeAd();
            boolean isCallApp = pAdEntity.isCallApp();
            if (isSupportInteract && isShakeClick && isCallApp) {
                pAdEntity.setClickThirdAppType(1);
            } else if (!isShakeClick) {
                pAdEntity.setClickThirdAppType(2);
            } else if (isShakeClick && !isCallApp) {
                pAdEntity.setClickThirdAppType(3);
            } else if (!isSupportInteract && isShakeClick) {
                pAdEntity.setClickThirdAppType(3);
            } else {
                pAdEntity.setClickThirdAppType(4);
            }
        }
        // The returned view is also stored in adView, which buildAdView has already set to the
        // same root.
        View adView = buildAdView(pExtraBundle);
        this.adView = (FrameLayout) adView;
        bindAdEventListener(pAdEntity);
        bindVideoListener(pAdEntity);


        // Detaches the root from any old parent so the caller can add it without Android rejecting
        // a child that already has a parent.
        if (adView != null && adView.getParent() != null) {
            LOG.D(TAG, "广告view 有父容器 清理掉");
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        return adView;
    }


    /**
     * 构建广告View
     *
     * @return 广告显示view
     */
    public final View buildAdView(Bundle pExtraBundle) {
        this.clickViews.clear();
        this.exposeViews.clear();
        // Views need a live activity; a finishing or cleared one ends the build with null, leaving
        // the lists empty.
        Activity context = this.activityRef.get();
        if (context == null || context.isFinishing()) {
            return null;
        }
        BaseAdEntity<ISspSelfRenderEntity> adEntity = this.adEntity;
        // This one LayoutParams instance is later shared by the logo frame and the media view.
        RelativeLayout.LayoutParams rlMatchParentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Media area that stacks the covers, live-room rows, logo, shake widget and the image or
        // video.
        RelativeLayout adRL = new RelativeLayout(context);
        adRL.setId(R.id.ad_img_contain);
        adRL.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Setting a listener, even an empty one, marks adRL clickable on Android, so it consumes
        // touches that reach it.
        adRL.setOnClickListener(v -> {

        });
        //默认广告View添加点击
        this.clickViews.add(adRL);
        this.exposeViews.add(adRL);

        // Only the first URL is used; with no URLs it stays empty, which also skips the blurred
        // background for video ads.
        String imgUrl = "";
        String[] urls = adEntity.getAdImgUrl();
        if (urls != null && urls.length > 0) {
            imgUrl = urls[0];
        }

        LOG.I(TAG, "MiddleEpisodeGroupItemRender#renderView() imgUrl is ." + imgUrl);

        //广告上方遮罩
        View coverTop = new View(context);
        RelativeLayout.LayoutParams rlTopLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel2(100));
        rlTopLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        coverTop.setLayoutParams(rlTopLp);
        Drawable topDrawable = AppConfigManager.instance.getPluginContext().getDrawable(R.drawable.plugin_ad_base_cover_top_bg);
        coverTop.setBackground(topDrawable);
        adRL.addView(coverTop);
        coverTop.setVisibility(View.GONE);

        //广告组件下方遮罩
        View coverBottom = new View(context);
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel2(38));
        rlLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        coverBottom.setLayoutParams(rlLp);
        Drawable drawable = AppConfigManager.instance.getPluginContext().getDrawable(R.drawable.plugin_ad_base_cover_bg);
        coverBottom.setBackground(drawable);
        adRL.addView(coverBottom);
        coverBottom.setVisibility(View.GONE);
        boolean isLiveCoverBottomShow = false;
        // 处理直播间逻辑
        ADLiveRoomInfo liveRoomInfo = adEntity.getADLiveRoomInfo();
        // Live rooms with a coupon of type 22 or 26 get a coupon view; any other live room gets
        // the avatar row; ads without live-room info get neither.
        if (liveRoomInfo != null && liveRoomInfo.getHasCoupon() && (liveRoomInfo.getCouponType() == 22 || liveRoomInfo.getCouponType() == 26)) {// 直播类型 且 存在优惠券
            LOG.I(TAG, "MiddleEpisodeGroupItemRender#renderView() 是直播类型 且 存在优惠券 优惠券类型是 " + liveRoomInfo.getCouponType());
            GroupAdCouponView couponView = new GroupAdCouponView(context);
            // Full width means 60dp tall with no margins; otherwise 44dp tall with 8dp side and
            // bottom margins.
            boolean isMatchWidth = styleType == 2 || styleType == 1;
            couponView.setIsMatchWidth(isMatchWidth);
            // Given R.id.btn_text, the id the view binder reports as the call-to-action.
            couponView.setId(R.id.btn_text);
            if (isMatchWidth) {
                RelativeLayout.LayoutParams couponViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel2(60));
                couponViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                couponViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.line);
                couponView.setLayoutParams(couponViewLayoutParams);

                couponView.bindCouponData(liveRoomInfo);
                adRL.addView(couponView);
            } else {
                RelativeLayout.LayoutParams couponViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel2(44));
                couponViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                couponViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.line);
                couponViewLayoutParams.leftMargin = paddingPx;
                couponViewLayoutParams.rightMargin = paddingPx;
                couponViewLayoutParams.bottomMargin = paddingPx;
                couponView.setLayoutParams(couponViewLayoutParams);

                couponView.bindCouponData(liveRoomInfo);
                adRL.addView(couponView);
            }
            // The coupon counts for both clicks and exposure; setting isLiveCoverBottomShow also
            // suppresses the title strip later.
            clickViews.add(couponView);
            exposeViews.add(couponView);
            isLiveCoverBottomShow = true;
        } else if (liveRoomInfo != null) {
            // Avatar row pinned to the bottom with 8dp left and bottom margins, holding the
            // avatar, title and viewer count.
            RelativeLayout liveRL = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel2(42));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = Util.dipToPixel2(8);
            layoutParams.bottomMargin = Util.dipToPixel2(8);
            adRL.addView(liveRL, layoutParams);
            LiveAvatarView liveAvatarView = new LiveAvatarView(context);
            liveAvatarView.setId(R.id.ad_live_avatar);
            int avatarSize = Util.dipToPixel2(42);
            RelativeLayout.LayoutParams liveLayoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            liveLayoutParams.rightMargin = Util.dipToPixel2(8);
            liveLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The avatar shows the ad's first image URL, not a separate avatar field.
            liveAvatarView.setImage(imgUrl);
            liveRL.addView(liveAvatarView, liveLayoutParams);


            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ad_live_avatar);
            titleLayoutParams.topMargin = Util.dipToPixel2(4);
            title.setText(adEntity.getAdTitle());
            title.setId(R.id.title_text);
            title.setLayoutParams(titleLayoutParams);
            titleText = title;
            liveRL.addView(title);
            clickViews.add(titleText);
            exposeViews.add(titleText);


            TextView des = new TextView(context);
            String text;
            String watchCount;
            // Integer division turns the count into units of ten thousand. For example, 25000
            // gives 2, shown as 2万人; 19999 gives 1 and shows as 1万人; 8000 gives 0, so the raw
            // count shows as 8000 人. 正在看 is appended either way.
            long dataCount = liveRoomInfo.getWatchCount() / 10000;
            if (dataCount >= 1) {
                watchCount = dataCount + "万人";
            } else {
                watchCount = liveRoomInfo.getWatchCount() + " 人";
            }
            text = watchCount + "正在看";
            SpannableString spannableString = new SpannableString(text);
            // Only the count part is colored: the span runs from 0 to watchCount's length, so for
            // 2万人正在看 it covers the first three characters.
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF3061), 0, watchCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            des.setTextColor(Color.WHITE);
            des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            des.setMaxLines(1);
            des.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams desLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            desLayoutParams.addRule(RelativeLayout.BELOW, R.id.title_text);
            desLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ad_live_avatar);
            desLayoutParams.topMargin = Util.dipToPixel2(4);
            des.setText(spannableString);
            des.setId(R.id.des_text);
            des.setLayoutParams(desLayoutParams);
            desText = des;
            clickViews.add(desText);
            exposeViews.add(desText);
            liveRL.addView(des);
            isLiveCoverBottomShow = true;
        }

        if (isLiveCoverBottomShow) {
            coverBottom.setVisibility(View.VISIBLE);
        }

        // Full-size frame over the media so the logo can sit at the top-left corner, gapPx in from
        // both edges.
        FrameLayout logoFL = new FrameLayout(context);
        logoFL.setLayoutParams(rlMatchParentLp);

        //创建加载logo view
        ImageView adLogo = new ImageView(context);
        adLogo.setId(R.id.ad_logo);


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Util.dipToPixel2(44), Util.dipToPixel2(17));
        layoutParams.leftMargin = layoutParams.topMargin = gapPx;
        adLogo.setLayoutParams(layoutParams);
        logoFL.addView(adLogo);
        adRL.addView(logoFL);
        // The logo frame is clickable but, unlike adRL, is not added to the expose list.
        this.clickViews.add(logoFL);
        //设置数据源渲染广告logo到对应views中
        adEntity.renderAdLogo2View(context, adLogo);

        // Live-room ads hide the logo frame completely.
        if (liveRoomInfo != null) {
            logoFL.setVisibility(View.GONE);
        }


        //加入摇一摇view
        View shakeView = null;
        // Defaults are 80dp, a 9dp bottom margin and a requested SDK size of 90. For styleType 4
        // or 5 with a non-vertical image these become 60dp, 0 and 60.
        int shakeSize = shakeSizePx;
        int shakeMarginBottom = shakeBottomMarginPx;
        int size = 90;

        if (styleType == 4 || styleType == 5) {
            AdStyle adStyle = adEntity.getAdStyle();
            if (AdStyle.VERTICAL_IMG != adStyle) {
                shakeSize = smallShakeSizePx;
                shakeMarginBottom = 0;
                size = 60;
            }
        }

        //摇一摇组件
        if (adEntity.isShakeAd()) {
            if (this.adEntity.isSy() && this.adEntity.getAd() != null) {
                //设置沙盒摇一摇按钮，内部会绘制
                this.adEntity.getAd().setShakeView(adRL, 114, 12);
            } else if (this.adEntity.isBaidu() && this.adEntity.getAd() != null) {
                // The SDK view may be null, in which case nothing is added below.
                shakeView = this.adEntity.getAd().getShakeView(context, size, size);
                RelativeLayout.LayoutParams shakeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                shakeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (shakeView != null) {
                    shakeView.setLayoutParams(shakeLayoutParams);
                }
            } else {

                View maskView = new View(context);
                maskView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Half-transparent black mask (alpha 0x80) over the media, itself clickable.
                maskView.setBackgroundColor(0x80000000);
                adRL.addView(maskView);
                //默认广告View添加点击
                this.clickViews.add(maskView);

                LinearLayout shakeLL = new LinearLayout(context);
                shakeLL.setOrientation(LinearLayout.VERTICAL);
                shakeLL.setGravity(Gravity.CENTER_HORIZONTAL);
                RelativeLayout.LayoutParams shakeLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                shakeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                shakeLL.setLayoutParams(shakeLayoutParams);
                // The animation view is created with the plugin context, the same one the
                // drawables here are loaded from.
                shakeAnimView = new LottieAnimationView(AppConfigManager.instance.getPluginContext());
                shakeAnimView.setAnimation(R.raw.plugin_daldevan_base_shake);
                shakeAnimView.setRepeatCount(LottieDrawable.INFINITE);
                shakeAnimView.playAnimation();
                LinearLayout.LayoutParams animLayoutParams = new LinearLayout.LayoutParams(shakeSize, shakeSize);
                animLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                animLayoutParams.bottomMargin = shakeMarginBottom;
                shakeAnimView.setLayoutParams(animLayoutParams);
                shakeLL.addView(shakeAnimView);
                ImageView shakeImg = new ImageView(context);
                shakeImg.setImageDrawable(AppConfigManager.instance.getPluginContext().getResources().getDrawable(R.drawable.plugin_ad_base_shake_bg));
                shakeImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                shakeLL.addView(shakeImg);
                shakeView = shakeLL;
            }


            // The isSy branch leaves shakeView null, so it adds nothing here.
            if (shakeView != null) {
                adRL.addView(shakeView);
                //默认广告View添加点击
                this.clickViews.add(shakeView);
            }
        }

        // Black shows wherever the image or video leaves space uncovered.
        adRL.setBackgroundColor(Color.BLACK);
        //判断是否是视频广告
        boolean isVideoAd = adEntity.isVideoAd();
        View balckView = null;
        if (isVideoAd) {
            // Video ads start muted.
            adEntity.setVideoSoundEnable(false);
            balckView = adEntity.getVideoView(context);
            LOG.I(TAG, "MiddleEpisodeGroupItemRender#renderView()   视频广告2323232" + balckView);
            // A missing video view switches to the image path, so a view to add still exists.
            if (balckView == null) {// 视频广告加载失败，也走图片逻辑
                isVideoAd = false;
            }
        }

        // Image path: the image fills an ad_img_layout frame that becomes imgContainer, one of the
        // special-area candidates.
        if (!isVideoAd) {
            LOG.D(TAG, "MiddleEpisodeGroupItemRender#renderView()   图片广告 ");
            //添加图片广告view
            ImageView adImgView = new ImageView(context);
            // Only this path creates a view with R.id.ad_img, the binder's main image id.
            adImgView.setId(R.id.ad_img);
            adImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //加载图片广告
            ZYImageLoader.loadImage(adImgView, imgUrl);

            FrameLayout imgLayout = new FrameLayout(context);
            imgLayout.setId(R.id.ad_img_layout);
            FrameLayout.LayoutParams imgLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imgLayoutParam.gravity = Gravity.CENTER;
            imgLayout.addView(adImgView, imgLayoutParam);
            this.imgContainer = imgLayout;
            balckView = imgLayout;
            this.clickViews.add(imgLayout);
        }


        // Only video ads with an image URL get a blurred copy of the image behind the video.
        if (isVideoAd && !TextUtils.isEmpty(imgUrl)) {
            //使用当前图片地址加载高斯模糊背景
            ImageView blurAdImgView = new ImageView(context);
            blurAdImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            blurAdImgView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //添加到layout中
            adRL.addView(blurAdImgView, 1);
            //加载高斯模糊图片
            ZYImageLoader.loadBlur(blurAdImgView, imgUrl, 24);
            //默认广告View添加点击
            this.clickViews.add(blurAdImgView);
        }

        //将广告图片或视频添加到该布局
        ViewUtil.removeViewFromParent(balckView);
        balckView.setLayoutParams(rlMatchParentLp);
        // Index 2 with a blur, otherwise 1; for example [top cover, blur, video, bottom cover,
        // ...]. This keeps the media under the bottom cover, live rows, logo and shake widget
        // added earlier.
        adRL.addView(balckView, isVideoAd && !TextUtils.isEmpty(imgUrl) ? 2 : 1);
        //默认广告View添加点击
        this.clickViews.add(balckView);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Height 0 with weight 1 lets the media area take whatever height the optional strip
        // leaves.
        linearLayout.addView(adRL, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // The dark title strip appears only when no live-room row was added; it is a fixed 56dp
        // high.
        if (!isLiveCoverBottomShow) {
            LinearLayout topView = new LinearLayout(context);
            topView.setOrientation(LinearLayout.VERTICAL);
            topView.setBackgroundColor(0xFF1A1A1A);


            int paddingH = Util.dipToPixel2(56);
            topView.setPadding(paddingPx,
                    gapPx,
                    paddingPx,
                    bottomPaddingPx);
            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setText(adEntity.getAdTitle());
            title.setId(R.id.title_text);
            topView.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleText = title;
            // Strip title and description count for clicks but are not added to the expose list.
            clickViews.add(titleText);

            String descStr = adEntity.getAdDesc();
            // An empty description adds no view, so desText keeps whatever an earlier build left
            // in it.
            if (!TextUtils.isEmpty(descStr)) {
                TextView des = new TextView(context);
                // White at about 55% alpha (0x8C).
                des.setTextColor(0x8CFFFFFF);
                des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                des.setMaxLines(1);
                des.setEllipsize(TextUtils.TruncateAt.END);
                des.setText(descStr);
                des.setId(R.id.des_text);
                desText = des;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = gapPx;
                topView.addView(des, params);
                clickViews.add(desText);
            }
            linearLayout.addView(topView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingH));
            clickViews.add(topView);
        }

        ViewGroup targetParent;
        // For a main ad the layout goes into the root directly and the entity's container is only
        // remembered. Otherwise the container is detached from any old parent and wraps the
        // layout.
        if (mainAdView) { //主中插
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.adContainer = adEntity.getSpecialAdContainer(context);
            targetParent = linearLayout;
        } else {
            ViewGroup adContainer = adEntity.getSpecialAdContainer(context);
            ViewUtil.removeViewFromParent(adContainer);
            adContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.addView(linearLayout);
            this.adContainer = adContainer;
            targetParent = adContainer;
        }


        // 圆角裁剪的广告根布局
        final float defaultRadius = Util.dipToPixel2(12);
        // Unset (negative) corners fall back to 12dp. For example, setCornerRadii(0, -1, -1, -1)
        // gives a square top-left and 12dp elsewhere.
        final float radiusTopLeft = cornerRadiusTopLeft >= 0 ? cornerRadiusTopLeft : defaultRadius;
        final float radiusTopRight = cornerRadiusTopRight >= 0 ? cornerRadiusTopRight : defaultRadius;
        final float radiusBottomRight = cornerRadiusBottomRight >= 0 ? cornerRadiusBottomRight : defaultRadius;
        final float radiusBottomLeft = cornerRadiusBottomLeft >= 0 ? cornerRadiusBottomLeft : defaultRadius;
        // Only the top-left value decides between path clipping and outline clipping.
        final boolean hasRadius = cornerRadiusTopLeft >= 0;
        // Anonymous root that clips its children to a rounded path and can block intercept
        // requests after the first click.
        this.adView = new FrameLayout(context) {
            public Path clipPath;
            @Override
            public void dispatchDraw(Canvas canvas) {
                // Saving and restoring the canvas keeps the clip from affecting later drawing.
                if (clipPath != null) {
                    int saveCount = canvas.save();
                    canvas.clipPath(clipPath);
                    super.dispatchDraw(canvas);
                    canvas.restoreToCount(saveCount);
                } else {
                    super.dispatchDraw(canvas);
                }
            }

            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                // The path is rebuilt on each size change and only for a positive size, so a
                // zero-sized view keeps drawing unclipped.
                if (hasRadius && w > 0 && h > 0) {
                    clipPath = new Path();
                    RectF rect = new RectF(0, 0, w, h);
                    // Each corner gets equal x and y radii, in the order that Path.addRoundRect
                    // expects: top-left, top-right, bottom-right, bottom-left.
                    float[] radii = new float[] {
                            radiusTopLeft, radiusTopLeft,
                            radiusTopRight, radiusTopRight,
                            radiusBottomRight, radiusBottomRight,
                            radiusBottomLeft, radiusBottomLeft
                    };
                    clipPath.addRoundRect(rect, radii, Path.Direction.CW);
                }
            }

            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                LOG.I("isResetIntercept", "disallowIntercept:" + disallowIntercept);
                // Once the first click has released the parent intercept, children can no longer
                // make this root stop its parents intercepting.
                if (interceptDisallowed) {
                    return;
                }
                super.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        };


        // Without custom radii the root clips to a 12dp rounded outline instead of the path.
        if (!hasRadius) {
            this.adView.setOutlineProvider(new RoundOutlineProvider(defaultRadius));
            this.adView.setClipToOutline(true);
        }
        this.adView.addView(targetParent);
        if (this.adEntity.getAd() != null) {
            // Tells the self-render entity which ids in this hierarchy hold each part; it returns
            // 0 for the layout, icon and source, for which no ids are assigned here.
            this.adEntity.getAd().setSelfRenderViewBinder(new ISspSelfRenderEntity.IViewBinder() {
                @Override
                public int getLayoutId() {
                    return 0;
                }

                @Override
                public int getMainImageId() {
                    // Present only in image mode; a video build has no view with this id.
                    return R.id.ad_img;
                }

                @Override
                public int getIconImageId() {
                    return 0;
                }

                @Override
                public int getTitleId() {
                    return R.id.title_text;
                }

                @Override
                public int getDescriptionTextId() {
                    return R.id.des_text;
                }

                @Override
                public int getSourceId() {
                    return 0;
                }

                @Override
                public int getCallToActionId() {
                    // Only the live-room coupon view carries this id.
                    return R.id.btn_text;
                }

                @Override
                public int getLogoLayoutId() {
                    return R.id.ad_logo;
                }
            });
        }

        return this.adView;
    }


    /**
     * 绑定广告事件监听器
     *
     * @param pAdEntity 广告数据层对象
     */
    public final void bindAdEventListener(BaseAdEntity<ISspAdEntity<?>> pAdEntity) {
        pAdEntity.setAdEventListener(new BaseAdEntity.AdEventListener<ISspAdEntity<?>>() {
            public boolean resetIntercept = false;
            public boolean isShake = false;

            // On the first click, unless a reset is pending, asks adView's parent to allow
            // intercepting again. It then sets interceptDisallowed, after which the root drops all
            // later disallow requests.
            public final void isResetIntercept() {
                if (!resetIntercept && !interceptResetPending) {
                    resetIntercept = true;
                    if (adView != null && adView.getParent() != null) {
                        LOG.I(TAG, "MiddleEpisodeGroupItemRender#isResetIntercept: requestDisallowInterceptTouchEvent");
                        adView.getParent().requestDisallowInterceptTouchEvent(false);
                        interceptDisallowed = true;
                    }
                }
            }
            @Override
            public void onBeforeAdExpose(BaseAdEntity<ISspAdEntity<?>> pAdEntity) {
                if (mainAdView) {
                    InsertAdManager.instance.onBeforeAdExpose(pAdEntity.getAd(), strategyFlag, sceneType);
                }
                if (pAdEntity.getAd() != null && pAdEntity.getAd().getAd()  instanceof IAdEntity) {
                    IAdEntity adEntity = (IAdEntity) pAdEntity.getAd().getAd();
                    int exposeScene = InsertAdManager.instance.getExposeScene(strategyFlag, sceneType);
                    Bundle bundle = adEntity.getReportExtraParam();
                    if (bundle != null) {
                        bundle.putString("expose_scene", String.valueOf(exposeScene));
                    }
                    adEntity.setBidExtraParam("revenue_share", String.valueOf(playType));
                    adEntity.setBidExtraParam("book_id", String.valueOf(playId));
                }
            }

            @Override
            public void onAdReady(BaseAdEntity<ISspAdEntity<?>> pAdEntity) {
            }

            @Override
            public void onAdExpose(BaseAdEntity<ISspAdEntity<?>> pAdEntity) {
                if (mainAdView) {
                    InsertAdManager.instance.updateAdShowConfig(pAdEntity.getAd());
                }
                if (ADSwitchManager.instance.supportCallApp()) {
                    ActivityManagerHandler.disableJumpThirdAppNoHandler(false);
                    ActivityManagerHandler.setJumpDialogNoHandler(false);
                }
            }

            @Override
            public void onAdClick(BaseAdEntity<ISspAdEntity<?>> pAdEntity) {
                isResetIntercept();
                // Guards against a listener that was never set or has been cleared.
                if (adListenerRef != null && adListenerRef.get() != null) {
                    ((IAdRenderListener) adListenerRef.get()).onAdClick(pAdEntity.getAdSource(), "", null);
                }

                if (ADSwitchManager.instance.supportCallApp()) { // 支持呼端
                    LOG.I("jumpApp", "MiddleEpisodeGroupItemRender#onAdClick   广告点击");
                    if (!isShake) {
                        isShake = true;
                        if (pAdEntity.isCsj() || pAdEntity.isKs() || pAdEntity.isBaidu() || pAdEntity.isGdt()) {
                            boolean isSupportInteract = pAdEntity.isOpenInteract();
                            boolean isShakeClick = pAdEntity.isShowCTR() || pAdEntity.isStrategyShakeAd();
                            boolean isCallApp = pAdEntity.isCallApp();

                            boolean isSecondLoader = pAdEntity.isSecondLoader();

                            // This local shadows the listener's isShake flag and is used only in
                            // the logs.
                            boolean isShake = pAdEntity.isShakeAd();
                            boolean isStrategyShakeAd = pAdEntity.isStrategyShakeAd();

                            LOG.E("jumpApp", "adEntity.isShowCTR():" + pAdEntity.isShowCTR());
                            LOG.E("jumpApp", "adEntity.isOpenInteract():" + pAdEntity.isOpenInteract());
                            LOG.E("jumpApp", "dEntity.isCallApp():" + pAdEntity.isCallApp());
                            LOG.E("jumpApp", "adEntity.isSecondLoader():" + isSecondLoader);
                            LOG.E("jumpApp", "adEntity.strategyShakeAd():" + isStrategyShakeAd);
                            LOG.E("jumpApp", "adEntity.isShake():" + isShake);

                            // With interact, shake-click and call-app all true, third-app jumps
                            // are disabled, and the jump dialog follows isSecondLoader; any other
                            // combination re-enables the jumps.
                            if (isSupportInteract && (isShakeClick) && isCallApp) {
                                pAdEntity.setOpenThirdAppType(1);
                                LOG.E("jumpApp", "中通组图命中呼端策略");
                                ActivityManagerHandler.disableJumpThirdApp(true);

                                if (isSecondLoader) {
                                    ActivityManagerHandler.setJumpDialog(true);
                                } else {
                                    ActivityManagerHandler.setJumpDialog(false);
                                }

                                CallAppTechTrace.Companion.reportTryStopCallApp(pAdEntity, "MiddleEpisodeGroupItemRender");
                            } else {
                                ActivityManagerHandler.disableJumpThirdApp(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdClosed(BaseAdEntity<ISspAdEntity<?>> pAdEntity) {
            }

            @Override
            public void onExtraEvent(int pI, Object... pObjects) {
            }
        });
    }

    /**
     * Registers the special touch area only when the new-area mode is on, CTR is shown and a
     * handler layout exists. Hit-testing uses the current view and handler rects, and the callback
     * decides which touches are intercepted.
     */
    public final void setupSpecialArea() {
        if (!CTRViewUtil.instance.isUserNewArea()) {
            return;
        }
        if (!adEntity.isShowCTR()) {
            return;
        }

        if (ctrLayout == null) {
            return;
        }
        Rect handlerRect = getSpecialHandlerRect();
        AdPluginHost.setSpecialArea(position, ctrLayout, getSpecialAdViewRect(), handlerRect, new SpecialAreaCallback() {
            @Override
            public boolean isIntercept(String position) {
                ISspSelfRenderEntity advBaseAd = getSelfRenderAd();
                if (AdUtil.instance.isAreaIntercept(advBaseAd)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onHandler(String position, boolean isHandle, String templateId) {

            }

            // When AdUtil says to intercept, DOWN stops adContainer's parents from intercepting,
            // and UP clicks the special-area view and ends the area. Returning null consumes the
            // event; otherwise it passes through unchanged.
            @Override
            public MotionEvent onInterceptTouchEvent(String position, MotionEvent ev) {
                ISspSelfRenderEntity advBaseAd = getSelfRenderAd();
                if (AdUtil.instance.isAreaIntercept(advBaseAd)) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        if (adContainer != null) {
                            adContainer.requestDisallowInterceptTouchEvent(true);

                        }
                    }
                    if (MotionEvent.ACTION_UP == ev.getAction()) {
                        View specialAreaView = getSpecialAreaView();
                        if (specialAreaView != null) {
                            specialAreaView.performClick();
                        }
                        // Resolves to the callback's own onDestroy(String, String), not the
                        // renderer's onDestroy().
                        onDestroy(position, "end_touch_event");
                    }
                    return null;
                }
                return ev;
            }

            @Override
            public void onStartTouchEvent(String position) {
                // Rects are refreshed as each touch starts, since the views may have moved since
                // registration.
                updateSpecialArea();
            }

            @Override
            public void onDestroy(String position, String reason) {
                // Only end_touch_event clears the area; other reasons are ignored.
                if (reason.equals("end_touch_event")) {
                    if (ctrLayout.getVisibility() == View.VISIBLE) {
                        // Clears by the renderer's position field, not the position argument
                        // passed in.
                        AdPluginHost.clearSpecialArea(MiddleEpisodeGroupItemRender.this.position);
                        ViewUtil.goneView(ctrLayout);
                    }
                }
            }
        }, null);
    }

    /**
     * Main ads without CTR stop here. Non-main ads continue, but setupSpecialArea and
     * scheduleSpecialAreaUpdate repeat the CTR check, so without CTR nothing is registered either
     * way.
     */
    public final void setupSpecialAreaNewProject(String pReason) {
        LOG.V("中插广告_播放器组图_", "setSpecialAreaNewProject:" + pReason);
        if (!CTRViewUtil.instance.isUserNewArea()) {
            return;
        }
        if (!adEntity.isShowCTR() && mainAdView) {
            return;
        }


        setupSpecialArea(); // 设置CTR 响应的位置
        scheduleSpecialAreaUpdate(); // 更新响应的位置
    }

    /**
     * Forwards video completion to the finish listener held by the base class, checking only that
     * its referent is still alive.
     */
    public final void bindVideoListener(BaseAdEntity pAdEntity) {
        pAdEntity.setVideoAdListener(new BaseAdEntity.VideoAdListener() {


            @Override
            public void onVideoAdStartPlay() {


            }

            @Override
            public void onVideoFinish() {
                if (videoFinishRef.get() != null) {
                    ((IVideoFinishListener) videoFinishRef.get()).onVideoFinish();
                }
                LOG.I(TAG, " MiddleEpisodeGroupItemRender#onVideoFinish() 自动播放下一个 视频播放完成");
            }
        });
    }

    /**
     * Removing any queued message before sending keeps at most one update pending; the update runs
     * on a later main-looper pass rather than inline.
     */
    public final void scheduleSpecialAreaUpdate() {
        if (!CTRViewUtil.instance.isUserNewArea()) {
            return;
        }
        if (!adEntity.isShowCTR()) {
            return;
        }
        handler.removeMessages(28496);
        handler.sendEmptyMessage(28496);
    }


    /**
     * Recomputes both rects and hands them to the host under the same position used at
     * registration.
     */
    public final void updateSpecialArea() {
        if (!CTRViewUtil.instance.isUserNewArea()) {
            return;
        }
        if (!adEntity.isShowCTR()) {
            return;
        }

        Rect handlerRect = getSpecialHandlerRect();
        Rect specialAdViewRect = getSpecialAdViewRect();
        AdPluginHost.updateSpecialArea(position, specialAdViewRect, handlerRect, null);
    }

    /**
     * Views go into both lists. buildAdView clears the lists, so this must be called after
     * renderView for the views to be kept.
     */
    public void addClickViewList(List<View> pClickViewList) {
        this.clickViews.addAll(pClickViewList);
        this.exposeViews.addAll(pClickViewList);
    }

    @Override
    public boolean isVideoAd() {
        return adEntity != null && adEntity.isVideoAd();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public BaseAdEntity getAdEntity() {
        return adEntity;
    }
    @Override
    public void hideAdFreeLayout() {

    }

    @Override
    public View getSpecialAreaView() {
        if (specialAreaTextView != null && View.VISIBLE == specialAreaTextView.getVisibility()) {
            return specialAreaTextView;
        } else if (titleText != null && View.VISIBLE == titleText.getVisibility()) {
            return titleText;
        } else if (desText != null && View.VISIBLE == desText.getVisibility()) {
            return desText;
        } else if (imgContainer != null && View.VISIBLE == imgContainer.getVisibility()) {
            return imgContainer;
        }
        return null;
    }


    @Override
    public void onDestroy() {
        LOG.V("中插广告_播放器组图_", "MiddleEpisodeGroupItemRender# onDestroy()    销毁: " + this.hashCode());
        ViewUtil.clearOnWindowFocusListeners(adView);
        if (adEntity != null) {
            adEntity.onDestroy();
        }

        com.torbedor.utils.ViewUtil.goneView(adView);
    }

    @Override
    public void onResume() {
        if (adEntity != null) {
            adEntity.onResume();
        }
    }


    @Override
    public void onAdShow(Activity pActivity, Bundle pBundle) {
        LOG.D(TAG, "MiddleEpisodeGroupItemRender#onAdShow()  广告展示");
        reportAdShow(pActivity, pBundle);
    }


    @Override
    public void onVideoPause() {
        if (adEntity != null) {
            adEntity.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (adEntity != null) {
            adEntity.onVideoResume();
            resumeVideoPlay();
            if (adEntity.getAd() instanceof ISspSelfRenderEntity) {
                ISspSelfRenderEntity advBaseAd = adEntity.getAd();
                advBaseAd.onResume();
            }

        }
    }

    @Override
    public void registerAdViewBeforeAddView(Context pContext) {
        if (adEntity != null && adEntity.getAd() != null) {
            adEntity.registerAdViewBeforeAddView((Activity) pContext, getAdContainer(), getClickViews(), getExposeViews());
        }
    }

    /**
     * Read only by buildAdView, so it must be called before renderView; negative values select the
     * 12dp default.
     */
    public void setCornerRadii(float pTopLeft, float pTopRight, float pBottomRight, float pBottomLeft) {
        this.cornerRadiusTopLeft = pTopLeft;
        this.cornerRadiusTopRight = pTopRight;
        this.cornerRadiusBottomRight = pBottomRight;
        this.cornerRadiusBottomLeft = pBottomLeft;
    }

    /**
     * Views of any other type are ignored, leaving the previous layout in place.
     */
    public void setCtrView(View pCtrView) {
        if (pCtrView instanceof SAreaHandlerLayout) {
            this.ctrLayout = (SAreaHandlerLayout) pCtrView;
        }
    }


    public void setMainAdView(boolean pAdView) {
        this.mainAdView = pAdView;
    }

    /**
     * Guards reportAdShow so that a second onAdShow is a no-op.
     */
    public boolean adShow = false;

    /**
     * On the first call it sets bid params from the given extras, writes the expose scene,
     * registers the views unless the entity reports they were registered before add, and then sets
     * up the special area.
     */
    public final void reportAdShow(Activity context, Bundle pExtraBundle) {
        if (!adShow && this.adEntity != null) {
            adShow = true;
            LOG.D(TAG, "MiddleEpisodeGroupItemRender#adShow()  CTR是否生效 ：" + this.adEntity.isShowCTR());
            if(pExtraBundle != null) {
                // These extras override, on the entity, the values renderView stored; the fields
                // themselves stay as they were.
                int playType = pExtraBundle.getInt("PLAY_TYPE", 0);
                String playId = String.valueOf(pExtraBundle.get("playId"));
                this.adEntity.setBidExtraParam("revenue_share", String.valueOf(playType));
                this.adEntity.setBidExtraParam("book_id", String.valueOf(playId));
            }

            int exposeScene = InsertAdManager.instance.getExposeScene(strategyFlag, sceneType);
            if(this.adEntity.getAd() != null && this.adEntity.getAd().getAd()  instanceof IAdEntity) {
                IAdEntity ad = (IAdEntity) this.adEntity.getAd().getAd();
                Bundle bundle = ad.getReportExtraParam();
                if (bundle != null) {
                    bundle.putString("expose_scene", String.valueOf(exposeScene));
                }
            }

            // Skipped when the entity reports it was registered before the view was added, so the
            // same views are not registered twice.
            if (!this.adEntity.isRegisterAdBeforeAddView()) {
                  this.adEntity.registerViewForInteraction(context, getAdContainer(), getClickViews(), getExposeViews());
            }


            // Runs after registration so the rects come from views that are attached to the ad.
            setupSpecialAreaNewProject("注册交互");


            LOG.I(TAG, "MiddleEpisodeGroupItemRender#adShow()  广告点击事件注册  size: " + this.clickViews.size());
        }
    }


    /**
     * Uses the special view's on-screen rect, then the root's, and caches any non-empty result;
     * with neither, it falls back to the last cached rect.
     */
    public Rect getSpecialAdViewRect() {
        if (adView != null) {
            Rect rect = new Rect();
            View specialAreaView = getSpecialAreaView();
            if (specialAreaView != null) {
                specialAreaView.getGlobalVisibleRect(rect);
            }
            if (rect.isEmpty()) {
                adView.getGlobalVisibleRect(rect);
            }
            if (!rect.isEmpty()) {
                specialAdViewRect = rect;
            }
        }

        Rect rect = specialAdViewRect;
        // Fallback box is 200dp wide and 100dp tall, 35dp from the left, with its bottom at two
        // thirds of the screen. Division happens first: a 1000px screen gives 1000/3*2 = 666.
        if (rect == null || rect.isEmpty()) {
            int width = Util.dipToPixel2(200);
            int tapHeight = Util.dipToPixel2(100);
            int count = 2;
            int y =  ScreenUtils.getScreenHeight(ContextUtils.getContext()) / 3 * count;
            int sp = Util.dipToPixel2(35);
            return new Rect(sp, y - tapHeight, width + sp, y);
        }
        return rect;
    }

    /**
     * Uses the on-screen rect of adContainer's parent. When that parent is missing, not a
     * ViewGroup or not visible, as can happen with an unattached main-ad container, CTRViewUtil
     * computes the rect.
     */
    public Rect getSpecialHandlerRect() {
        Rect rect = null;
        if (adContainer.getParent() instanceof ViewGroup) {
            rect = new Rect();
            ((ViewGroup) adContainer.getParent()).getGlobalVisibleRect(rect);
            if (rect.isEmpty()) {
                rect = null;
            }
        }
        if (rect == null) {
            return CTRViewUtil.instance.getSpecialHandleRect(position, ctrLayout, TAG);
        }
        return rect;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }


    /**
     * Static, with a weak back-reference, so queued messages do not keep a discarded renderer
     * alive; bound to the main looper so updates touch views on the UI thread.
     */
    public static class MHandler extends Handler {
        public final WeakReference<MiddleEpisodeGroupItemRender> render;

        private MHandler(MiddleEpisodeGroupItemRender pRender) {
            super(Looper.getMainLooper());
            this.render = new WeakReference<>(pRender);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A collected renderer makes the message a no-op.
            MiddleEpisodeGroupItemRender renderTmp = this.render.get();
            if (renderTmp == null) {
                return;
            }

            if (msg.what == SPECIAL_AREA_UPDATE) {
                renderTmp.updateSpecialArea();
            }
        }
    }

    /**
     * Proceeds only when the entity's ad passes both instanceof checks and the entity is isBaidu;
     * of the listener callbacks, only completion is forwarded to the finish listener.
     */
    public final void resumeVideoPlay() {
        if (!(adEntity.getAd() instanceof  SSPAdEntity)) return;
        if (!adEntity.isBaidu()) {
            return;
        }
        if (!(adEntity.getAd() instanceof ISspSelfRenderEntity)) {
            return;
        }

        ISspSelfRenderEntity selfRenderEntity = adEntity.getAd();
        selfRenderEntity.resumeVideoPlay(new ISspVideoAdListener<ISspSelfRenderEntity>() {
            @Override
            public void onVideoAdContinuePlay(@NonNull ISspSelfRenderEntity baseAd) {

            }

            @Override
            public void onVideoAdStartPlay(@NonNull ISspSelfRenderEntity baseAd) {

            }

            @Override
            public void onVideoAdPaused(@NonNull ISspSelfRenderEntity baseAd) {

            }

            @Override
            public void onVideoAdComplete(@NonNull ISspSelfRenderEntity baseAd) {
                LOG.V(TAG, "MiddleEpisodeGroupItemRender#startCountDown()#onFinish()  自动播放下一个   倒计时结束");
                if (videoFinishRef.get() != null) {
                    ((IVideoFinishListener) videoFinishRef.get()).onVideoFinish();
                }
            }

            @Override
            public void onVideoError(int errorCode, @Nullable String errorMsg) {

            }

            @Override
            public void onVideoClickRetry() {

            }

            @Override
            public void onVideoAdLoaded(@NonNull ISspSelfRenderEntity baseAd) {

            }

            @Override
            public void onProgressUpdate(long currentPosition, long duration) {

            }
        });
    }

    /**
     * Returns the live list, not a copy, so a later buildAdView clear also empties any list a
     * caller kept.
     */
    public final List<View> getClickViews() {
        return clickViews;
    }

    /**
     * Same live-list rule as getClickViews; this list omits several click-only views such as the
     * logo frame and strip text.
     */
    public final List<View> getExposeViews() {
        return exposeViews;
    }
    /**
     * Must be set before reportAdShow, since the special area is registered, updated and cleared
     * under this key.
     */
    public void setPosition(String pPosition) {
        this.position = pPosition;
    }
    /**
     * Read during buildAdView, so set it before renderView.
     */
    public void setStyleType(int pStyleType) {
        this.styleType = pStyleType;
    }
}
