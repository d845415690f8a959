package com.torbedor.ad.plugin.base.entity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.common.base.creative.ADLiveRoomInfo;
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager;
import com.torbedor.ad.plugin.ssp.base.entity.AdStyle;
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;
import com.torbedor.ad.plugin.ssp.base.listener.ISspSelfRenderInteractionListener;
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener;
import com.torbedor.utils.LOG;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class SSPAdEntity extends BaseAdEntity<ISspSelfRenderEntity> {
    public static final String STYLE_NOTHING = "NOTHING";
    public static @Nullable
    ScheduledExecutorService executorService;
    public MaskShowSide mMaskShowSide;
    public View mVideoView;
    public boolean needShowShake;
    public int mShowRewardVideoBtnCtrType;

    public boolean mIsAllowAllAreaClick;

    public String TAG = "SSPAdEntity-";
    /**
     * One worker thread shared by every instance. A new pool replaces it only if none exists or
     * the old one was shut down.
     */
    public static synchronized ScheduledExecutorService getScheduledExecutorService() {
        if (executorService == null || executorService.isShutdown()) {
            executorService = new ScheduledThreadPoolExecutor(1);
        }
        return executorService;
    }

    public ViewGroup mSelfRenderContainer;
    public ISspSelfRenderInteractionListener mListener = new ISspSelfRenderInteractionListener() {

        // 防止广告 onShow 或则 onClick 重复多次上传
        private boolean shown;
        // These flags belong to this entity's listener and are never reset, so the show and click
        // reports go up once per entity. The mAdEventListener callbacks still fire on every event.
        private boolean clicked;

        private void extractedClickEvent() {
            if (!clicked) {
                clicked = true;
                SspAdapterManager.getInstance().onAdClick(mAd, isShowCTR());
            }
        }

        @Override
        public void onAdClick(View view, ISspSelfRenderEntity entity) {
            if (entity != null) {
                LOG.I(TAG, "广告被点击" + "onAdClicked: " + entity.getTitle());
                extractedClickEvent();
            }
            if (mAdEventListener != null) {
                mAdEventListener.onAdClick(SSPAdEntity.this);
            }
        }

        @Override
        public void onAdCreativeClick(View view, ISspSelfRenderEntity entity) {
            if (entity != null) {
                LOG.I(TAG, "广告被点击" + "onAdCreativeClick: " + entity.getTitle());
                extractedClickEvent();
            }
            if (mAdEventListener != null) {
                mAdEventListener.onAdClick(SSPAdEntity.this);
            }
        }

        @Override
        public void onAdShow(ISspSelfRenderEntity entity) {
            if (mAdEventListener != null) {
                mAdEventListener.onAdExpose(SSPAdEntity.this);
            }
            // The expose callback fires even when entity is null; only the one-time show report
            // needs a non-null entity.
            if (entity != null) {
                LOG.I(TAG, "展示广告" + "onAdShow: " + entity.getTitle());
                if (!shown) {
                    shown = true;
                    SspAdapterManager.getInstance().onAdShow(mAd, mShowCtr);
                }
            }
        }

        @Override
        public void onAdError(int code, String message) {

        }

        @Override
        public void onAdClose() {

        }
    };

    /**
     * Kept as a no-op; views are bound through registerViewForInteraction.
     */
    @Deprecated
    @Override
    public synchronized void bindView(Activity activity, View view, @NonNull List<View> clickViews, @Nullable List<View> creativeViews) {
    }

    public ISspVideoAdListener<ISspSelfRenderEntity<?>> mVideoListener = new ISspVideoAdListener<ISspSelfRenderEntity<?>>() {
        @Override
        public void onVideoAdLoaded(@NonNull ISspSelfRenderEntity<?> entity) {

        }

        @Override
        public void onVideoAdComplete(@NonNull ISspSelfRenderEntity<?> entity) {
            if (mVideoAdListener != null) {
                mVideoAdListener.onVideoFinish();
            }
        }

        @Override
        public void onVideoError(int i, @Nullable String s) {

        }

        @Override
        public void onVideoAdPaused(@NonNull ISspSelfRenderEntity<?> entity) {

        }

        @Override
        public void onVideoAdContinuePlay(@NonNull ISspSelfRenderEntity<?> entity) {

        }

        @Override
        public void onVideoAdStartPlay(@NonNull ISspSelfRenderEntity<?> entity) {
            if (mVideoAdListener != null) {
                mVideoAdListener.onVideoAdStartPlay();
            }
        }

        @Override
        public void onProgressUpdate(long l, long l1) {

        }

        @Override
        public void onVideoClickRetry() {

        }
    };

    /**
     * The constructor rejects null, so this is never null once an instance exists.
     */
    public final ISspSelfRenderEntity<?> mAd;

    public SSPAdEntity(ISspSelfRenderEntity<?> ad, String invokeAdType) {
        if (ad == null) {
            throw new NullPointerException("SelfRenderAd is null!");
        }

        // The type is appended to the log tag, e.g. "feed" gives "SSPAdEntity-feed"; an empty or
        // null type leaves "SSPAdEntity-".
        if (!TextUtils.isEmpty(invokeAdType)) {
            TAG = TAG + invokeAdType;
        }

        LOG.I(TAG, "渲染的广告实体：title = " +  ad.getTitle()+ " ,desc = " + ad.getDesc() + " ,adSource = " + ad.getAdSource() +
                " ,codeId = " + ad.getCodeId() + " ,图片类型 = " + ad.getImageMode());
        mAd = ad;
    }

    @Override
    public synchronized boolean isRegisterAdBeforeAddView() {
        if (mAd != null) {
            return mAd.isRegisterAdBeforeAddView();
        }
        return super.isRegisterAdBeforeAddView();
    }

    @Override
    public boolean isShakeAd() {
        if (mAd != null) {
            return mAd.isShakeAd();
        }
        return super.isShakeAd();
    }

    @Override
    public String getBtnText() {
        String text = "";
        if (mAd != null) {
            text = mAd.getSelfRenderBtnText();
        }
        if (TextUtils.isEmpty(text)) {
            // An empty or null SDK button text falls back to a default label.
            text = "查看详情";
        }
        return text;
    }

    @Override
    public boolean isShowCTR() {
        return mShowCtr;
    }

    @Override
    public String getIconUrl() {
        if (mAd == null) {
            return super.getIconUrl();
        }
        return mAd.getIconUrl();
    }

    @Override
    public String getAdPos() {
        return mAd.getExposePos();
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
        if (mAd != null) {
            mAd.setVideoSoundEnable(enable);
        }
    }

    /**
     * 获取渲染后的视图
     */
    @Override
    public View getVideoView(Activity context) {
        // The first view built is cached. A null context returns whatever is cached, which may be
        // null.
        if (mVideoView == null && context != null) {
            mVideoView = mAd.getVideoView(context);
        }
        return mVideoView;
    }

    @Override
    public String getAdTitle() {
        return mAd != null ? mAd.getTitle() : "";
    }

    @Override
    public String getAdDesc() {
        return mAd != null ? mAd.getDesc() : "";
    }

    @Override
    public String[] getAdImgUrl() {
        if (mAd == null) {
            return null;
        }
        List<String> mImageUrlsList = mAd.getImageUrlList();
        if (mImageUrlsList != null && mImageUrlsList.size() > 0) {
            int urlSize = mImageUrlsList.size();
            // At most three URLs are returned, e.g. a list of five gives an array of three. A null
            // entry stays null in the array.
            if (urlSize > 3) {
                urlSize = 3;
            }
            String[] imgs = new String[urlSize];
            for (int i = 0; i < urlSize; i++) {
                if (mImageUrlsList.get(i) != null) {
                    imgs[i] = mImageUrlsList.get(i);
                }
            }
            return imgs;
        } else if (!TextUtils.isEmpty(mAd.getImageUrl())) {
            return new String[]{mAd.getImageUrl()};
        } else if (!TextUtils.isEmpty(mAd.getIconUrl())) {
            return new String[]{mAd.getIconUrl()};
        } else {
            return null;
        }
    }

    @Override
    public String getAdLogoUrl() {
        return mAd != null ? mAd.getLogoUrl() : "";
    }

    @Override
    public int getAdLogoRes() {
        // A null logo is not unboxed; 0 stands for no logo resource.
        if (mAd != null && mAd.getAdLogo() != null) {
            return mAd.getAdLogo();
        }
        return 0;
    }

    public int getAdWidth() {
        return mAd == null ? 0 : mAd.getWidth();
    }

    public int getAdHeight() {
        return mAd == null ? 0 : mAd.getHeight();
    }

    @Override
    public AdStyle getAdStyle() {
        return mAd.getAdStyle();
    }

    @Override
    public boolean isVideoAd() {
        return mAd.isVideoAd();
    }

    @Override
    public void setClickTypeByCtr() {
        if (mAd != null) {
            mAd.setClickTypeByCtr();
        }
    }

    @Override
    public void setBookId(String bookId) {
        if (mAd != null) {
            mAd.setExtraParamString("book_id", bookId);
        }
    }

    @Override
    public void setBidExtraParam(String key, Object value) {
        if (mAd != null) {
            mAd.setBidExtraParam(key, value);
        }
    }

    @Override
    public ISspSelfRenderEntity<?> getAd() {
        return mAd;
    }

    @Override
    public boolean isBaidu() {
        return mAd.isBaidu();
    }

    @Override
    public String getAdSource() {
        return mAd.getAdSource();
    }

    @Override
    public boolean isGdt() {
        return mAd.isGdt();
    }

    @Override
    public MaskShowSide getMaskShowSide() {
        return mMaskShowSide;
    }

    @Override
    public boolean isKS() {
        return mAd.isKs();
    }

    @Override
    public void setMaskShowSide(int side) {
        // Any side other than 1 or 2 keeps LEFT_HOR; only 2 selects LEFT_VER.
        mMaskShowSide = MaskShowSide.LEFT_HOR;
        if (side == 1) {
            mMaskShowSide = MaskShowSide.LEFT_HOR;
        } else if (side == 2) {
            mMaskShowSide = MaskShowSide.LEFT_VER;
        }
    }

    @Override
    public void onResume() {
        mAd.onResume();
    }

    @Override
    public void onDestroy() {
        mAd.onDestroy();
        // mHasRegisterView is not reset here, so a container built after this is not registered
        // again.
        mSelfRenderContainer = null;
    }

    @Override
    public void onVideoPause() {
        mAd.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        mAd.onVideoResume();
    }

    @Override
    public ADLiveRoomInfo getADLiveRoomInfo() {
        return mAd.getExtraInfo();
    }

    @Override
    public ViewGroup getSpecialAdContainer(Context context) {
        // Built once and reused. The view fills its parent through MATCH_PARENT on both axes.
        // onDestroy clears it, so the next call builds a new one.
        if (mSelfRenderContainer == null) {
            mSelfRenderContainer = mAd.getSDKViewGroup(context);
            mSelfRenderContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mSelfRenderContainer;
    }

    /**
     * Written only inside the synchronized register methods; volatile lets other threads read it
     * without the lock.
     */
    public volatile boolean mHasRegisterView = false;

    @Override
    public synchronized void registerAdViewBeforeAddView(Activity activity, View view,
                                                         @NonNull List<View> clickViews, @Nullable List<View> creativeViews) {
        // Only SDKs that need registration before the view is added go on from here.
        if (!mAd.isRegisterAdBeforeAddView()) {
            return;
        }
        // This passes the container built by getSpecialAdContainer, not the given view, so that
        // method must run first or nothing is registered.
        registerViewForInteraction(activity, mSelfRenderContainer, clickViews, creativeViews);
    }

    @Override
    public synchronized void registerViewForInteraction(Activity activity, View view,
                                                        @NonNull List<View> clickViews, @Nullable List<View> creativeViews) {
        // Registration happens at most once per entity. The flag is set only after the SDK call,
        // so a call made while the container is still null registers nothing and a later call can
        // try again.
        if (mHasRegisterView) {
            return;
        }
        if (mAd != null && mSelfRenderContainer != null) {
            if (mAdEventListener != null) {
                mAdEventListener.onBeforeAdExpose(this);
            }
            // The SDK receives the container from getSpecialAdContainer rather than the view
            // argument, together with this entity's own click, show and video listeners.
            mAd.registerViewForInteraction(activity, mSelfRenderContainer, clickViews, creativeViews, mListener, mVideoListener);
            mHasRegisterView = true;
        }
    }
}
