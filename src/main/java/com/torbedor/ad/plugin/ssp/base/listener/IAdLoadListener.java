package com.torbedor.ad.plugin.ssp.base.listener;

import androidx.annotation.NonNull;

/**
 * The answer of a load of the plug-in's ad SDK: the ads, or why there are none.
 */
public interface IAdLoadListener<T> {

    void onAdFetched(@NonNull T ads);

    void onFail(@NonNull LoadError error);
}
