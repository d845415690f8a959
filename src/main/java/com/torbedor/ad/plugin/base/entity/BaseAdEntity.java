package com.torbedor.ad.plugin.base.entity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.common.base.creative.ADLiveRoomInfo;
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

    public abstract String getBtnText();

    public abstract String getAdTitle();

    public abstract String getAdDesc();

    public abstract String[] getAdImgUrl();

    public abstract String getAdLogoUrl();

    public abstract int getAdLogoRes();

    public abstract AdStyle getAdStyle();

    public abstract boolean isVideoAd();

    public abstract boolean isBaidu();

    public abstract boolean isGdt();

    public abstract boolean isKS();

    public abstract void setVideoSoundEnable(boolean enable);

    public abstract View getVideoView(Activity context);

    public abstract void setClickTypeByCtr();

    public abstract void setBookId(String bookId);

    public abstract void setBidExtraParam(String key, Object value);

    public abstract MaskShowSide getMaskShowSide();

    public abstract void setMaskShowSide(int side);

    public abstract ADLiveRoomInfo getADLiveRoomInfo();

    /** The view group the ad's network wants its views drawn in. */
    public abstract ViewGroup getSpecialAdContainer(Context context);

    /** Binds the drawn views without registering them. */
    public abstract void bindView(Activity activity, View view, @NonNull List<View> clickViews, @Nullable List<View> creativeViews);

    public abstract void registerAdViewBeforeAddView(Activity activity, View view, @NonNull List<View> clickViews, @Nullable List<View> creativeViews);

    public abstract void registerViewForInteraction(Activity activity, View view, @NonNull List<View> clickViews, @Nullable List<View> creativeViews);

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onVideoPause();

    public abstract void onVideoResume();
}
