package com.torbedor.ad.plugin.ssp.base.entity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cy.common.base.creative.ADLiveRoomInfo;
import com.torbedor.ad.plugin.ssp.base.listener.ISspSelfRenderInteractionListener;
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener;

import java.util.List;

/**
 * A self-render ad that the plug-in draws: its creative, its views, and the registration that
 * makes the drawn views show and click it.
 */
public interface ISspSelfRenderEntity<T> extends ISspAdEntity<T> {

    String getTitle();

    String getDesc();

    String getCodeId();

    int getImageMode();

    /** Whether its SDK wants the views registered before they are added to the window. */
    boolean isRegisterAdBeforeAddView();

    boolean isShakeAd();

    String getSelfRenderBtnText();

    String getIconUrl();

    void setVideoSoundEnable(boolean enable);

    View getVideoView(Activity activity);

    List<String> getImageUrlList();

    String getImageUrl();

    String getLogoUrl();

    Integer getAdLogo();

    int getWidth();

    int getHeight();

    AdStyle getAdStyle();

    boolean isVideoAd();

    /** Marks the next click as one the plug-in drew the user to (CTR). */
    void setClickTypeByCtr();

    void setExtraParamString(String key, String value);

    void setBidExtraParam(String key, Object value);

    boolean isBaidu();

    boolean isGdt();

    boolean isKs();

    void onResume();

    void onVideoPause();

    void onVideoResume();

    ADLiveRoomInfo getExtraInfo();

    ViewGroup getSDKViewGroup(Context context);

    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    ISspSelfRenderInteractionListener listener, ISspVideoAdListener<ISspSelfRenderEntity<?>> videoListener);

    /** Whether a click downloads an app; such ads show their app's facts (getAppInfo). */
    boolean isDownLoadAd();

    AppInfo getAppInfo();

    /** Lets the video play on its own over a mobile network. */
    void setVideoAutoPlay4G(boolean autoPlay);

    /** Tells the ad whether the CTR lure over it shows, for the show and click reports. */
    void setCTRViewShowStatus(boolean show);

    /** The SDK's own shake view, or null where the SDK has none. */
    View getShakeView(Context context, int width, int height);

    /** Puts the SDK's shake view, of the given size (dp), at the bottom of the container, the given margin (dp) above its edge. */
    void setShakeView(ViewGroup container, int size, int bottomMargin);

    /** Resumes the ad's video where its SDK needs it told, with a listener for the rest of the play. */
    void resumeVideoPlay(ISspVideoAdListener<ISspSelfRenderEntity> listener);

    void setSelfRenderViewBinder(IViewBinder binder);

    /** The ids of the views in the plug-in's layout that the SDK binds the ad's parts to. */
    interface IViewBinder {
        int getLayoutId();

        int getMainImageId();

        int getTitleId();

        int getDescriptionTextId();

        int getCallToActionId();

        int getIconImageId();

        int getSourceId();

        int getLogoLayoutId();
    }
}
