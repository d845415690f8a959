package com.torbedor.ad.plugin.ssp.base.entity;

import android.app.Activity;

import com.torbedor.ad.plugin.ssp.base.listener.ISspTemplateRenderAdListener;
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener;

/**
 * A template ad: its SDK draws its view, and the plug-in places it.
 */
public interface ISspTemplateRenderEntity<T> extends ISspAdEntity<T> {

    boolean isVideoAd();

    void setExtraParamString(String key, String value);

    void setBidExtraParam(String key, Object value);

    /** Registers the SDK's drawn view, so its show and clicks count. */
    void registerViewForInteraction(Activity activity);

    void render(Activity activity, ISspTemplateRenderAdListener listener, ISspVideoAdListener<ISspTemplateRenderEntity<?>> videoListener);
}
