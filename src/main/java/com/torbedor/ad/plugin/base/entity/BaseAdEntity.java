package com.torbedor.ad.plugin.base.entity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.common.base.constant.SDK;
import com.cy.common.base.creative.ADLiveRoomInfo;
import com.torbedor.ad.plugin.base.util.AdUtil;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.imageloader.ZYImageLoader;
import com.torbedor.ad.plugin.ssp.base.entity.AdStyle;

import java.util.List;

/**
 * An ad as the plug-in's renders draw it: its creative, its views and their registration, and
 * the listeners the render sets to hear its show, click and video.
 *
 * @param <T> the ad of the plug-in's ad SDK that it wraps
 */
public abstract class BaseAdEntity<T> {

    /** What the render hears of the ad. */
    public interface AdEventListener<T> {
        /** The ad's views are about to be registered, so it may show. */
        void onBeforeAdExpose(BaseAdEntity<T> entity);

        void onAdExpose(BaseAdEntity<T> entity);

        void onAdClick(BaseAdEntity<T> entity);

        /** The ad is ready to show. */
        default void onAdReady(BaseAdEntity<T> entity) {
        }

        default void onAdClosed(BaseAdEntity<T> entity) {
        }

        /** An event of the ad's SDK that has no callback of its own. */
        default void onExtraEvent(int eventType, Object... objs) {
        }
    }

    /** What the render hears of the ad's video. */
    public interface VideoAdListener {
        void onVideoAdStartPlay();

        void onVideoFinish();
    }

    protected AdEventListener<T> mAdEventListener;
    protected VideoAdListener mVideoAdListener;
    /** Whether the render shows this ad with a CTR lure. */
    protected boolean mShowCtr;
    /** Whether this is a template ad, which its SDK draws itself. */
    public boolean isTemplateAd;
    /* The interaction the strategy chose for this ad: shake, and how hard; open interaction. */
    private boolean strategyShakeAd;
    private String sensitiveness;
    private boolean openInteract;
    /* How a click that would open another app is handled and reported (1 to 4). */
    private int clickThirdAppType;
    private int openThirdAppType;

    public void setAdEventListener(AdEventListener<T> listener) {
        mAdEventListener = listener;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        mVideoAdListener = listener;
    }

    public void setShowCTR(boolean showCtr) {
        mShowCtr = showCtr;
    }

    public boolean isShowCTR() {
        return mShowCtr;
    }

    public boolean isRegisterAdBeforeAddView() {
        return false;
    }

    public boolean isShakeAd() {
        return false;
    }

    public String getIconUrl() {
        return "";
    }

    public abstract T getAd();

    public abstract String getAdSource();

    public abstract String getAdPos();

    public String getBtnText() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdDesc() {
        return null;
    }

    public String[] getAdImgUrl() {
        return null;
    }

    public String getAdLogoUrl() {
        return null;
    }

    public int getAdLogoRes() {
        return 0;
    }

    public AdStyle getAdStyle() {
        return null;
    }

    public abstract boolean isVideoAd();

    public boolean isBaidu() {
        return false;
    }

    public boolean isGdt() {
        return false;
    }

    public boolean isKS() {
        return false;
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public View getVideoView(Activity context) {
        return null;
    }

    public void setClickTypeByCtr() {
    }

    public abstract void setBookId(String bookId);

    public abstract void setBidExtraParam(String key, Object value);

    public MaskShowSide getMaskShowSide() {
        return null;
    }

    public void setMaskShowSide(int side) {
    }

    public ADLiveRoomInfo getADLiveRoomInfo() {
        return null;
    }

    /** The view group the ad's network wants its views drawn in. */
    public ViewGroup getSpecialAdContainer(Context context) {
        return null;
    }

    /** Binds the drawn views without registering them. */
    public void bindView(Activity activity, View view, @NonNull List<View> clickViews, @Nullable List<View> creativeViews) {
    }

    public void registerAdViewBeforeAddView(Activity activity, View view, @NonNull List<View> clickViews, @Nullable List<View> creativeViews) {
    }

    public void registerViewForInteraction(Activity activity, View view, @NonNull List<View> clickViews, @Nullable List<View> creativeViews) {
    }

    /** Registers a view its SDK drew itself (a template ad). */
    public void registerViewForInteraction(Activity activity) {
    }

    public void onResume() {
    }

    public abstract void onDestroy();

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    /** The ad's price (eCPM, fen). */
    public double getPrice() {
        Object ad = getAd();
        return ad instanceof ISspAdEntity ? ((ISspAdEntity<?>) ad).getPrice() : 0;
    }

    /** The request the ad came from, where its SDK names one. */
    public String getReqId() {
        return "";
    }

    public boolean isKs() {
        return isKS();
    }

    public boolean isCsj() {
        return SDK.CSJ.getSource().equals(getAdSource());
    }

    public boolean isSy() {
        return AdUtil.instance.isSigmobSource(getAdSource());
    }

    /** Whether a click opens another app (no such ad here). */
    public boolean isCallApp() {
        return false;
    }

    /** Whether the ad loads a second page after its click (no such ad here). */
    public boolean isSecondLoader() {
        return false;
    }

    public boolean isStrategyShakeAd() {
        return strategyShakeAd;
    }

    public void setStrategyShakeAd(boolean strategyShakeAd) {
        this.strategyShakeAd = strategyShakeAd;
    }

    public void setSensitiveness(String sensitiveness) {
        this.sensitiveness = sensitiveness;
    }

    public boolean isOpenInteract() {
        return openInteract;
    }

    public void setOpenInteract(boolean openInteract) {
        this.openInteract = openInteract;
    }

    public void setClickThirdAppType(int type) {
        clickThirdAppType = type;
    }

    public void setOpenThirdAppType(int type) {
        openThirdAppType = type;
    }

    /** Shows the ad network's logo: its drawable where it has one, else the logo at its URL. */
    public void renderAdLogo2View(Context context, ImageView logoView) {
        if (logoView == null) return;
        int logoRes = getAdLogoRes();
        if (logoRes != 0) {
            logoView.setImageResource(logoRes);
        } else if (!TextUtils.isEmpty(getAdLogoUrl())) {
            ZYImageLoader.loadImage(logoView, getAdLogoUrl());
        }
    }
}
