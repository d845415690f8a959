/*
 * Receives a self-render or template ad's video events. CYSspAdEntity.sdkVideoListener relays the
 * SDK's events, passing the plug-in's entity as T and widening progress's current to long.
 */
package com.torbedor.ad.plugin.ssp.base.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What a self-render ad's video tells the plug-in.
 */
public interface ISspVideoAdListener<T> {

    void onVideoAdLoaded(@NonNull T entity);

    void onVideoAdStartPlay(@NonNull T entity);

    void onVideoAdPaused(@NonNull T entity);

    void onVideoAdContinuePlay(@NonNull T entity);

    void onVideoAdComplete(@NonNull T entity);

    void onVideoError(int code, @Nullable String message);

    void onProgressUpdate(long current, long duration);

    void onVideoClickRetry();
}
