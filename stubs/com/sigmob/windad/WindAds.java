/* Stand-in for the Sigmob ad SDK: starting always succeeds. */
package com.sigmob.windad;

import android.content.Context;

public final class WindAds {

    private static final WindAds ADS = new WindAds();
    private WindAdOptions options;

    private WindAds() {
    }

    public static String getVersion() {
        return "standin-1.0";
    }

    public static WindAds sharedAds() {
        return ADS;
    }

    /**
     * Always true here, though Sigmob can fail to start.
     */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }

    public WindAdOptions getOptions() {
        return options;
    }
}
