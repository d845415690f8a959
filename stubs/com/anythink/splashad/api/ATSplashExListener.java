/* Stand-in for the Taku (AnyThink) ad SDK. */
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public abstract class ATSplashExListener {
    public abstract void onAdLoaded(boolean isTimeout);

    public abstract void onAdLoadTimeout();

    public abstract void onNoAdError(AdError adError);

    public abstract void onAdShow(ATAdInfo info);

    public abstract void onAdClick(ATAdInfo info);

    public abstract void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extraInfo);

    public abstract void onDeeplinkCallback(ATAdInfo info, boolean isSuccess);

    public abstract void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo);
}
