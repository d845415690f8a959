/* Stand-in for the host app's plug-in contract: an ad position's manager that the host drives. */
package com.torbedor.ad.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface IAdPosManager {

    Bundle transact(Bundle data, Callback callback);

    Object transactObject(int transactCommand, Object data, Callback callback);

    View getAdView(Activity activity, Bundle bundle);

    void setExtras(Bundle extras);

    void loadAd(Activity activity, Bundle bundle);

    Bundle loadAd(Activity activity, Bundle bundle, Callback callback);

    Bundle onAdShow(Activity activity, Bundle bundle);

    Bundle onAdPause(Activity activity, Bundle bundle);

    Bundle onAdResume(Activity activity, Bundle bundle);

    Bundle onAdHide(Activity activity, Bundle bundle);

    default Bundle onAdDismiss(Activity activity, Bundle bundle) {
        return null;
    }

    void onDestroy();
}
