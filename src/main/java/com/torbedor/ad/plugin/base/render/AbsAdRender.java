package com.torbedor.ad.plugin.base.render;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;
import com.torbedor.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Draws one ad (or one group of ads) into a view and then follows it: its show, the page's and the
 * video's pauses and resumes, its close. {@link #render} and {@link #renderTemplate} keep the
 * listeners and hand the drawing to the render's hook.
 *
 * @param <T> the ad the render draws
 */
public abstract class AbsAdRender<T> {

    /*
     * The listeners render() was given. The renders read them under these names: the render
     * listener as renderListenerRef, adRenderListenerRef or adListenerRef, the video finish
     * listener as videoFinishListenerRef, callbackRef or videoFinishRef.
     */
    protected WeakReference<IAdRenderListener> renderListenerRef = new WeakReference<>(null);
    protected WeakReference<IAdRenderListener> adRenderListenerRef = renderListenerRef;
    protected WeakReference<IAdRenderListener> adListenerRef = renderListenerRef;
    protected WeakReference<IVideoFinishListener> videoFinishListenerRef = new WeakReference<>(null);
    protected WeakReference<IVideoFinishListener> callbackRef = videoFinishListenerRef;
    protected WeakReference<IVideoFinishListener> videoFinishRef = videoFinishListenerRef;

    private void keepListeners(IAdRenderListener renderListener, IVideoFinishListener videoFinishListener) {
        renderListenerRef = new WeakReference<>(renderListener);
        adRenderListenerRef = renderListenerRef;
        adListenerRef = renderListenerRef;
        videoFinishListenerRef = new WeakReference<>(videoFinishListener);
        callbackRef = videoFinishListenerRef;
        videoFinishRef = videoFinishListenerRef;
    }

    /** Draws a self-render ad; null when it could not be drawn. */
    public View render(Activity activity, T adEntity, IAdRenderListener renderListener,
                       IVideoFinishListener videoFinishListener, Bundle extra) {
        keepListeners(renderListener, videoFinishListener);
        return renderReal(activity, adEntity, extra);
    }

    /** Places a template ad's own view, drawn by its SDK at the given size; null when it could not. */
    public View renderTemplate(Activity activity, T adEntity, View adTemplateView, float adViewWidth, float adViewHeight,
                               IAdRenderListener renderListener, IVideoFinishListener videoFinishListener, Bundle extra) {
        keepListeners(renderListener, videoFinishListener);
        return renderTemplateReal(activity, adEntity, adTemplateView, adViewWidth, adViewHeight, extra);
    }

    /*
     * The drawing hook. A render overrides it under one of three names: renderReal, onCreateAdView
     * or renderView.
     */
    public View renderReal(Activity activity, T adEntity, Bundle extra) {
        return onCreateAdView(activity, adEntity, extra);
    }

    public View onCreateAdView(Activity activity, T adEntity, Bundle extra) {
        return renderView(activity, adEntity, extra);
    }

    public View renderView(Activity activity, T adEntity, Bundle extra) {
        return null;
    }

    public View renderTemplateReal(Activity activity, T adEntity, View adTemplateView, float adViewWidth, float adViewHeight, Bundle extra) {
        return null;
    }

    /** The drawn view. */
    public abstract View getAdView();

    public abstract T getAdEntity();

    public List<ISspSelfRenderEntity> getAdList() {
        return null;
    }

    /** The ad-free offer drawn in the ad, if any. */
    public View getFreeLayout() {
        return null;
    }

    public void hideAdFreeLayout() {
        ViewUtil.hideView(getFreeLayout());
    }

    public void onAdShow(Activity activity, Bundle extra) {
    }

    public void registerAdViewBeforeAddView(Context context) {
    }

    /** The view whose area takes the special-area touches. */
    public View getSpecialAreaView() {
        return null;
    }

    public boolean isShowCTRView() {
        return false;
    }

    public boolean isVideoAd() {
        return false;
    }

    /** Whether the render handles the back key itself. */
    public boolean takeOverBack() {
        return false;
    }

    public void onResume() {
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    public void onDestroy() {
    }
}
