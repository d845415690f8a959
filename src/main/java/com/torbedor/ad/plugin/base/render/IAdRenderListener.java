package com.torbedor.ad.plugin.base.render;

import android.os.Bundle;
import android.view.View;

/**
 * What a render tells the one that asked it to draw an ad: registration, exposure, click, show,
 * close, and its own events, which go on to the host as they are.
 */
public interface IAdRenderListener {

    void onAdRegister(String adSource, String adId, Bundle extra, View clickView);

    void onAdExpose(String adSource, String adId, Bundle extra);

    void onAdClick(String adSource, String adId, Bundle extra);

    void onAdShow(String adSource, String adId, Bundle extra);

    void onAdDismissed(String adSource, String adId, Bundle extra);

    void onCustomEvent(String action, Bundle extra, Object... args);
}
