package com.torbedor.ad.plugin.ssp.base.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What a template ad tells the plug-in: its SDK drew its view (at the given size), or could not,
 * and its click, show and close.
 */
public interface ISspTemplateRenderAdListener {

    void onRenderSuccess(@NonNull String adSource, @NonNull View view, float width, float height);

    void onRenderFail(@NonNull String adSource, int code, @NonNull String message);

    void onAdClick(@Nullable View view, @Nullable Integer type);

    void onAdShow(@Nullable View view, @Nullable Integer type);

    void onAdClose(@Nullable View view);
}
